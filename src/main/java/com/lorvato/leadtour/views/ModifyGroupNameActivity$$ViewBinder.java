/*
 * Wires ModifyGroupNameActivity to its layout. The back icon and the right title text get fields
 * and route taps to onViewClick, while the name input and next icon get fields only. bind runs the
 * parent's binding first and returns an InnerUnbinder that keeps the two clickable views, so
 * unbind can remove their listeners and null all four fields.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class ModifyGroupNameActivity$$ViewBinder<T extends ModifyGroupNameActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the unbinder built by the parent to come from the createUnbinder override
    // below, so the two view slots exist.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each required lookup fails with the quoted field or method text if the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mTitleLeft' and method 'onViewClick'");
    target.mTitleLeft = finder.castView(view, R.id.iv_back, "field 'mTitleLeft'");
    unbinder.titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTitleRight' and method 'onViewClick'");
    target.mTitleRight = finder.castView(view, R.id.tv_right, "field 'mTitleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The name input and next icon are fields only; no listener is set on them.
    view = finder.findRequiredView(source, R.id.ed_txt_nick, "field 'mEditRight'");
    target.mEditRight = finder.castView(view, R.id.ed_txt_nick, "field 'mEditRight'");
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImagRight'");
    target.mImagRight = finder.castView(view, R.id.imv_next, "field 'mImagRight'");
    return unbinder;
  }

  /**
   * Supplies the subclass unbinder that bind casts to.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ModifyGroupNameActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept so unbind can detach the listeners from the two clickable views.
     */
    View titleLeftView;
    View titleRightView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Parent bindings are released first, then both listeners are removed and the four fields
     * nulled.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      titleLeftView.setOnClickListener(null);
      target.mTitleLeft = null;
      titleRightView.setOnClickListener(null);
      target.mTitleRight = null;
      target.mEditRight = null;
      target.mImagRight = null;
    }
  }
}
