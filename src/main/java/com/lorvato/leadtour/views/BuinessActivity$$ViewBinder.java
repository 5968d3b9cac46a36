/*
 * Wires a BuinessActivity's view fields and click handling to the views found in a layout source.
 * These are added on top of the bindings that the base activity's binder already makes. bind looks
 * up each id through the Finder and stores the cast view in the activity's field. For the four
 * clickable ids it also installs a listener that forwards to onViewClick. The InnerUnbinder it
 * returns keeps those four views so that unbind can detach their listeners and null every field
 * bound here.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class BuinessActivity$$ViewBinder<T extends BuinessActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base binder runs first and builds the unbinder through the overridden createUnbinder,
    // which is why the cast to this class's InnerUnbinder holds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.lv_business, "field 'lv_business'");
    target.lv_business = finder.castView(view, R.id.lv_business, "field 'lv_business'");
    view = finder.findRequiredView(source, R.id.tx_china, "field 'mTxChinal'");
    target.mTxChinal = finder.castView(view, R.id.tx_china, "field 'mTxChinal'");
    view = finder.findRequiredView(source, R.id.tx_english, "field 'mTxEnglish'");
    target.mTxEnglish = finder.castView(view, R.id.tx_english, "field 'mTxEnglish'");
    view = finder.findRequiredView(source, R.id.is_per_tx, "field 'mTxPer'");
    target.mTxPer = finder.castView(view, R.id.is_per_tx, "field 'mTxPer'");
    view = finder.findRequiredView(source, R.id.tx_sort, "field 'mTxSort'");
    target.mTxSort = finder.castView(view, R.id.tx_sort, "field 'mTxSort'");
    // iv_right is both a field and a click target, so the view is stored on the target and also
    // kept on the unbinder.
    view = finder.findRequiredView(source, R.id.iv_right, "field 'imageView' and method 'onViewClick'");
    target.imageView = finder.castView(view, R.id.iv_right, "field 'imageView'");
    unbinder.ivRightView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title3, "field 'title3'");
    target.title3 = finder.castView(view, R.id.title3, "field 'title3'");
    // iv_back, sale_buss and lucky_lottery get only a listener and no field; the view is kept on
    // the unbinder solely so unbind can remove that listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sale_buss, "method 'onViewClick'");
    unbinder.saleBussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lucky_lottery, "method 'onViewClick'");
    unbinder.luckyLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the clickable views found in bind; each is non-null after a successful bind, which
   * unbind relies on when it clears their listeners.
   */
  protected static class InnerUnbinder<T extends BuinessActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View ivRightView;

    View ivBackView;

    View saleBussView;

    View luckyLotteryView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Base bindings are released first, then every field set in bind is nulled and each listener
      // removed, so the views no longer reference the activity.
      super.unbind(target);
      target.lv_business = null;
      target.mTxChinal = null;
      target.mTxEnglish = null;
      target.mTxPer = null;
      target.mTxSort = null;
      ivRightView.setOnClickListener(null);
      target.imageView = null;
      target.title3 = null;
      ivBackView.setOnClickListener(null);
      saleBussView.setOnClickListener(null);
      luckyLotteryView.setOnClickListener(null);
    }
  }
}
