/*
 * Binds the views of TeamLocationActivity's layout into its fields after the base binder has bound
 * its own. It also sends clicks on the left and right layouts to onViewClick through debouncing
 * listeners. The returned InnerUnbinder keeps both clickable views, so unbind can remove their
 * listeners and then null every field set here.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class TeamLocationActivity$$ViewBinder<T extends TeamLocationActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only if the base bind returns the object built by createUnbinder, which is
    // overridden below to produce this InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // In ButterKnife, a required lookup throws, naming the quoted description, when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mExit' and method 'onViewClick'");
    target.mExit = finder.castView(view, R.id.left_layout, "field 'mExit'");
    // The view is stored on the unbinder so its listener can still be removed after the target
    // field has been nulled.
    unbinder.exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imv_next, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext' and method 'onViewClick'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map_team, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_team, "field 'mapView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TeamLocationActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View exitView;

    View nextView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // The listeners are cleared through the saved views rather than the target fields, because
      // the fields are nulled in this same pass.
      exitView.setOnClickListener(null);
      target.mExit = null;
      target.mImageView = null;
      target.mTvRight = null;
      nextView.setOnClickListener(null);
      target.mNext = null;
      target.mapView = null;
    }
  }
}
