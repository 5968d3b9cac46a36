/*
 * Binds ChanggePwdAvtivity's views after the SoftBaseActivity binder has bound its own. The
 * right_layout container, the three GridPasswordView inputs, the tv_pwd label and the btn_qr
 * button go into target fields. btn_qr and left_layout also get debounced click listeners that
 * call target.viewClick. btn_qr is both a field and a click source, so one lookup serves both.
 * InnerUnbinder keeps the two clickable views so that unbind can detach their listeners along with
 * clearing the fields.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class ChanggePwdAvtivity$$ViewBinder<T extends ChanggePwdAvtivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    view = finder.findRequiredView(source, R.id.pswViewone, "field 'pswViewone'");
    target.pswViewone = finder.castView(view, R.id.pswViewone, "field 'pswViewone'");
    view = finder.findRequiredView(source, R.id.pswViewtwo, "field 'pswViewtwo'");
    target.pswViewtwo = finder.castView(view, R.id.pswViewtwo, "field 'pswViewtwo'");
    view = finder.findRequiredView(source, R.id.pswViewthree, "field 'pswViewthree'");
    target.pswViewthree = finder.castView(view, R.id.pswViewthree, "field 'pswViewthree'");
    view = finder.findRequiredView(source, R.id.tv_pwd, "field 'tv_pwd'");
    target.tv_pwd = finder.castView(view, R.id.tv_pwd, "field 'tv_pwd'");
    // The description names both bindings, so a missing btn_qr reports the field and the method in
    // one exception message.
    view = finder.findRequiredView(source, R.id.btn_qr, "field 'btn_qr' and method 'viewClick'");
    target.btn_qr = finder.castView(view, R.id.btn_qr, "field 'btn_qr'");
    unbinder.qrView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap on btn_qr does not send the change request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    unbinder.leftLayoutView = view;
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

  protected static class InnerUnbinder<T extends ChanggePwdAvtivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View qrView;

    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      target.mNext = null;
      target.pswViewone = null;
      target.pswViewtwo = null;
      target.pswViewthree = null;
      target.tv_pwd = null;

      // The listener is removed through the stored qrView because target.btn_qr is set to null on
      // the next line.
      qrView.setOnClickListener(null);
      target.btn_qr = null;
      leftLayoutView.setOnClickListener(null);
    }
  }
}
