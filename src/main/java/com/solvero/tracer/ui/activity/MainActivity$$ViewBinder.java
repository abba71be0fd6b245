/*
 * Connects MainActivity's views to its field and click handlers, and returns an Unbinder that
 * undoes this. bind puts the toolbar into the target's field and attaches debounced click
 * listeners to the scan and NFC views, which call scan and nfc. It keeps those two views in the
 * InnerUnbinder so that unbind can detach their listeners later.
 */
package com.solvero.tracer.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvero.tracer.R;

/**
 * Binds MainActivity's toolbar and its scan and NFC entries.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The scan and NFC views are kept only in the unbinder, because the target has no field for
    // them.
    view = finder.findRequiredView(source, R.id.main_view_scan, "method 'scan'");
    unbinder.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scan();
      }
    });
    view = finder.findRequiredView(source, R.id.main_view_nfc, "method 'nfc'");
    unbinder.nfcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nfc();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View scanView;

    View nfcView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one cleared the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;

      scanView.setOnClickListener(null);
      nfcView.setOnClickListener(null);
    }
  }
}
