/*
 * Connects CodeInfoActivity to its layout. bind looks up six required views by id, casts them into
 * the activity's fields, and attaches debounced click listeners that call scanSmallCode and
 * validate. The returned InnerUnbinder keeps the two clickable views so that unbind can detach
 * their listeners and null the fields. Unbinding works only once; a second call throws
 * IllegalStateException.
 */
package com.solvero.tracer.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvero.tracer.R;
import com.solvero.tracer.widget.ValidateView;

public class CodeInfoActivity$$ViewBinder<T extends CodeInfoActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.code_info_view_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.code_info_view_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.info_view_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.info_view_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.code_info_view_active, "field 'mActive'");
    target.mActive = finder.castView(view, R.id.code_info_view_active, "field 'mActive'");
    view = finder.findRequiredView(source, R.id.info_view_scan_result, "field 'mSmallCode'");
    target.mSmallCode = finder.castView(view, R.id.info_view_scan_result, "field 'mSmallCode'");
    view = finder.findRequiredView(source, R.id.validate_view, "field 'mValidateView'");
    target.mValidateView = finder.castView(view, R.id.validate_view, "field 'mValidateView'");
    view = finder.findRequiredView(source, R.id.info_view_scan_entry, "method 'scanSmallCode'");
    // Kept on the unbinder because the activity has no field for this view, yet unbind must still
    // clear its listener.
    unbinder.scanEntryView = view;
    // The debouncing listener filters rapid repeat taps before calling scanSmallCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanSmallCode();
      }
    });
    view = finder.findRequiredView(source, R.id.code_info_view_magnifier, "method 'validate'");
    unbinder.magnifierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validate();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder carrying extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CodeInfoActivity> implements Unbinder {
    private T target;

    View scanEntryView;
    View magnifierView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields and removing the listeners drops every reference from the views and the
     * anonymous listeners back to the activity.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.mProgressBar = null;
      target.mRecyclerView = null;
      target.mActive = null;
      target.mSmallCode = null;
      target.mValidateView = null;

      scanEntryView.setOnClickListener(null);
      magnifierView.setOnClickListener(null);
    }
  }
}
