/*
 * Binds the activity's title-bar views to its fields and wires the left layout's click to
 * onViewClick, after the base binder has done its own binding. The inner unbinder reverses this:
 * it clears the same fields and removes the click listener.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class BuineseDiningActivity$$ViewBinder<T extends BuineseDiningActivity> extends SoftBaseActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView and castView pair looks up a view by id and assigns it to the matching
   * field on the target; the quoted string names that field or method.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mtextRight'");
    target.mtextRight = finder.castView(view, R.id.tv_right, "field 'mtextRight'");
    view = finder.findRequiredView(source, R.id.tv_business, "field 'mBusiness'");
    target.mBusiness = finder.castView(view, R.id.tv_business, "field 'mBusiness'");
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mRightimgView'");
    target.mRightimgView = finder.castView(view, R.id.imv_next, "field 'mRightimgView'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRightView'");
    target.mRightView = finder.castView(view, R.id.right_layout, "field 'mRightView'");
    view = finder.findRequiredView(source, R.id.title3, "field 'title3'");
    target.title3 = finder.castView(view, R.id.title3, "field 'title3'");
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    // The view is kept on the unbinder so that unbind can later detach the listener set on the
    // next line.
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Extends the base unbinder so that the base fields are cleared first, then this activity's
   * fields.
   */
  protected static class InnerUnbinder<T extends BuineseDiningActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mtextRight = null;
      target.mBusiness = null;
      target.mRightimgView = null;
      target.mRightView = null;
      target.title3 = null;

      // Clearing the listener drops the anonymous click handler, which holds a reference to the
      // target activity.
      leftLayoutView.setOnClickListener(null);
    }
  }
}
