/*
 * Attaches MyInfoSettingActivity's views to its fields and routes its clicks to onViewClick, on
 * top of the binding its superclass binder already does. bind looks up each view by id with
 * findRequiredView, casts it into the matching target field and, for the clickable ones, stores
 * the view in the InnerUnbinder and installs a listener that forwards to onViewClick. The unbinder
 * created by createUnbinder is the object that later undoes all of this: unbind clears each stored
 * listener and nulls each field. bind must therefore run before unbind.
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
import com.liji.circleimageview.CircleImageView;

public class MyInfoSettingActivity$$ViewBinder<T extends com.lorvato.leadtour.views.MyInfoSettingActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The superclass builds the unbinder through createUnbinder, which is overridden below to
    // return InnerUnbinder, so this cast holds and the superclass's own fields are bound first.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sex_man, "field 'btnMan' and method 'onViewClick'");
    target.btnMan = (Button) finder.castView(view, R.id.sex_man, "field 'btnMan'");
    unbinder.sexManView = view;
    // DebouncingOnClickListener from butterknife drops a repeat click that arrives before the
    // previous one has been let through, so a quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex_girl, "field 'btnGirl' and method 'onViewClick'");
    target.btnGirl = (Button) finder.castView(view, R.id.sex_girl, "field 'btnGirl'");
    unbinder.sexGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_index, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = (Button) finder.castView(view, R.id.next_index, "field 'btnNext'");
    unbinder.nextIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftBack' and method 'onViewClick'");
    target.mLeftBack = (RelativeLayout) finder.castView(view, R.id.left_layout, "field 'mLeftBack'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImNext' and method 'onViewClick'");
    target.mImNext = (ImageView) finder.castView(view, R.id.imv_next, "field 'mImNext'");
    unbinder.imvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These three views are only assigned to fields and get no listener, so they are not kept in
    // the unbinder.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.etMobile, "field 'mEnick'");
    target.mEnick = (EditText) finder.castView(view, R.id.etMobile, "field 'mEnick'");
    view = finder.findRequiredView(source, R.id.iv_myinfoset, "field 'iv_myinfoset'");
    target.iv_myinfoset = (CircleImageView) finder.castView(view, R.id.iv_myinfoset, "field 'iv_myinfoset'");
    // rl_avatar has no field on the activity, only a click handler, so the view is kept just so
    // unbind can remove its listener.
    view = finder.findRequiredView(source, R.id.rl_avatar, "method 'onViewClick'");
    unbinder.rlAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds each view that received a listener, so unbind can detach exactly those listeners; bind
   * writes these package-private fields directly.
   */
  protected static class InnerUnbinder<T extends com.lorvato.leadtour.views.MyInfoSettingActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View sexManView;

    View sexGirlView;

    View nextIndexView;

    View leftLayoutView;

    View imvNextView;

    View rlAvatarView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Undoes the superclass binding first. Each stored view then has its listener removed and its
     * field nulled, while the three listener-less views only have their fields nulled. It
     * dereferences the stored views, so it expects bind to have filled them.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      sexManView.setOnClickListener(null);
      target.btnMan = null;

      sexGirlView.setOnClickListener(null);
      target.btnGirl = null;

      nextIndexView.setOnClickListener(null);
      target.btnNext = null;

      leftLayoutView.setOnClickListener(null);
      target.mLeftBack = null;

      imvNextView.setOnClickListener(null);
      target.mImNext = null;

      target.mTvRight = null;
      target.mEnick = null;
      target.iv_myinfoset = null;

      rlAvatarView.setOnClickListener(null);
    }
  }
}
