/*
 * Supplies IMifareEx.View by calling MifareExPresenterModule's provider method on each get() call,
 * and refuses a null view.
 */
package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.view.IMifareEx;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MifareExPresenterModule_ProvideMifareExViewFactory implements Factory<IMifareEx.View> {
  private final MifareExPresenterModule module;

  public MifareExPresenterModule_ProvideMifareExViewFactory(MifareExPresenterModule module) {
    // Evaluated only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override public IMifareEx.View get() {
    // A null view from the module turns into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideMifareExView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static helper that builds the factory around the module.
   */
  public static Factory<IMifareEx.View> create(MifareExPresenterModule module) {
    return new MifareExPresenterModule_ProvideMifareExViewFactory(module);
  }
}
