/*
 * Binds QrOrderActivity's layout views into its fields and wires click handling, after the base
 * activity binder has done its own binding. bind fills eight view fields, and three views
 * (btn_exactness, bt_buy, left_layout) get debouncing listeners that all forward to viewClick, so
 * the activity tells clicks apart by view id. The views that carry listeners are kept on the
 * returned InnerUnbinder, whose unbind later clears every field and detaches those listeners.
 */
package com.lorvato.leadtour.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class QrOrderActivity$$ViewBinder<T extends QrOrderActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // super.bind obtains its unbinder through createUnbinder, which this class overrides to return
    // its own InnerUnbinder, so the cast holds; the base activity's views are bound before any of
    // these.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The description string is used only to build the error message when the id is absent from
    // the layout or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.tv_puyytpe, "field 'tv_puyytpe'");
    target.tv_puyytpe = finder.castView(view, R.id.tv_puyytpe, "field 'tv_puyytpe'");
    view = finder.findRequiredView(source, R.id.tv_puymoney, "field 'tv_puymoney'");
    target.tv_puymoney = finder.castView(view, R.id.tv_puymoney, "field 'tv_puymoney'");
    view = finder.findRequiredView(source, R.id.iv_puymoney, "field 'iv_puymoney'");
    target.iv_puymoney = finder.castView(view, R.id.iv_puymoney, "field 'iv_puymoney'");
    view = finder.findRequiredView(source, R.id.rcly_member, "field 'mReclyView'");
    target.mReclyView = finder.castView(view, R.id.rcly_member, "field 'mReclyView'");
    view = finder.findRequiredView(source, R.id.edt_exactness, "field 'edt_exactness'");
    target.edt_exactness = finder.castView(view, R.id.edt_exactness, "field 'edt_exactness'");
    view = finder.findRequiredView(source, R.id.iv_exactness, "field 'iv_exactness'");
    target.iv_exactness = finder.castView(view, R.id.iv_exactness, "field 'iv_exactness'");
    // btn_exactness is both stored in a field and given a click handler, so its view is also kept
    // on the unbinder for listener removal.
    view = finder.findRequiredView(source, R.id.btn_exactness, "field 'btn_exactness' and method 'viewClick'");
    target.btn_exactness = finder.castView(view, R.id.btn_exactness, "field 'btn_exactness'");
    unbinder.btnExactnessView = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, so viewClick is
    // not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chose_use_time, "field 'chose_use_time'");
    target.chose_use_time = finder.castView(view, R.id.chose_use_time, "field 'chose_use_time'");
    // bt_buy has no field on the activity, only a click handler, so the unbinder's reference is
    // the only way to detach its listener later.
    view = finder.findRequiredView(source, R.id.bt_buy, "method 'viewClick'");
    unbinder.buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // left_layout is bound for clicks only here, with the same viewClick handler as the other two
    // clickable views.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the views that received listeners in bind, so unbind can detach them after the activity
   * fields have been cleared.
   */
  protected static class InnerUnbinder<T extends QrOrderActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View btnExactnessView;

    View buyView;

    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Clears the base class's bindings first, then nulls each field bound above and removes the
     * three click listeners. It relies on bind having run, because the saved view references are
     * only set there.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mNext = null;
      target.tv_puyytpe = null;
      target.tv_puymoney = null;
      target.iv_puymoney = null;
      target.mReclyView = null;
      target.edt_exactness = null;
      target.iv_exactness = null;
      btnExactnessView.setOnClickListener(null);
      target.btn_exactness = null;
      target.chose_use_time = null;
      buyView.setOnClickListener(null);
      leftLayoutView.setOnClickListener(null);
    }
  }
}
