/*
 * Binds a BalanceActivity's views after the base binder runs. The balance text, currency symbol,
 * detail icon, heading and the right layout and two currency tabs are stored as fields. Debounced
 * listeners on five views all forward to onViewClick. The unbinder keeps those five views, and its
 * unbind nulls the seven fields and then detaches each listener.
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

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast expects the base binder to hand back the InnerUnbinder that createUnbinder builds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // castView returns whatever type the field declares, so iv_rmbordor is used as a TextView
    // despite its name.
    view = finder.findRequiredView(source, R.id.iv_rmbordor, "field 'iv_rmbordor'");
    target.iv_rmbordor = finder.castView(view, R.id.iv_rmbordor, "field 'iv_rmbordor'");
    // This view is needed both as a field and as a click source, so the description names both
    // roles.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout' and method 'onViewClick'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    // Stored on the unbinder as well as on the activity because unbind detaches the listener from
    // this reference.
    unbinder.rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_banlance_money, "field 'tv_banlance_money'");
    target.tv_banlance_money = finder.castView(view, R.id.tv_banlance_money, "field 'tv_banlance_money'");
    view = finder.findRequiredView(source, R.id.imv_next, "field 'imv_next'");
    target.imv_next = finder.castView(view, R.id.imv_next, "field 'imv_next'");
    view = finder.findRequiredView(source, R.id.tv_rmb, "field 'tv_rmb' and method 'onViewClick'");
    target.tv_rmb = finder.castView(view, R.id.tv_rmb, "field 'tv_rmb'");
    unbinder.rmbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dor, "field 'tv_dor' and method 'onViewClick'");
    target.tv_dor = finder.castView(view, R.id.tv_dor, "field 'tv_dor'");
    unbinder.dorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tv_yue'");
    target.tv_yue = finder.castView(view, R.id.tv_yue, "field 'tv_yue'");
    // The back and deposit views are bound only for clicks, so they appear on the unbinder but not
    // on the activity.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deposit, "method 'onViewClick'");
    unbinder.depositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the five clickable views; the activity fields are cleared through the target instead.
   */
  protected static class InnerUnbinder<T extends BalanceActivity>
      extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
     View rmbView;

     View leftLayoutView;

     View rightLayoutView;

     View dorView;

     View depositView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The base cleanup runs before the fields and listeners this class added are released.
      super.unbind(target);
      target.iv_rmbordor = null;
      target.right_layout = null;
      target.tv_banlance_money = null;
      target.imv_next = null;
      target.tv_rmb = null;
      target.tv_dor = null;
      target.tv_yue = null;

      rmbView.setOnClickListener(null);

      leftLayoutView.setOnClickListener(null);

      rightLayoutView.setOnClickListener(null);

      dorView.setOnClickListener(null);

      depositView.setOnClickListener(null);

    }
  }
}
