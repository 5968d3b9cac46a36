/*
 * Attaches CustomPayActivity's view fields and two click handlers to the inflated layout, on top
 * of what the SoftBaseActivity binder attaches. bind lets the parent bind first and return an
 * InnerUnbinder. It then looks up each required view by id, casts it into its field, and routes
 * the back area and the pay button to onViewClick. The returned unbinder keeps those two views, so
 * unbind can clear every field and remove both listeners after the parent releases its own.
 */
package com.lorvato.leadtour.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class CustomPayActivity$$ViewBinder<T extends CustomPayActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast matches the type that createUnbinder below produces for this class.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description when the id is missing from source, so every id
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.tx_star_time, "field 'mTxstar'");
    target.mTxstar = finder.castView(view, R.id.tx_star_time, "field 'mTxstar'");
    view = finder.findRequiredView(source, R.id.tx_count_person, "field 'tx_count_person'");
    target.tx_count_person = finder.castView(view, R.id.tx_count_person, "field 'tx_count_person'");
    view = finder.findRequiredView(source, R.id.tx_order, "field 'tx_order'");
    target.tx_order = finder.castView(view, R.id.tx_order, "field 'tx_order'");
    view = finder.findRequiredView(source, R.id.tx_pay_type, "field 'tx_pay_type'");
    target.tx_pay_type = finder.castView(view, R.id.tx_pay_type, "field 'tx_pay_type'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'order_price'");
    target.order_price = finder.castView(view, R.id.order_price, "field 'order_price'");
    view = finder.findRequiredView(source, R.id.tx_req_time, "field 'tx_req_time'");
    target.tx_req_time = finder.castView(view, R.id.tx_req_time, "field 'tx_req_time'");
    view = finder.findRequiredView(source, R.id.tx_dest, "field 'tx_dest'");
    target.tx_dest = finder.castView(view, R.id.tx_dest, "field 'tx_dest'");
    view = finder.findRequiredView(source, R.id.tx_count_req, "field 'tx_count_req'");
    target.tx_count_req = finder.castView(view, R.id.tx_count_req, "field 'tx_count_req'");
    view = finder.findRequiredView(source, R.id.tx_cont, "field 'tx_cont'");
    target.tx_cont = finder.castView(view, R.id.tx_cont, "field 'tx_cont'");
    view = finder.findRequiredView(source, R.id.tx_email, "field 'tx_email'");
    target.tx_email = finder.castView(view, R.id.tx_email, "field 'tx_email'");
    view = finder.findRequiredView(source, R.id.tx_type_cus, "field 'tx_type_cus'");
    target.tx_type_cus = finder.castView(view, R.id.tx_type_cus, "field 'tx_type_cus'");
    view = finder.findRequiredView(source, R.id.tx_price_y, "field 'tx_price_y'");
    target.tx_price_y = finder.castView(view, R.id.tx_price_y, "field 'tx_price_y'");
    view = finder.findRequiredView(source, R.id.tx_special, "field 'tx_special'");
    target.tx_special = finder.castView(view, R.id.tx_special, "field 'tx_special'");
    view = finder.findRequiredView(source, R.id.pay_tx_type, "field 'pay_tx_type'");
    target.pay_tx_type = finder.castView(view, R.id.pay_tx_type, "field 'pay_tx_type'");
    view = finder.findRequiredView(source, R.id.order_type_price, "field 'order_type_price'");
    target.order_type_price = finder.castView(view, R.id.order_type_price, "field 'order_type_price'");
    // Each clicked view is stored in the unbinder because unbind needs it again to remove the
    // listener.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // quick double tap on the pay button runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onViewClick'");
    unbinder.btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overriding this gives the parent's bind a subclass unbinder with slots for the two clicked
   * views.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Only views that got listeners are kept here; the cast fields are cleared directly on the
   * target.
   */
  protected static class InnerUnbinder<T extends CustomPayActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;
    View btnPayView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Parent bindings are released first, then this class's fields are set to null so the
      // activity stops holding its views.
      super.unbind(target);

      target.right_layout = null;
      target.mTxstar = null;
      target.tx_count_person = null;
      target.tx_order = null;
      target.tx_pay_type = null;
      target.order_price = null;
      target.tx_req_time = null;
      target.tx_dest = null;
      target.tx_count_req = null;
      target.tx_cont = null;
      target.tx_email = null;
      target.tx_type_cus = null;
      target.tx_price_y = null;
      target.tx_special = null;
      target.pay_tx_type = null;
      target.order_type_price = null;

      // These references are set only by bind, so this step relies on bind having run first.
      leftLayoutView.setOnClickListener(null);
      btnPayView.setOnClickListener(null);
    }
  }
}
