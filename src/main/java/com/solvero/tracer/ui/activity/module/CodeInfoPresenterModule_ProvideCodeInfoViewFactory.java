/*
 * Supplies ICodeInfo.View by asking CodeInfoPresenterModule for its view on each get() call, and
 * rejects a null result.
 */
package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.view.ICodeInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CodeInfoPresenterModule_ProvideCodeInfoViewFactory implements Factory<ICodeInfo.View> {
  private final CodeInfoPresenterModule module;

  public CodeInfoPresenterModule_ProvideCodeInfoViewFactory(CodeInfoPresenterModule module) {
    // This check runs only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override public ICodeInfo.View get() {
    // If the module returns null, this throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideCodeInfoView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module in a new factory.
   */
  public static Factory<ICodeInfo.View> create(CodeInfoPresenterModule module) {
    return new CodeInfoPresenterModule_ProvideCodeInfoViewFactory(module);
  }
}
