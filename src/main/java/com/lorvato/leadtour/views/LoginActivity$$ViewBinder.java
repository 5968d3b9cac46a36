/*
 * Wires LoginActivity to its layout. It runs the parent's binding first, then fills ten view
 * fields by id and sends taps on eight views to the single viewClick method. Those eight are the
 * left and right header areas, forgot-password, login, country, and the ib_qq, ib_sin and
 * ib_wechat buttons. InnerUnbinder keeps each of the eight clickable views so unbind can detach
 * their listeners and null the fields.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast expects the unbinder built by the parent to come from this class's createUnbinder,
    // so the eight view slots exist.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The left area is both a field and a click target, so the same view is cast into the field
    // and also stored for unbind.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mExit' and method 'viewClick'");
    target.mExit = finder.castView(view, R.id.left_layout, "field 'mExit'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The next icon and right text are fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imv_next, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.forgret_pass, "field 'mForget' and method 'viewClick'");
    target.mForget = finder.castView(view, R.id.forgret_pass, "field 'mForget'");
    unbinder.forgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext' and method 'viewClick'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    unbinder.rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The phone and password inputs and the other-login container are plain field bindings.
    view = finder.findRequiredView(source, R.id.etMobile, "field 'mEdtMobile'");
    target.mEdtMobile = finder.castView(view, R.id.etMobile, "field 'mEdtMobile'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'mEdPass'");
    target.mEdPass = finder.castView(view, R.id.et_pass, "field 'mEdPass'");
    view = finder.findRequiredView(source, R.id.other_login, "field 'mLLViews'");
    target.mLLViews = finder.castView(view, R.id.other_login, "field 'mLLViews'");
    // The login button, like the country text below, gets both a field and a click route to
    // viewClick.
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'viewClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_country, "field 'mTvCountry' and method 'viewClick'");
    target.mTvCountry = finder.castView(view, R.id.tx_country, "field 'mTvCountry'");
    unbinder.countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The three third-party buttons get no fields; they are kept only in the unbinder so their
    // listeners can be removed.
    view = finder.findRequiredView(source, R.id.ib_qq, "method 'viewClick'");
    unbinder.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_sin, "method 'viewClick'");
    unbinder.sinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_wechat, "method 'viewClick'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    // Returns this class's unbinder, so the cast in bind succeeds.
    return new InnerUnbinder(target);
  }

  /**
   * Holds each clickable view, because the target has no field for some of them, such as the three
   * third-party buttons.
   */
  protected static class InnerUnbinder<T extends LoginActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;
    View forgetPassView;
    View rightLayoutView;
    View loginView;
    View countryView;
    View qqView;
    View sinView;
    View wechatView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * After the parent's unbind, detaches all eight listeners and nulls all ten fields, so the
     * views no longer reference the activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      leftLayoutView.setOnClickListener(null);
      target.mExit = null;
      target.mImageView = null;
      target.mTvRight = null;
      forgetPassView.setOnClickListener(null);
      target.mForget = null;
      rightLayoutView.setOnClickListener(null);
      target.mNext = null;
      target.mEdtMobile = null;
      target.mEdPass = null;
      target.mLLViews = null;
      loginView.setOnClickListener(null);
      target.login = null;
      countryView.setOnClickListener(null);
      target.mTvCountry = null;

      qqView.setOnClickListener(null);
      sinView.setOnClickListener(null);
      wechatView.setOnClickListener(null);
    }
  }
}
