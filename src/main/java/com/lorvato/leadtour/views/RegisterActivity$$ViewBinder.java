/*
 * Binds RegisterActivity's layout views into its fields and attaches click handling, building on
 * the base activity binder. Nine views are bound to fields. Five of them (rig_next, getCode,
 * imv_next, left_layout, tx_country) also get debouncing listeners that all call onViewClick,
 * where the activity switches on the view id. Each clickable view is saved on the InnerUnbinder
 * returned from bind, so that unbind can null the fields and remove exactly those listeners.
 */
package com.lorvato.leadtour.views;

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

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast works because createUnbinder below returns this class's InnerUnbinder, and
    // super.bind uses it. Base-class views are therefore bound first.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The description names both the field and the method so that a missing or mistyped view
    // produces an error naming both bindings.
    view = finder.findRequiredView(source, R.id.rig_next, "field 'btnRig' and method 'onViewClick'");
    target.btnRig = finder.castView(view, R.id.rig_next, "field 'btnRig'");
    unbinder.rigNextView = view;
    // The debouncing wrapper drops quick repeat clicks, which keeps a double tap from firing
    // onViewClick twice, for example sending two verification-code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'onViewClick'");
    target.mGetCode = finder.castView(view, R.id.getCode, "field 'mGetCode'");
    unbinder.getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // rig_next and imv_next both route to onViewClick, which treats them the same way and submits
    // the registration.
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImNext' and method 'onViewClick'");
    target.mImNext = finder.castView(view, R.id.imv_next, "field 'mImNext'");
    unbinder.imvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // tv_right, et_rgphone, etMobi and et_checkcode are field-only bindings with no listener, so
    // they need no entry on the unbinder.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.et_rgphone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_rgphone, "field 'mEtPhone'");
    // The view with id etMobi fills mEtPwd, which the activity reads as the password input.
    view = finder.findRequiredView(source, R.id.etMobi, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.etMobi, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.et_checkcode, "field 'mEtCode'");
    target.mEtCode = finder.castView(view, R.id.et_checkcode, "field 'mEtCode'");
    // The back area is both stored as mLeftBack and made clickable.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftBack' and method 'onViewClick'");
    target.mLeftBack = finder.castView(view, R.id.left_layout, "field 'mLeftBack'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_country, "field 'mTvCountry' and method 'onViewClick'");
    target.mTvCountry = finder.castView(view, R.id.tx_country, "field 'mTvCountry'");
    unbinder.txCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps one reference per clickable view bound above, five in all, so unbind can detach their
   * listeners.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View rigNextView;

    View getCodeView;

    View imvNextView;

    View leftLayoutView;

    View txCountryView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * After the base unbind, it removes each listener before nulling the matching field and nulls
     * the field-only views. All saved views must be non-null, which holds only after bind has
     * completed.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      rigNextView.setOnClickListener(null);
      target.btnRig = null;
      getCodeView.setOnClickListener(null);
      target.mGetCode = null;
      imvNextView.setOnClickListener(null);
      target.mImNext = null;
      target.mTvRight = null;
      target.mEtPhone = null;
      target.mEtPwd = null;
      target.mEtCode = null;
      leftLayoutView.setOnClickListener(null);
      target.mLeftBack = null;
      txCountryView.setOnClickListener(null);
      target.mTvCountry = null;
    }
  }
}
