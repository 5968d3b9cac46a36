/*
 * Binds ActivityOrderDetials' views by resource id, after the base class binder has bound its own,
 * and casts each to its field type. It wires btn_order_pay and left_layout to target.onViewClick
 * through DebouncingOnClickListener, which drops clicks that follow too quickly. The returned
 * InnerUnbinder remembers the two clickable views, so unbind can remove their listeners and null
 * every field this binder set.
 */
package com.lorvato.leadtour.views.userinfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class ActivityOrderDetials$$ViewBinder<T extends com.lorvato.leadtour.views.userinfo.ActivityOrderDetials> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base bind builds the unbinder through createUnbinder below, so the cast to this
    // InnerUnbinder holds.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // findRequiredView throws an exception naming the field if the id is missing from the layout,
    // so every id here must exist in it.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.tv_orderdetails_name, "field 'tv_orderdetails_name'");
    target.tv_orderdetails_name = finder.castView(view, R.id.tv_orderdetails_name, "field 'tv_orderdetails_name'");
    view = finder.findRequiredView(source, R.id.tv_orderdetails_id, "field 'tv_orderdetails_id'");
    target.tv_orderdetails_id = finder.castView(view, R.id.tv_orderdetails_id, "field 'tv_orderdetails_id'");
    view = finder.findRequiredView(source, R.id.tv_orderdetails_starttime, "field 'tv_orderdetails_starttime'");
    target.tv_orderdetails_starttime = finder.castView(view, R.id.tv_orderdetails_starttime, "field 'tv_orderdetails_starttime'");
    view = finder.findRequiredView(source, R.id.tv_orderdetails_endtime, "field 'tv_orderdetails_endtime'");
    target.tv_orderdetails_endtime = finder.castView(view, R.id.tv_orderdetails_endtime, "field 'tv_orderdetails_endtime'");
    view = finder.findRequiredView(source, R.id.tv_orderdetails_num, "field 'tv_orderdetails_num'");
    target.tv_orderdetails_num = finder.castView(view, R.id.tv_orderdetails_num, "field 'tv_orderdetails_num'");
    view = finder.findRequiredView(source, R.id.tv_order_money, "field 'tv_order_money'");
    target.tv_order_money = finder.castView(view, R.id.tv_order_money, "field 'tv_order_money'");
    // This view is both stored in a field and given the click handler, so the unbinder also keeps
    // it.
    view = finder.findRequiredView(source, R.id.btn_order_pay, "field 'btn_order_pay' and method 'onViewClick'");
    target.btn_order_pay = finder.castView(view, R.id.btn_order_pay, "field 'btn_order_pay'");
    unbinder.btnOrderPayView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_orderdetails_status, "field 'tv_orderdetails_status'");
    target.tv_orderdetails_status = finder.castView(view, R.id.tv_orderdetails_status, "field 'tv_orderdetails_status'");
    view = finder.findRequiredView(source, R.id.lly_pay, "field 'lly_pay'");
    target.lly_pay = finder.castView(view, R.id.lly_pay, "field 'lly_pay'");
    // left_layout is not stored on the target; only the unbinder holds it, so it can clear the
    // listener later.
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

  protected static class InnerUnbinder<T extends com.lorvato.leadtour.views.userinfo.ActivityOrderDetials> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View btnOrderPayView;

    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent fields are cleared first, then this class's. Removing the listeners drops the
      // references their handlers hold to the target.
      super.unbind(target);
      target.right_layout = null;
      target.tv_orderdetails_name = null;
      target.tv_orderdetails_id = null;
      target.tv_orderdetails_starttime = null;
      target.tv_orderdetails_endtime = null;
      target.tv_orderdetails_num = null;
      target.tv_order_money = null;
      btnOrderPayView.setOnClickListener(null);
      target.btn_order_pay = null;
      target.tv_orderdetails_status = null;
      target.lly_pay = null;
      leftLayoutView.setOnClickListener(null);
    }
  }
}
