/*
 * Connects CustomStarActivity's views to its fields and click handler, and later disconnects them.
 * bind first lets the parent binder handle its views, then looks up each required view by id and
 * stores it in the activity field. For the three clickable ids it attaches a debouncing listener
 * that forwards to onViewClick. The unbinder remembers those clickable views so that unbind can
 * clear their listeners and null the fields in one pass.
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

public class CustomStarActivity$$ViewBinder<T extends com.lorvato.leadtour.views.CustomStarActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on the unbinder being this class's InnerUnbinder, which createUnbinder below
    // supplies.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout' and method 'onViewClick'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    unbinder.rightLayoutView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_next, "field 'imv_next'");
    target.imv_next = finder.castView(view, R.id.imv_next, "field 'imv_next'");
    // The tv_right view is stored in the field named tv_next.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_right, "field 'tv_next'");
    // left_layout and start_custom have no field; only the unbinder keeps them, so that their
    // listeners can be cleared later.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_custom, "method 'onViewClick'");
    unbinder.startCustomView = view;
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

  protected static class InnerUnbinder<T extends com.lorvato.leadtour.views.CustomStarActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View rightLayoutView;

    View leftLayoutView;

    View startCustomView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // Removing each listener drops the anonymous closure that captures target, so these views no
      // longer reach the activity after unbind.
      rightLayoutView.setOnClickListener(null);
      target.right_layout = null;
      target.imv_next = null;
      target.tv_next = null;
      leftLayoutView.setOnClickListener(null);
      startCustomView.setOnClickListener(null);
    }
  }
}
