/*
 * Wires the activity's view fields and click handler to its inflated layout and returns an
 * unbinder that undoes that wiring. bind looks up each view by id through the finder. It stores
 * four of those views straight into the target's fields. It gives three more views a debouncing
 * click listener that forwards to target.onViewClick. Those three clickable views are kept on the
 * unbinder so their listeners can be detached later, and unbind may succeed only once per bind.
 */
package com.lorvato.leadtour.views.userinfo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvato.leadtour.R;

public class TradeRecordActivity$$ViewBinder<T extends com.lorvato.leadtour.views.userinfo.TradeRecordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description names the field or method being bound, for the error reported if the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imv_next, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.vp_order, "field 'vp_order'");
    target.vp_order = finder.castView(view, R.id.vp_order, "field 'vp_order'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'viewline'");
    // The line is bound as a plain View, so no cast step is needed here.
    target.viewline = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    // All three listeners route to the same onViewClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_allorder, "method 'onViewClick'");
    unbinder.allOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notpay, "method 'onViewClick'");
    unbinder.notPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Hook point so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lorvato.leadtour.views.userinfo.TradeRecordActivity> implements Unbinder {
    private T target;

    View leftLayoutView;

    View allOrderView;

    View notPayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as a bound flag: it is nulled after the first unbind, so a second call
      // throws instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImageView = null;
      target.vp_order = null;
      target.viewline = null;
      target.tv_title = null;

      // Clearing the listeners drops the anonymous classes' references back to the activity.
      leftLayoutView.setOnClickListener(null);
      allOrderView.setOnClickListener(null);
      notPayView.setOnClickListener(null);
    }
  }
}
