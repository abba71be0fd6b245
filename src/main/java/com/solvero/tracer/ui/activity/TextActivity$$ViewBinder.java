/*
 * Binds TextActivity's toolbar and message fields to their views and makes the text_view_copy view
 * call copy through a debouncing click listener. The returned unbinder later nulls those fields
 * and removes that listener.
 */
package com.solvero.tracer.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvero.tracer.R;

public class TextActivity$$ViewBinder<T extends TextActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.text_view_message, "field 'message'");
    target.message = (TextView) finder.castView(view, R.id.text_view_message, "field 'message'");
    view = (View) finder.findRequiredView(source, R.id.text_view_copy, "method 'copy'");
    // The copy view is kept in the unbinder because the activity has no field for it, and unbind
    // needs it to remove the listener.
    unbinder.copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.copy();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TextActivity> implements Unbinder {
    private T target;

    View copyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target marks the unbinder as used, so unbind works once and a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbar = null;
      target.message = null;

      // Removing the listener drops the anonymous listener's reference to the activity.
      copyView.setOnClickListener(null);
    }
  }
}
