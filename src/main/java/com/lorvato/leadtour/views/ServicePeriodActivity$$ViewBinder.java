/*
 * Connects ServicePeriodActivity's views after its layout is inflated. bind stores the period list
 * and the right-hand layout in the activity's fields and routes debounced taps on the left layout
 * to viewClick. The nested unbinder remembers the left-layout view so that unbind, after the
 * parent's unbind, can null both fields and remove that listener.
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

public class ServicePeriodActivity$$ViewBinder<T extends ServicePeriodActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The parent binds first, and the cast holds only because createUnbinder below supplies this
    // class's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // A missing id makes findRequiredView fail, and the quoted field name appears only in that
    // error.
    view = finder.findRequiredView(source, R.id.rcly_period, "field 'mReclyView'");
    target.mReclyView = finder.castView(view, R.id.rcly_period, "field 'mReclyView'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    // Saved so that unbind can clear the listener set on the next line.
    unbinder.leftLayoutView = view;
    // Debouncing ignores taps that follow too closely, so viewClick is not called twice by a fast
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewClick(v);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ServicePeriodActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mReclyView = null;
      target.mNext = null;

      // Clearing the listener releases the anonymous class's hold on the activity.
      leftLayoutView.setOnClickListener(null);
    }
  }
}
