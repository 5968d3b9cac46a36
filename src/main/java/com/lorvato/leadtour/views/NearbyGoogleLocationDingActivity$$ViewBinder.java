/*
 * Generated ButterKnife binder for NearbyGoogleLocationDingActivity. It finds four views in the
 * inflated layout, assigns them to the activity's fields, and routes clicks on both layouts to
 * onViewClick through debounced listeners. InnerUnbinder holds the two clickable views so unbind
 * can clear their listeners along with every bound field.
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

public class NearbyGoogleLocationDingActivity$$ViewBinder<T extends NearbyGoogleLocationDingActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Base bindings happen first in super.bind. The cast expects the unbinder that createUnbinder
    // creates here.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // A missing id or a view of the wrong type stops binding with an error that quotes the
    // description string.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mExit' and method 'onViewClick'");
    target.mExit = finder.castView(view, R.id.left_layout, "field 'mExit'");
    unbinder.leftLayoutView = view;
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
    unbinder.rightLayoutView = view;
    // The debouncing listener ignores taps that arrive before the previous one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NearbyGoogleLocationDingActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;

    View rightLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Listeners are detached through the stored views because the activity fields are nulled
     * alongside. Afterwards no view references the activity through a listener.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      leftLayoutView.setOnClickListener(null);
      target.mExit = null;
      target.mImageView = null;
      target.mTvRight = null;
      rightLayoutView.setOnClickListener(null);
      target.mNext = null;
    }
  }
}
