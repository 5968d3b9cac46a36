/*
 * Binds an AutoActivateServiceActivity's views on top of the base binder. The member list and the
 * right layout are stored as fields. Debounced listeners on three views forward clicks to the
 * activity's viewClick. The unbinder keeps those three views, and its unbind clears both fields
 * and detaches every listener after the base cleanup.
 */
package com.lorvato.leadtour.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class AutoActivateServiceActivity$$ViewBinder<T extends AutoActivateServiceActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Relies on the base binder returning the InnerUnbinder created by createUnbinder, which has
    // slots for the listener views.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.rcly_member_bind, "field 'mReclyView'");
    target.mReclyView = finder.castView(view, R.id.rcly_member_bind, "field 'mReclyView'");
    // The right layout is bound only as a field with no click handler; the activity hides it in
    // initUI.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRelativ'");
    target.mRelativ = finder.castView(view, R.id.right_layout, "field 'mRelativ'");
    // Views bound only for clicks are stored on the unbinder instead of the activity, so unbind
    // can remove their listeners.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activate_finger, "method 'viewClick'");
    unbinder.activateFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activate_affi, "method 'viewClick'");
    unbinder.activateAffiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the three click views so their listeners can be removed; only the two activity fields
   * are nulled.
   */
  protected static class InnerUnbinder<T extends AutoActivateServiceActivity>
      extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
     View leftLayoutView;

     View activateFingerView;

     View activateAffiView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base cleanup runs first, then this class's own fields and listeners are cleared.
      super.unbind(target);
      target.mReclyView = null;
      target.mRelativ = null;

      leftLayoutView.setOnClickListener(null);

      activateFingerView.setOnClickListener(null);

      activateAffiView.setOnClickListener(null);

    }
  }
}
