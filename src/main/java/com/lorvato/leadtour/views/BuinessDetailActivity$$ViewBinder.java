/*
 * Binds BuinessDetailActivity's views after the base activity's own bindings. Each required view
 * is looked up by id, cast to its field's type and stored on the target. The address, telephone
 * and back views also get click listeners that forward to target.onViewClick. Those three views
 * are kept on an InnerUnbinder so that unbind can detach the listeners and null the target's
 * fields in one pass.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class BuinessDetailActivity$$ViewBinder<T extends BuinessDetailActivity>
    extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on super.bind returning the unbinder made by createUnbinder below, which is
    // what gives the three listener-view fields a place to be filled.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, and
    // castView fails the same way on a wrong type, so a layout change shows up at bind time rather
    // than later as a null field.
    view = (View) finder.findRequiredView(source, R.id.lv_buiness_coupons, "field 'lv_buiness_coupons'");
    target.lv_buiness_coupons = (ListView) finder.castView(view, R.id.lv_buiness_coupons, "field 'lv_buiness_coupons'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_buiness_adress, "field 'tv_buiness_adress' and method 'onViewClick'");
    target.tv_buiness_adress = (TextView) finder.castView(view, R.id.tv_buiness_adress, "field 'tv_buiness_adress'");
    unbinder.tvBuinessAdressView = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables clicks, so a
    // quick double tap makes a single onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_buiness_tel, "field 'tv_buiness_tel' and method 'onViewClick'");
    target.tv_buiness_tel = (TextView) finder.castView(view, R.id.tv_buiness_tel, "field 'tv_buiness_tel'");
    unbinder.tvBuinessTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_buiness_coupons, "field 'tv_buiness_coupons'");
    target.tv_buiness_coupons = (TextView) finder.castView(view, R.id.tv_buiness_coupons, "field 'tv_buiness_coupons'");
    view = (View) finder.findRequiredView(source, R.id.lly_buiness_introduce, "field 'lly_buiness_introduce'");
    target.lly_buiness_introduce = (LinearLayout) finder.castView(view, R.id.lly_buiness_introduce, "field 'lly_buiness_introduce'");
    view = (View) finder.findRequiredView(source, R.id.tv_buiness_introduce, "field 'tv_buiness_introduce'");
    target.tv_buiness_introduce = (TextView) finder.castView(view, R.id.tv_buiness_introduce, "field 'tv_buiness_introduce'");
    view = (View) finder.findRequiredView(source, R.id.v_buiness_introduce, "field 'v_buiness_introduce'");
    target.v_buiness_introduce = view;
    // The back view has a click method but no field, so this unbinder reference is the only handle
    // kept for it.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    unbinder.ivBackView = view;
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

  protected static class InnerUnbinder<T extends BuinessDetailActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View tvBuinessAdressView;
    View tvBuinessTelView;
    View ivBackView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Parent unbinding runs first. Then the listeners are cleared on the three stored views so
     * they no longer hold the activity, and each bound field is set to null.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.lv_buiness_coupons = null;
      target.tv_title = null;
      tvBuinessAdressView.setOnClickListener(null);
      target.tv_buiness_adress = null;
      tvBuinessTelView.setOnClickListener(null);
      target.tv_buiness_tel = null;
      target.tv_buiness_coupons = null;
      target.lly_buiness_introduce = null;
      target.tv_buiness_introduce = null;
      target.v_buiness_introduce = null;
      ivBackView.setOnClickListener(null);
    }
  }
}
