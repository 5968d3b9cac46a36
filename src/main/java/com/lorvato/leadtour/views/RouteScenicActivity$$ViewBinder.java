/*
 * Binds the route list screen's views to the activity's fields after the parent class has bound
 * its own views. Each required view is found by id, cast where the field has a specific type, and
 * stored on the target. The left layout's clicks go through a debouncing listener to onViewClick.
 * InnerUnbinder keeps that clicked view so unbind can remove its listener and clear the fields.
 */
package com.lorvato.leadtour.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class RouteScenicActivity$$ViewBinder<T extends RouteScenicActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast expects super.bind to return the subclass InnerUnbinder that createUnbinder below
    // builds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imv_next, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.route_list, "field 'mRouteListView'");
    target.mRouteListView = finder.castView(view, R.id.route_list, "field 'mRouteListView'");
    view = finder.findRequiredView(source, R.id.title3, "field 'titleEmpt'");
    // titleEmpt is declared as a plain View, so no cast is needed.
    target.titleEmpt = view;
    // The view is kept on the unbinder because unbind needs it to detach the click listener.
    unbinder.leftLayoutView = view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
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

  protected static class InnerUnbinder<T extends RouteScenicActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The parent's fields are cleared first, then this class's four fields are set to null.
      super.unbind(target);

      target.mImageView = null;
      target.mTvRight = null;
      target.mRouteListView = null;
      target.titleEmpt = null;

      // Removing the listener stops a click after unbinding from calling into the released
      // activity.
      leftLayoutView.setOnClickListener(null);
    }
  }
}
