/*
 * Binds CreateGroupDetailActivity's iv_back view as the mTitleLeft field and as a click target
 * that forwards to onViewClick, and binds gridview as mDemoGrid, after the base binder runs.
 * unbind removes the back listener and clears both fields.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.server.DemoGridView;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class CreateGroupDetailActivity$$ViewBinder<T extends com.lorvato.leadtour.views.CreateGroupDetailActivity>
    extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on the base bind returning the object made by createUnbinder below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // iv_back is both the mTitleLeft field and the only click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mTitleLeft' and method 'onViewClick'");
    target.mTitleLeft = finder.castView(view, R.id.iv_back, "field 'mTitleLeft'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gridview, "field 'mDemoGrid'");
    target.mDemoGrid = finder.castView(view, R.id.gridview, "field 'mDemoGrid'");
    return unbinder;
  }

  @Override protected CreateGroupDetailActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorvato.leadtour.views.CreateGroupDetailActivity>
      extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept so unbind can detach the listener that bind installs.
     */
    View backView;

    protected InnerUnbinder(final T target) {
      super(target);
    }

    /**
     * The base work runs first; then the listener is removed so the view no longer calls into the
     * activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      backView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mDemoGrid = null;
    }
  }
}
