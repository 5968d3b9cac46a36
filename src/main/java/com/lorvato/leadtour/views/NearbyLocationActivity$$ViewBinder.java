/*
 * Wires the nearby-location screen's views into its fields and hooks its two clickable layouts to
 * onViewClick, then reverses all of it on unbind. bind looks up each view by id, casts it to the
 * field's type and stores it on the target. The two clickable views are also stored on the
 * unbinder so unbind can detach their listeners before the fields are nulled.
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

public class NearbyLocationActivity$$ViewBinder<T extends NearbyLocationActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast to InnerUnbinder holds only if the superclass builds its unbinder through
    // createUnbinder, which this class overrides to return one.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mExit' and method 'onViewClick'");
    target.mExit = finder.castView(view, R.id.left_layout, "field 'mExit'");
    // The view is kept here as well as in mExit, so unbind can clear the listener even after the
    // field is nulled.
    unbinder.exitView = view;
    // The debouncing listener drops rapid repeat taps. Both listeners call the same onViewClick,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // imv_next and tv_right get fields only and no listeners, so the unbinder keeps no view for
    // them.
    target.mImageView = finder.castView(finder.findRequiredView(source, R.id.imv_next, "field 'mImageView'"), R.id.imv_next, "field 'mImageView'");
    target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext' and method 'onViewClick'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mapView = finder.castView(finder.findRequiredView(source, R.id.map_team, "field 'mapView'"), R.id.map_team, "field 'mapView'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NearbyLocationActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View exitView;
    View nextView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The superclass bindings are cleared first. Then the listeners on the two clickable views are
     * removed and every field set in bind is nulled, so the activity no longer holds these views.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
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
