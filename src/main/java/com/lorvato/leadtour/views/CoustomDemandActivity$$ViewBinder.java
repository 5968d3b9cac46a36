/*
 * Connects CoustomDemandActivity's fields and click handlers to its inflated views, on top of what
 * the SoftBaseActivity binder already binds. bind first calls the base bind, then looks up each
 * required view by id and casts it into the matching activity field. For the four clickable views
 * it also stores the view in the unbinder and installs a listener that forwards to onViewClick.
 * unbind later clears those fields and removes the same four listeners, so it depends on bind
 * having filled every slot.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class CoustomDemandActivity$$ViewBinder<T extends com.lorvato.leadtour.views.CoustomDemandActivity>
    extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on the base bind returning the unbinder built by createUnbinder below; the
    // four listener slots it holds are filled further down.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView reports the quoted description in its error when the id is missing from the
    // source, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.star_time, "field 'mTxStartTime'");
    target.mTxStartTime = finder.castView(view, R.id.star_time, "field 'mTxStartTime'");
    view = finder.findRequiredView(source, R.id.tx_pay_type, "field 'mTxPayType'");
    target.mTxPayType = finder.castView(view, R.id.tx_pay_type, "field 'mTxPayType'");
    view = finder.findRequiredView(source, R.id.ed_des, "field 'mTxDes'");
    target.mTxDes = finder.castView(view, R.id.ed_des, "field 'mTxDes'");
    view = finder.findRequiredView(source, R.id.edx_person, "field 'mTxPerson'");
    target.mTxPerson = finder.castView(view, R.id.edx_person, "field 'mTxPerson'");
    view = finder.findRequiredView(source, R.id.edx_phone, "field 'mTxPhone'");
    target.mTxPhone = finder.castView(view, R.id.edx_phone, "field 'mTxPhone'");
    view = finder.findRequiredView(source, R.id.edx_exp_price, "field 'mTxPrice'");
    target.mTxPrice = finder.castView(view, R.id.edx_exp_price, "field 'mTxPrice'");
    view = finder.findRequiredView(source, R.id.edx_email, "field 'mTxEmail'");
    target.mTxEmail = finder.castView(view, R.id.edx_email, "field 'mTxEmail'");
    view = finder.findRequiredView(source, R.id.edx_special, "field 'mTxSpecial'");
    target.mTxSpecial = finder.castView(view, R.id.edx_special, "field 'mTxSpecial'");
    // pay_type is both a field and a click target, so one lookup fills mLineView and also gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.pay_type, "field 'mLineView' and method 'onViewClick'");
    target.mLineView = finder.castView(view, R.id.pay_type, "field 'mLineView'");
    unbinder.payTypeView = view;
    // Butterknife's debouncing listener ignores a click that follows too closely on one it just
    // handled, so rapid double taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImNext'");
    target.mImNext = finder.castView(view, R.id.imv_next, "field 'mImNext'");
    // The back, img_can and btn_qr views have no field; only the unbinder keeps them, so their
    // listeners can be removed later.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_can, "method 'onViewClick'");
    unbinder.canView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qr, "method 'onViewClick'");
    unbinder.qrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Supplies the subclass unbinder that has room for the four views whose listeners must be
   * detached.
   */
  @Override protected CoustomDemandActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorvato.leadtour.views.CoustomDemandActivity>
      extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Each of these four views is set in bind and read in unbind.
     */
    View payTypeView;

    View backView;

    View canView;

    View qrView;

    protected InnerUnbinder(final T target) {
      super(target);
    }

    /**
     * After super.unbind handles the base binder's work, this drops every field this binder set,
     * then detaches the four click listeners so the views stop calling into the activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.mTxStartTime = null;
      target.mTxPayType = null;
      target.mTxDes = null;
      target.mTxPerson = null;
      target.mTxPhone = null;
      target.mTxPrice = null;
      target.mTxEmail = null;
      target.mTxSpecial = null;
      target.mLineView = null;
      target.mImNext = null;

      payTypeView.setOnClickListener(null);
      backView.setOnClickListener(null);
      canView.setOnClickListener(null);
      qrView.setOnClickListener(null);
    }
  }
}
