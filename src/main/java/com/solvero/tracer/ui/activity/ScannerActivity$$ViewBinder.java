/*
 * Binds ScannerActivity's mQrCodeView to the view with id zxingview when bind runs, and nulls it
 * again on unbind.
 */
package com.solvero.tracer.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.solvero.tracer.R;

public class ScannerActivity$$ViewBinder<T extends ScannerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required and the cast must match QRCodeView, so the layout must contain that
    // view under this id.
    view = (View) finder.findRequiredView(source, R.id.zxingview, "field 'mQrCodeView'");
    target.mQrCodeView = (QRCodeView) finder.castView(view, R.id.zxingview, "field 'mQrCodeView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScannerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mQrCodeView = null;
    }
  }
}
