/*
 * Looks up each view the friend detail screen uses, casts it into the matching activity field, and
 * routes clicks on six views to the activity's single onViewClick handler. bind lets the parent
 * binder run first and reuses the unbinder it returns. Every view that gets a listener is kept in
 * that unbinder, because left_layout has no activity field and would otherwise be unreachable.
 * Unbinding clears the eleven fields and detaches the six listeners.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.liji.circleimageview.CircleImageView;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class FriendDetailActivity$$ViewBinder<T extends FriendDetailActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the parent's bind to hand back this class's InnerUnbinder, the type that
    // createUnbinder below builds; the extra listener-view fields only exist on that subclass.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // A required lookup fails with an error that quotes the description string when the id is not
    // in the inflated layout, so a missing view shows up at bind time rather than later as a null
    // field.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.tv_friend_nickname, "field 'tv_friend_nickname'");
    target.tv_friend_nickname = finder.castView(view, R.id.tv_friend_nickname, "field 'tv_friend_nickname'");
    view = finder.findRequiredView(source, R.id.tv_friend_sex, "field 'tv_friend_sex'");
    target.tv_friend_sex = finder.castView(view, R.id.tv_friend_sex, "field 'tv_friend_sex'");
    view = finder.findRequiredView(source, R.id.tv_friend_birthday, "field 'tv_friend_birthday'");
    target.tv_friend_birthday = finder.castView(view, R.id.tv_friend_birthday, "field 'tv_friend_birthday'");
    // The description names both the field and the method because this one view fills the field
    // and also receives the click listener.
    view = finder.findRequiredView(source, R.id.btn_friend_send, "field 'btn_friend_send' and method 'onViewClick'");
    target.btn_friend_send = finder.castView(view, R.id.btn_friend_send, "field 'btn_friend_send'");
    // Kept so that unbind can remove the listener; the field on the activity is set to null there,
    // so it cannot be used for this.
    unbinder.btnFriendSendView = view;
    // A debouncing listener drops a click that follows another one too quickly, so a double tap
    // does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_friend_pass, "field 'btn_friend_pass' and method 'onViewClick'");
    target.btn_friend_pass = finder.castView(view, R.id.btn_friend_pass, "field 'btn_friend_pass'");
    unbinder.btnFriendPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_friend_delete, "field 'btn_friend_delete' and method 'onViewClick'");
    target.btn_friend_delete = finder.castView(view, R.id.btn_friend_delete, "field 'btn_friend_delete'");
    unbinder.btnFriendDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_friend_add, "field 'btn_friend_add' and method 'onViewClick'");
    target.btn_friend_add = finder.castView(view, R.id.btn_friend_add, "field 'btn_friend_add'");
    unbinder.btnFriendAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The head image is only filled in by the activity; it has no click handler.
    view = finder.findRequiredView(source, R.id.iv_friend_headimage, "field 'iv_friend_headimage'");
    target.iv_friend_headimage = finder.castView(view, R.id.iv_friend_headimage, "field 'iv_friend_headimage'");
    view = finder.findRequiredView(source, R.id.lly_othername, "field 'lly_othername' and method 'onViewClick'");
    target.lly_othername = finder.castView(view, R.id.lly_othername, "field 'lly_othername'");
    unbinder.otherNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_othername, "field 'edt_othername'");
    target.edt_othername = finder.castView(view, R.id.edt_othername, "field 'edt_othername'");
    // left_layout is bound only for its click, so its reference lives solely in the unbinder.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridden so that the parent creates an unbinder that can hold this screen's listener views.
   */
  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds each view that received a listener during bind, so unbind can detach them after the
   * activity's own fields have been cleared.
   */
  protected static class InnerUnbinder<T extends FriendDetailActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View btnFriendSendView;

    View btnFriendPassView;

    View btnFriendDeleteView;

    View btnFriendAddView;

    View otherNameLayoutView;

    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's unbind runs first. The fields are then set to null so the activity drops its
     * view references, and each stored view's listener is set to null so the view no longer calls
     * into the activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.right_layout = null;
      target.tv_friend_nickname = null;
      target.tv_friend_sex = null;
      target.tv_friend_birthday = null;
      target.btn_friend_send = null;
      target.btn_friend_pass = null;
      target.btn_friend_delete = null;
      target.btn_friend_add = null;
      target.iv_friend_headimage = null;
      target.lly_othername = null;
      target.edt_othername = null;

      btnFriendSendView.setOnClickListener(null);

      btnFriendPassView.setOnClickListener(null);

      btnFriendDeleteView.setOnClickListener(null);

      btnFriendAddView.setOnClickListener(null);

      otherNameLayoutView.setOnClickListener(null);

      leftLayoutView.setOnClickListener(null);
    }
  }
}
