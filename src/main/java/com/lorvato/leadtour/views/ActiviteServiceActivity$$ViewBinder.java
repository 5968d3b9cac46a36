/*
 * Connects ActiviteServiceActivity's annotated fields and click handler to views in its layout,
 * after the base binder has bound the parent's views. bind looks up each required view, casts it
 * into the target's field and records the two clickable views in an InnerUnbinder. That unbinder
 * later nulls the fields and removes the listeners.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class ActiviteServiceActivity$$ViewBinder<T extends ActiviteServiceActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field that needed it.
    view = finder.findRequiredView(source, R.id.cid_bind, "field 'mCidEdi'");
    target.mCidEdi = finder.castView(view, R.id.cid_bind, "field 'mCidEdi'");
    // left_layout is both the mExit field and a click source, so one lookup feeds both.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mExit' and method 'viewClick'");
    target.mExit = finder.castView(view, R.id.left_layout, "field 'mExit'");
    unbinder.leftLayoutView = view;
    // The debouncing listener ignores clicks arriving too soon after one it has just handled, and
    // forwards the rest to viewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImRight'");
    target.mImRight = finder.castView(view, R.id.imv_next, "field 'mImRight'");
    // right_layout has no field; its view is kept only so unbind can detach its listener.
    view = finder.findRequiredView(source, R.id.right_layout, "method 'viewClick'");
    unbinder.rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });

    return unbinder;
  }

  /**
   * super.bind returns this subclass unbinder, which is why the cast at the top of bind holds.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActiviteServiceActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;
    View rightLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Lets the base unbinder run first, then sets each bound field to null and detaches both click
     * listeners.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mCidEdi = null;

      leftLayoutView.setOnClickListener(null);
      target.mExit = null;
      target.mTvRight = null;
      target.mImRight = null;

      rightLayoutView.setOnClickListener(null);
    }
  }
}
