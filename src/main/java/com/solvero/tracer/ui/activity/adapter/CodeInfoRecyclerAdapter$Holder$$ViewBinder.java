/*
 * Binds a holder's key and value text views from its row layout and returns an unbinder that later
 * clears them. bind looks up each required view by id and casts it into the target's field, and
 * the unbinder keeps the target only until its first unbind.
 */
package com.solvero.tracer.ui.activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solvero.tracer.R;

public class CodeInfoRecyclerAdapter$Holder$$ViewBinder<T extends CodeInfoRecyclerAdapter.Holder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so a layout lacking either id stops binding here.
    view = finder.findRequiredView(source, R.id.ci_recycler_item_key, "field 'key'");
    target.key = finder.castView(view, R.id.ci_recycler_item_key, "field 'key'");
    view = finder.findRequiredView(source, R.id.ci_recycler_item_value, "field 'val'");
    target.val = finder.castView(view, R.id.ci_recycler_item_value, "field 'val'");
    return unbinder;
  }

  /** Creates a unbinder that nulls the specified {@code viewBinding}. */
  protected InnerUnbinder<T> createUnbinder(T viewBinding) {
    return new InnerUnbinder<>(viewBinding);
  }

  protected static class InnerUnbinder<T extends CodeInfoRecyclerAdapter.Holder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the target reference is dropped after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses may override this to clear more fields; it runs before the target is dropped.
     */
    protected void unbind(T target) {
      target.key = null;
      target.val = null;
    }
  }
}
