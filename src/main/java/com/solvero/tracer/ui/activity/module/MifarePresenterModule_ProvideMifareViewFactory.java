/*
 * Supplies IMifare.View by calling MifarePresenterModule's provider method each time get() runs,
 * and throws if that view is null.
 */
package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.view.IMifare;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MifarePresenterModule_ProvideMifareViewFactory implements Factory<IMifare.View> {
  private final MifarePresenterModule module;

  public MifarePresenterModule_ProvideMifareViewFactory(MifarePresenterModule module) {
    // Evaluated only when the JVM has assertions turned on.
    assert module != null;
    this.module = module;
  }

  @Override public IMifare.View get() {
    // A null view from the module makes this throw a NullPointerException carrying the message.
    return Preconditions.checkNotNull(
        module.provideMifareView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMifare.View> create(MifarePresenterModule module) {
    return new MifarePresenterModule_ProvideMifareViewFactory(module);
  }
}
