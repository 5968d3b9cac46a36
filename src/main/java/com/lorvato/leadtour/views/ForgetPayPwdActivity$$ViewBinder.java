/*
 * Connects ForgetPayPwdActivity's annotated fields to views in its layout, and sends clicks on
 * four views to viewClick, on top of the base activity's binder. bind first lets the superclass
 * bind its own views. It then looks up each view by id and casts it into the activity field. For
 * clickable views it also installs a listener and records the view on the unbinder. The unbinder
 * later reverses this: it clears the superclass bindings, nulls each field and removes each stored
 * listener.
 */
package com.lorvato.leadtour.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class ForgetPayPwdActivity$$ViewBinder<T extends ForgetPayPwdActivity> extends SoftBaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The superclass result is cast to this file's InnerUnbinder so that the click views below can
    // be saved on it for unbinding.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails, quoting the given description, when the id is missing from the
    // layout, so every view listed here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'viewClick'");
    target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'");
    unbinder.getCodeView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap does not run viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_checkcode, "field 'et_checkcode'");
    target.et_checkcode = finder.castView(view, R.id.et_checkcode, "field 'et_checkcode'");
    view = finder.findRequiredView(source, R.id.lly_mobile, "field 'lly_mobile'");
    target.lly_mobile = finder.castView(view, R.id.lly_mobile, "field 'lly_mobile'");
    view = finder.findRequiredView(source, R.id.lly_code, "field 'lly_code'");
    target.lly_code = finder.castView(view, R.id.lly_code, "field 'lly_code'");
    view = finder.findRequiredView(source, R.id.tv_notbind, "field 'tv_notbind'");
    target.tv_notbind = finder.castView(view, R.id.tv_notbind, "field 'tv_notbind'");
    view = finder.findRequiredView(source, R.id.btn_gobind, "field 'btn_gobind' and method 'viewClick'");
    target.btn_gobind = finder.castView(view, R.id.btn_gobind, "field 'btn_gobind'");
    unbinder.btnGobindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rig_next, "field 'rig_next' and method 'viewClick'");
    target.rig_next = finder.castView(view, R.id.rig_next, "field 'rig_next'");
    unbinder.rigNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // left_layout has no activity field, only the click method, so only its view is kept on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the four clickable views so that unbind can remove their listeners after the fields are
   * nulled.
   */
  protected static class InnerUnbinder<T extends ForgetPayPwdActivity> extends
      SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View getCodeView;

    View btnGobindView;

    View rigNextView;

    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The base bindings are released first. Then the fields are nulled and the listeners
      // detached, so the views no longer hold the activity through the anonymous listeners, which
      // capture target.
      super.unbind(target);

      target.mNext = null;
      target.tv_phone = null;
      getCodeView.setOnClickListener(null);
      target.getCode = null;
      target.et_checkcode = null;
      target.lly_mobile = null;
      target.lly_code = null;
      target.tv_notbind = null;
      btnGobindView.setOnClickListener(null);
      target.btn_gobind = null;
      rigNextView.setOnClickListener(null);
      target.rig_next = null;
      leftLayoutView.setOnClickListener(null);
    }
  }
}
