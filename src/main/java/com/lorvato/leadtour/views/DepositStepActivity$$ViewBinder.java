/*
 * Binds DepositStepActivity's right_layout field and forwards left_layout clicks to onViewClick
 * through a debouncing listener, after the parent binder has run. The unbinder keeps the
 * left_layout view only so that unbind can remove its listener. right_layout has no listener, so
 * unbind only nulls that field.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class DepositStepActivity$$ViewBinder<T extends com.lorvato.leadtour.views.DepositStepActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast depends on createUnbinder below returning this class's InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.lorvato.leadtour.views.DepositStepActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent cleanup runs first, then this screen's field and listener are released so the views
      // no longer reach the activity.
      super.unbind(target);
      target.right_layout = null;
      leftLayoutView.setOnClickListener(null);
    }
  }
}
