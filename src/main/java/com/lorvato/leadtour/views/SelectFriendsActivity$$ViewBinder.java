/*
 * Binds SelectFriendsActivity's views by resource id onto its fields, after the superclass binding
 * has run, and routes taps on the back and right-hand views to the activity's onViewClick. The
 * returned unbinder keeps those two clickable views, so that unbinding can detach their listeners
 * and then null every field this binder set.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;
import com.lorvato.leadtour.views.customviews.sortlistview.SideBar;

public class SelectFriendsActivity$$ViewBinder<T extends SelectFriendsActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the unbinder from super.bind to be this class's InnerUnbinder, which is the
    // type that createUnbinder below returns.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    // findRequiredView fails with this description in its message when the id is absent from
    // source; the view is kept on the unbinder so that unbind can remove its listener.
    unbinder.backView = finder.findRequiredView(source, R.id.iv_back, "field 'mTitleLeft' and method 'onViewClick'");
    target.mTitleLeft = (ImageView) finder.castView(unbinder.backView, R.id.iv_back, "field 'mTitleLeft'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches onViewClick
    // once.
    unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    unbinder.rightView = finder.findRequiredView(source, R.id.tv_right, "field 'mTxRight' and method 'onViewClick'");
    target.mTxRight = (TextView) finder.castView(unbinder.rightView, R.id.tv_right, "field 'mTxRight'");
    unbinder.rightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These four views get no click handler, so only their fields are set and unbind just nulls
    // them.
    View sideBarView = finder.findRequiredView(source, R.id.dis_sidrbar, "field 'mSidBar'");
    target.mSidBar = (SideBar) finder.castView(sideBarView, R.id.dis_sidrbar, "field 'mSidBar'");
    View dialogView = finder.findRequiredView(source, R.id.dis_dialog, "field 'dialog'");
    target.dialog = (TextView) finder.castView(dialogView, R.id.dis_dialog, "field 'dialog'");
    View friendListView = finder.findRequiredView(source, R.id.dis_friendlistview, "field 'mFriendListView'");
    target.mFriendListView = (ListView) finder.castView(friendListView, R.id.dis_friendlistview, "field 'mFriendListView'");
    View nextView = finder.findRequiredView(source, R.id.imv_next, "field 'mImagRight'");
    target.mImagRight = (ImageView) finder.castView(nextView, R.id.imv_next, "field 'mImagRight'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds only the two views that were given click listeners.
   */
  protected static class InnerUnbinder<T extends SelectFriendsActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View backView;

    View rightView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The superclass unbinding runs first; listeners are cleared before each matching field is
      // nulled.
      super.unbind(target);
      backView.setOnClickListener(null);
      target.mTitleLeft = null;

      rightView.setOnClickListener(null);
      target.mTxRight = null;

      target.mSidBar = null;

      target.dialog = null;

      target.mFriendListView = null;

      target.mImagRight = null;
    }
  }
}
