/*
 * Connects BuyServiceChoseActivity's view fields and its click handler to the inflated layout
 * through ButterKnife's Finder. bind runs the parent binder first, then looks up each required
 * view by id and casts it into the matching activity field. For seven clickable ids it installs a
 * DebouncingOnClickListener that forwards the tap to viewClick. Those clickable views are also
 * kept on InnerUnbinder, so unbind can remove their listeners after the parent unbind, and null
 * every field it set.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

/**
 * The type bound T ties this binder to BuyServiceChoseActivity and its subclasses, since it writes
 * that activity's package-visible fields directly.
 */
public class BuyServiceChoseActivity$$ViewBinder<T extends BuyServiceChoseActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast needs the parent's unbinder to be this InnerUnbinder type, which createUnbinder
    // below supplies; the parent's own fields are bound before any of this class's.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the layout,
    // so every id here must exist in activity_buy_service_chose.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.servise_one, "field 'mLineone' and method 'viewClick'");
    target.mLineone = finder.castView(view, R.id.servise_one, "field 'mLineone'");
    // Clickable views are held on the unbinder because unbind has to reach them again to clear
    // their listeners.
    unbinder.serviceOneView = view;
    // The debouncing listener guards against rapid repeat taps, so a double tap does not run
    // viewClick twice for the same press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.servise_two, "field 'mLinetwo' and method 'viewClick'");
    target.mLinetwo = finder.castView(view, R.id.servise_two, "field 'mLinetwo'");
    unbinder.serviceTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.servise_three, "field 'mLinethree' and method 'viewClick'");
    target.mLinethree = finder.castView(view, R.id.servise_three, "field 'mLinethree'");
    unbinder.serviceThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_one_pri, "field 'mTxonePri'");
    target.mTxonePri = finder.castView(view, R.id.tx_one_pri, "field 'mTxonePri'");
    view = finder.findRequiredView(source, R.id.tx_one_des, "field 'mTxoneDes'");
    target.mTxoneDes = finder.castView(view, R.id.tx_one_des, "field 'mTxoneDes'");
    view = finder.findRequiredView(source, R.id.tx_two_pri, "field 'mTxtwoPri'");
    target.mTxtwoPri = finder.castView(view, R.id.tx_two_pri, "field 'mTxtwoPri'");
    view = finder.findRequiredView(source, R.id.tx_two_des, "field 'mTxtwoDes'");
    target.mTxtwoDes = finder.castView(view, R.id.tx_two_des, "field 'mTxtwoDes'");
    view = finder.findRequiredView(source, R.id.tx_three_pri, "field 'mTxthreePri'");
    target.mTxthreePri = finder.castView(view, R.id.tx_three_pri, "field 'mTxthreePri'");
    view = finder.findRequiredView(source, R.id.tx_three_des, "field 'mTxthreeDes'");
    target.mTxthreeDes = finder.castView(view, R.id.tx_three_des, "field 'mTxthreeDes'");
    view = finder.findRequiredView(source, R.id.service_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.service_webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tx_count_pri, "field 'mTxCountPri'");
    target.mTxCountPri = finder.castView(view, R.id.tx_count_pri, "field 'mTxCountPri'");
    view = finder.findRequiredView(source, R.id.tv_rmb, "field 'tv_rmb'");
    target.tv_rmb = finder.castView(view, R.id.tv_rmb, "field 'tv_rmb'");
    view = finder.findRequiredView(source, R.id.tv_dorllar, "field 'tv_dorllar'");
    target.tv_dorllar = finder.castView(view, R.id.tv_dorllar, "field 'tv_dorllar'");
    // left_layout has no activity field, so the unbinder's reference is the only way unbind can
    // reach it.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_buy, "method 'viewClick'");
    unbinder.btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_rmbtobuy, "method 'viewClick'");
    unbinder.llyRmbtobuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lly_dortobuy, "method 'viewClick'");
    unbinder.llyDortobuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Returning the unbinder hands the caller the single object able to reverse every assignment
    // and listener made above.
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Overriding this makes the parent create the subclass that carries the extra view references
    // bind stores.
    return new InnerUnbinder(target);
  }

  /**
   * Holds the clickable views found in bind so unbind can detach their listeners without looking
   * the views up again.
   */
  protected static class InnerUnbinder<T extends BuyServiceChoseActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View serviceOneView;

    View serviceTwoView;

    View serviceThreeView;

    View leftLayoutView;

    View btBuyView;

    View llyRmbtobuyView;

    View llyDortobuyView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent state is released first, then this class's fields are nulled so the activity stops
      // referencing views after unbinding.
      super.unbind(target);
      target.mNext = null;
      // These references are set only in bind, so unbind must run after a completed bind.
      serviceOneView.setOnClickListener(null);
      target.mLineone = null;
      serviceTwoView.setOnClickListener(null);
      target.mLinetwo = null;
      serviceThreeView.setOnClickListener(null);
      target.mLinethree = null;
      target.mTxonePri = null;
      target.mTxoneDes = null;
      target.mTxtwoPri = null;
      target.mTxtwoDes = null;
      target.mTxthreePri = null;
      target.mTxthreeDes = null;
      target.mWebView = null;
      target.mTxCountPri = null;
      target.tv_rmb = null;
      target.tv_dorllar = null;
      leftLayoutView.setOnClickListener(null);
      btBuyView.setOnClickListener(null);
      llyRmbtobuyView.setOnClickListener(null);
      llyDortobuyView.setOnClickListener(null);
    }
  }
}
