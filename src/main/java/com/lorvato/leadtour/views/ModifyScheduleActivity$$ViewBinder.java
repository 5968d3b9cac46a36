/*
 * Binds ModifyScheduleActivity's fields and click handling to its layout views, after the parent
 * binder has handled the base activity's views. bind looks up each required view by id and casts
 * it into the matching field. The three clickable views (left_layout, tv_chose_time, right_layout)
 * get a debouncing listener that forwards to onViewClick. Those three views are stored on
 * InnerUnbinder so unbind can detach their listeners after the parent unbind runs.
 */
package com.lorvato.leadtour.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class ModifyScheduleActivity$$ViewBinder<T extends ModifyScheduleActivity> extends SoftBaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent's result is cast to this class's InnerUnbinder, the type createUnbinder returns,
    // so the clickable views can be stored on it for unbind.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The team name EditText is taken from the view with id et_city.
    view = finder.findRequiredView(source, R.id.et_city, "field 'mTeamName'");
    target.mTeamName = finder.castView(view, R.id.et_city, "field 'mTeamName'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mExit' and method 'onViewClick'");
    target.mExit = finder.castView(view, R.id.left_layout, "field 'mExit'");
    unbinder.exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imv_next, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.tv_chose_time, "field 'mChoseTime' and method 'onViewClick'");
    target.mChoseTime = finder.castView(view, R.id.tv_chose_time, "field 'mChoseTime'");
    unbinder.choseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // right_layout gets no field; it is looked up only to attach the click listener and is saved
    // so unbind can detach it.
    view = finder.findRequiredView(source, R.id.right_layout, "method 'onViewClick'");
    unbinder.rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });

    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ModifyScheduleActivity>
      extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View exitView;
    View choseTimeView;
    View rightLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Parent bindings are cleared first, then each saved view's listener is set to null so it no
     * longer references the target, and every bound field is nulled.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.mTeamName = null;

      exitView.setOnClickListener(null);
      target.mExit = null;
      target.mImageView = null;
      target.mTvRight = null;
      choseTimeView.setOnClickListener(null);
      target.mChoseTime = null;
      rightLayoutView.setOnClickListener(null);
    }
  }
}
