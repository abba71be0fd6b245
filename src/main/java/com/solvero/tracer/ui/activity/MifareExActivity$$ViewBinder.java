/*
 * Wires MifareExActivity to its layout with ButterKnife. bind looks up five views by id and casts
 * them into the activity's fields. It then finds three buttons and gives each a debouncing click
 * listener that calls doStep1, doStep2 or web on the activity. The returned InnerUnbinder keeps
 * those three buttons so unbind can detach their listeners and null the fields again. bind must
 * run after the activity's layout is set, since every lookup here is a required one.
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

public class MifareExActivity$$ViewBinder<T extends MifareExActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each button view can be stored in it as soon as it is found
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.mifare_ex_view_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mifare_ex_view_recycler, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.mifare_ex_view_rfid, "field 'mRfidDefault'");
    target.mRfidDefault = (LinearLayout) finder.castView(view, R.id.mifare_ex_view_rfid, "field 'mRfidDefault'");
    view = (View) finder.findRequiredView(source, R.id.mifare_ex_view_rfid_info, "field 'mRfidInfo'");
    target.mRfidInfo = (LinearLayout) finder.castView(view, R.id.mifare_ex_view_rfid_info, "field 'mRfidInfo'");
    view = (View) finder.findRequiredView(source, R.id.mifare_ex_view_progress, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.mifare_ex_view_progress, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.mifare_ex_view_btn1, "method 'doStep1'");
    unbinder.step1View = view;
    // The anonymous listener captures target, so the button keeps a reference to the activity
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doStep1();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mifare_ex_view_btn2, "method 'doStep2'");
    unbinder.step2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doStep2();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.mifare_view_browser, "method 'web'");
    unbinder.browserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.web();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the activity and the three clickable views; the view fields are filled by bind, so
   * unbind relies on bind having completed.
   */
  protected static class InnerUnbinder<T extends MifareExActivity> implements Unbinder {
    private T target;

    View step1View;

    View step2View;

    View browserView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as a used flag: after the first unbind it is null, so a second call throws
      // instead of clearing twice.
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

      // Removing the listeners drops the references the anonymous listeners hold to the activity.
      step1View.setOnClickListener(null);
      step2View.setOnClickListener(null);
      browserView.setOnClickListener(null);
    }
  }
}
