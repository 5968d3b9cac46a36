/*
 * Binds the views of a PayServiceActivity's layout to its fields and routes clicks on four views
 * to its single viewClick method, after the parent binder has done its own binding. Each clickable
 * view is kept in an InnerUnbinder so that unbinding can later detach its listener and clear the
 * activity's view fields. The calls must run in order: bind first, then unbind.
 */
package com.lorvato.leadtour.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class PayServiceActivity$$ViewBinder<T extends PayServiceActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent binds first. The cast succeeds only if it returns this class's InnerUnbinder,
    // such as the one createUnbinder builds.
    PayServiceActivity$$ViewBinder.InnerUnbinder unbinder = (PayServiceActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // If the view is missing, findRequiredView fails. The quoted field text names the binding in
    // that error.
    target.mNext = finder.castView((View) finder.findRequiredView(source, R.id.right_layout, "field 'mNext'"), R.id.right_layout, "field 'mNext'");
    // One lookup serves both the mTime field and the click handler, so this view is bound twice.
    view = (View) finder.findRequiredView(source, R.id.chose_use_time, "field 'mTime' and method 'viewClick'");
    target.mTime = finder.castView(view, R.id.chose_use_time, "field 'mTime'");
    // The view is kept here so that unbind can remove its listener.
    unbinder.timeView = view;
    // The debouncing listener drops clicks that come too quickly after another click. All four
    // clickable views share viewClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mPri = finder.castView((View) finder.findRequiredView(source, R.id.tx_count_pri, "field 'mPri'"), R.id.tx_count_pri, "field 'mPri'");
    target.mReclyView = finder.castView((View) finder.findRequiredView(source, R.id.rcly_member, "field 'mReclyView'"), R.id.rcly_member, "field 'mReclyView'");
    target.tv_puyytpe = finder.castView((View) finder.findRequiredView(source, R.id.tv_puyytpe, "field 'tv_puyytpe'"), R.id.tv_puyytpe, "field 'tv_puyytpe'");
    // This view is bound only for its click, so no activity field refers to it.
    view = (View) finder.findRequiredView(source, R.id.add_member, "method 'viewClick'");
    unbinder.addMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_buy, "method 'viewClick'");
    unbinder.buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Makes the unbinder that keeps the views this binder adds.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The four view fields are set only by bind.
   */
  protected static class InnerUnbinder<T extends PayServiceActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View timeView;

    View addMemberView;

    View buyView;

    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent clears its bindings first. The stored views are null unless bind has run, and
     * then these calls would throw.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mNext = null;
      timeView.setOnClickListener(null);
      target.mTime = null;
      target.mPri = null;
      target.mReclyView = null;
      target.tv_puyytpe = null;
      addMemberView.setOnClickListener(null);
      buyView.setOnClickListener(null);
      leftLayoutView.setOnClickListener(null);
    }
  }
}
