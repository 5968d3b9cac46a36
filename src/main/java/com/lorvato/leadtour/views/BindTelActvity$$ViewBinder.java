/*
 * Binds the views of the phone-binding screen onto the activity's fields and routes four clicks to
 * its onViewClick, on top of the views its base binder already binds. bind looks up each required
 * view by id, casts and assigns it, and for clickable views attaches a debouncing listener and
 * records the view in an InnerUnbinder. That unbinder later nulls the same fields and removes the
 * same listeners, so the views handled in bind and in unbind must stay in step.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class BindTelActvity$$ViewBinder<T extends BindTelActvity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The base bind runs first and returns the unbinder made by createUnbinder below, which is why
    // the cast to this InnerUnbinder holds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_rgphone, "field 'et_rgphone'");
    target.et_rgphone = (EditText) finder.castView(view, R.id.et_rgphone, "field 'et_rgphone'");
    view = finder.findRequiredView(source, R.id.et_checkcode, "field 'et_checkcode'");
    target.et_checkcode = (EditText) finder.castView(view, R.id.et_checkcode, "field 'et_checkcode'");
    // getCode is both a field and a click target, so its view is also kept in the unbinder for
    // clearing the listener later.
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClick'");
    target.getCode = (Button) finder.castView(view, R.id.getCode, "field 'getCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_country, "field 'tx_country'");
    target.tx_country = (TextView) finder.castView(view, R.id.tx_country, "field 'tx_country'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = (RelativeLayout) finder.castView(view, R.id.right_layout, "field 'right_layout'");
    // These three views only receive clicks and get no field on the activity; the unbinder holds
    // the only reference needed to detach them.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rig_next, "method 'onViewClick'");
    unbinder.rigNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_country, "method 'onViewClick'");
    unbinder.llyCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BindTelActvity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View getCodeView;
    View leftLayoutView;
    View rigNextView;
    View llyCountryView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Base bindings are cleared first, then each field set in bind is nulled and each listener
     * attached in bind is removed.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.et_rgphone = null;
      target.et_checkcode = null;
      getCodeView.setOnClickListener(null);
      target.getCode = null;
      target.tx_country = null;
      target.right_layout = null;
      leftLayoutView.setOnClickListener(null);
      rigNextView.setOnClickListener(null);
      llyCountryView.setOnClickListener(null);
    }
  }
}
