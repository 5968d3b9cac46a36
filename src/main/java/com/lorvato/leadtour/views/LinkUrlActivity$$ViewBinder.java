/*
 * Wires LinkUrlActivity to its layout. It runs the parent's binding first, fills the web view,
 * right-area layout and progress bar fields, and routes taps on the left area to viewClick. The
 * InnerUnbinder returned from bind later clears the fields and removes that listener.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class LinkUrlActivity$$ViewBinder<T extends LinkUrlActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the unbinder built by the parent to come from the createUnbinder override
    // below, so the subclass's extra view slot exists.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout; the text names the field or
    // method in that failure.
    view = finder.findRequiredView(source, R.id.service_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.service_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRelativ'");
    target.mRelativ = finder.castView(view, R.id.right_layout, "field 'mRelativ'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, R.id.pb_progress, "field 'pbProgress'");
    view = finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    unbinder.leftLayoutView = view;
    // A debouncing listener ignores repeat taps that arrive too close together, so viewClick runs
    // once per burst.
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

  protected static class InnerUnbinder<T extends LinkUrlActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Parent bindings are released first; then the fields are nulled and the listener removed so
     * the views no longer reference the activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mWebView = null;
      target.mRelativ = null;
      target.pbProgress = null;

      leftLayoutView.setOnClickListener(null);
    }
  }
}
