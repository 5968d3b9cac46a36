/*
 * Binds the settings screen's fields onto a SetActivity and routes the clicks of seven controls to
 * its onViewClick, after the parent binder's base views are bound. The InnerUnbinder keeps each
 * clicked view so that unbind can detach every listener and null the bound fields.
 */
package com.lorvato.leadtour.views.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class SetActivity$$ViewBinder<T extends SetActivity> extends SoftBaseActivity$$ViewBinder<T> {
  /**
   * Every id looked up here must exist in the layout, because findRequiredView fails on a missing
   * view.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds because the parent bind obtains its unbinder from this class's
    // createUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.tv_banfdingtel, "field 'tv_banfdingtel'");
    target.tv_banfdingtel = finder.castView(view, R.id.tv_banfdingtel, "field 'tv_banfdingtel'");
    // set_btn_exit is both a field and a click target, so one lookup serves both, and its label
    // names both uses.
    view = finder.findRequiredView(source, R.id.set_btn_exit, "field 'mButtonExit' and method 'onViewClick'");
    target.mButtonExit = finder.castView(view, R.id.set_btn_exit, "field 'mButtonExit'");
    // The unbinder keeps its own reference, because the field is nulled separately from the
    // listener.
    unbinder.setBtnExitView = view;
    // Each debouncing listener ignores a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This view and the four below have no field on the activity, so only the unbinder holds them.
    view = finder.findRequiredView(source, R.id.tv_clearchat, "method 'onViewClick'");
    unbinder.tvClearchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_aboutus, "method 'onViewClick'");
    unbinder.tvAboutusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Feedback, "method 'onViewClick'");
    unbinder.tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tel, "method 'onViewClick'");
    unbinder.tvTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setpay, "method 'onViewClick'");
    unbinder.tvSetpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Returned to the caller, which must call unbind on it to release the views.
    return unbinder;
  }

  /**
   * The parent bind calls this factory, which lets the unbinder hold the seven click views listed
   * below.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SetActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * One reference per click view, set during bind and used only to clear the listeners.
     */
    View setBtnExitView;
    View tvClearchatView;
    View tvAboutusView;
    View tvFeedbackView;
    View leftLayoutView;
    View tvTelView;
    View tvSetpayView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent unbind runs first, then the three bound fields are nulled.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.right_layout = null;
      target.tv_banfdingtel = null;
      target.mButtonExit = null;

      // Clears all seven listeners, so a click after unbind no longer reaches the activity.
      setBtnExitView.setOnClickListener(null);
      tvClearchatView.setOnClickListener(null);
      tvAboutusView.setOnClickListener(null);
      tvFeedbackView.setOnClickListener(null);
      leftLayoutView.setOnClickListener(null);
      tvTelView.setOnClickListener(null);
      tvSetpayView.setOnClickListener(null);
    }
  }
}
