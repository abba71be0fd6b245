/*
 * Supplies IScanner.View by asking ScannerModule for its view on every get() call, and rejects a
 * null view.
 */
package com.solvero.tracer.ui.activity.module;

import com.solvero.tracer.ui.activity.view.IScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScannerModule_ProvideScannerViewFactory implements Factory<IScanner.View> {
  private final ScannerModule module;

  public ScannerModule_ProvideScannerViewFactory(ScannerModule module) {
    // Evaluated only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override public IScanner.View get() {
    // If the module returns null, this throws a NullPointerException with the message.
    return Preconditions.checkNotNull(
        module.provideScannerView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IScanner.View> create(ScannerModule module) {
    return new ScannerModule_ProvideScannerViewFactory(module);
  }
}
