/*
 * Fills WebViewActivity's toolbar, progress bar and web view fields from the given source, and
 * returns an Unbinder that sets them back to null. Each lookup goes through findRequiredView, so
 * bind fails when the layout lacks any of the three ids. No listeners are attached, so unbinding
 * only clears fields. A second unbind throws, because the target was already cleared.
 */
package com.solvero.tracer.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvero.tracer.R;

/**
 * Binds WebViewActivity's toolbar, progress bar and web view.
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found view to the field's type and names the field in its error if the
    // types do not match.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_view_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.web_view_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WebViewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.mProgressBar = null;
      target.mWebView = null;
    }
  }
}
