/*
 * Wires BuyStewardActivity to its layout. It lets the SoftBaseActivity binder bind its own views
 * first, then finds the view_gour container for mLinear and puts debounced click listeners on
 * three views, each forwarding to target.viewClick. The views holding listeners are kept in
 * InnerUnbinder, so unbind can detach them and clear mLinear after the parent unbinder has run.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class BuyStewardActivity$$ViewBinder<T extends BuyStewardActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast to this InnerUnbinder matches the type that the createUnbinder override below
    // returns.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws with a message naming mLinear if the layout has no view_gour, so a
    // layout change shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.view_gour, "field 'mLinear'");
    target.mLinear = finder.castView(view, R.id.view_gour, "field 'mLinear'");
    view = finder.findRequiredView(source, R.id.btn_activite, "method 'viewClick'");
    // Kept so unbind can remove this listener; all three views share viewClick, which tells them
    // apart by view id.
    unbinder.activiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy, "method 'viewClick'");
    unbinder.buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BuyStewardActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View activiteView;

    View buyView;

    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Releases the superclass bindings first, then drops mLinear and detaches each click listener
     * so the views stop referring to target.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.mLinear = null;

      activiteView.setOnClickListener(null);
      buyView.setOnClickListener(null);
      leftLayoutView.setOnClickListener(null);
    }
  }
}
