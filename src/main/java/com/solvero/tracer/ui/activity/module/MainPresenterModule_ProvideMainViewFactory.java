package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.view.IMain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies IMain.View by calling the module's provideMainView on each get. It throws a
 * NullPointerException with the given message if that returns null.
 */
public final class MainPresenterModule_ProvideMainViewFactory implements Factory<IMain.View> {
  private final MainPresenterModule module;

  public MainPresenterModule_ProvideMainViewFactory(MainPresenterModule module) {
    // The assert only runs when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override public IMain.View get() {
    return Preconditions.checkNotNull(
        module.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IMain.View> create(MainPresenterModule module) {
    return new MainPresenterModule_ProvideMainViewFactory(module);
  }
}
