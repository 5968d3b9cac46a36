/*
 * Wires the balance-details screen's views for ButterKnife. bind first lets the base binder run.
 * It then looks up two required layouts into the target's fields and attaches a debounced click
 * listener to the back layout that forwards to onViewClick. The InnerUnbinder keeps that clicked
 * view, so unbind can clear the two fields and detach its listener after the base unbind has run.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class BanlanceDetailsActivity$$ViewBinder<T extends BanlanceDetailsActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast only holds if the base bind builds its unbinder through the createUnbinder override
    // below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.title3, "field 'title3'");
    target.title3 = finder.castView(view, R.id.title3, "field 'title3'");
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    // Stored so unbind can remove the listener later; findRequiredView fails instead of returning
    // null when the layout has no left_layout.
    unbinder.view2131689720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BanlanceDetailsActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View view2131689720;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.right_layout = null;
      target.title3 = null;

      // Only set in bind, so unbind must follow a completed bind.
      view2131689720.setOnClickListener(null);

    }
  }
}
