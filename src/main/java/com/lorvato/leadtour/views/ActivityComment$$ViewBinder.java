/*
 * Binds ActivityComment's web view and title right-button container to their layout views, after
 * the base binder's own work. It also routes clicks on left_layout to onViewClick. The returned
 * InnerUnbinder keeps the left view, so unbind can remove its listener as well as null the two
 * fields.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class ActivityComment$$ViewBinder<T extends ActivityComment> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.web_comment, "field 'web_comment'");
    target.web_comment = finder.castView(view, R.id.web_comment, "field 'web_comment'");
    // left_layout gets no field here, so its view is stored only for detaching the listener later.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    // Debounced, so a quick repeated tap does not call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    return unbinder;
  }

  /**
   * super.bind returns this instance, which lets bind cast its result to InnerUnbinder.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivityComment> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.right_layout = null;
      target.web_comment = null;

      leftLayoutView.setOnClickListener(null);
    }
  }
}
