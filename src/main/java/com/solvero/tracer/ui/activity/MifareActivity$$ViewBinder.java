/*
 * Binds the activity's toolbar, list, two tag-info panels and progress bar by view id, and wires
 * three buttons to its camera, nfc and web handlers. bind fills the activity's fields and hands
 * back an InnerUnbinder that keeps the three clickable views, so that unbind can later clear the
 * fields and detach the listeners. Each unbinder can be unbound once.
 */
package com.solvero.tracer.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvero.tracer.R;

public class MifareActivity$$ViewBinder<T extends MifareActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as it is found;
    // unbind needs those references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is not in the layout, so a layout that lacks any of these
    // views breaks binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.mifare_view_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mifare_view_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mifare_view_rfid, "field 'mRfidDefault'");
    target.mRfidDefault = finder.castView(view, R.id.mifare_view_rfid, "field 'mRfidDefault'");
    view = finder.findRequiredView(source, R.id.mifare_view_rfid_info, "field 'mRfidInfo'");
    target.mRfidInfo = finder.castView(view, R.id.mifare_view_rfid_info, "field 'mRfidInfo'");
    view = finder.findRequiredView(source, R.id.mifare_view_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.mifare_view_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.use_camera, "method 'camera'");
    unbinder.cameraView = view;
    // DebouncingOnClickListener passes on only one click of a quick burst, so a double tap does
    // not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.camera();
      }
    });
    view = finder.findRequiredView(source, R.id.use_nfc_external, "method 'nfc'");
    unbinder.nfcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.nfc();
      }
    });
    view = finder.findRequiredView(source, R.id.mifare_view_browser, "method 'web'");
    unbinder.webView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.web();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the activity until unbind and the three views whose click listeners must be removed.
   */
  protected static class InnerUnbinder<T extends MifareActivity> implements Unbinder {
    private T target;

    View cameraView;

    View nfcView;

    View webView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first call marks the bindings as cleared, so a second
      // call throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.mRecyclerView = null;
      target.mRfidDefault = null;
      target.mRfidInfo = null;
      target.mProgressBar = null;

      // Removing the listeners drops the anonymous classes that still reference the activity.
      cameraView.setOnClickListener(null);
      nfcView.setOnClickListener(null);
      webView.setOnClickListener(null);
    }
  }
}
