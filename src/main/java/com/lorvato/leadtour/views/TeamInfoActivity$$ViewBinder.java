/*
 * Binds the team-info screen's views to the activity's fields, on top of the views the superclass
 * binds, and later clears them. bind lets the superclass bind first, then looks up each view by id
 * with findRequiredView, so a layout without any of these ids fails at bind time. Three of the
 * views get click listeners that all route to the activity's onViewClick. The returned unbinder
 * keeps those three views so that unbind can detach their listeners before nulling every field.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class TeamInfoActivity$$ViewBinder<T extends TeamInfoActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects super.bind to hand back this class's InnerUnbinder, which is the type
    // createUnbinder below returns.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mExit' and method 'onViewClick'");
    target.mExit = (RelativeLayout) finder.castView(view, R.id.left_layout, "field 'mExit'");
    // Stored because unbind nulls the target's field but still needs the view itself to remove its
    // listener.
    unbinder.exitView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so one tap cannot send two join requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This view has no click handler, so it is not kept on the unbinder.
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.imv_next, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // Same pattern as the exit area: bind the field, remember the view, then route clicks to
    // onViewClick.
    view = finder.findRequiredView(source, R.id.create_schedule, "field 'mCreate' and method 'onViewClick'");
    target.mCreate = (Button) finder.castView(view, R.id.create_schedule, "field 'mCreate'");
    unbinder.createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext' and method 'onViewClick'");
    target.mNext = (RelativeLayout) finder.castView(view, R.id.right_layout, "field 'mNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etx_my_name, "field 'mMyname'");
    target.mMyname = (EditText) finder.castView(view, R.id.etx_my_name, "field 'mMyname'");
    view = finder.findRequiredView(source, R.id.tx_team_name, "field 'mTeamname'");
    target.mTeamname = (TextView) finder.castView(view, R.id.tx_team_name, "field 'mTeamname'");
    view = finder.findRequiredView(source, R.id.tv_team_no, "field 'mTeamnNo'");
    target.mTeamnNo = (TextView) finder.castView(view, R.id.tv_team_no, "field 'mTeamnNo'");
    return unbinder;
  }

  /**
   * Overrides the factory so the unbinder has slots for this screen's clickable views.
   */
  @Override protected TeamInfoActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TeamInfoActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View exitView;

    View createView;

    View nextView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Runs the superclass cleanup first, then clears listeners and fields in the same order they
     * were bound.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      exitView.setOnClickListener(null);
      target.mExit = null;
      target.mImageView = null;
      target.mTvRight = null;
      createView.setOnClickListener(null);
      target.mCreate = null;
      nextView.setOnClickListener(null);
      target.mNext = null;
      target.mMyname = null;
      target.mTeamname = null;
      target.mTeamnNo = null;
    }
  }
}
