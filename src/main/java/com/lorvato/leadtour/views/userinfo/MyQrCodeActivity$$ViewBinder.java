/*
 * Binds the QR code screen's views onto a MyQrCodeActivity and wires its back control, after the
 * parent binder has handled the base activity's views. The InnerUnbinder it returns keeps the
 * clicked view so that unbind can later clear both the fields and the listener.
 */
package com.lorvato.leadtour.views.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class MyQrCodeActivity$$ViewBinder<T extends MyQrCodeActivity> extends SoftBaseActivity$$ViewBinder<T> {
  /**
   * Each findRequiredView fails if the id is absent from the source, so the layout must contain
   * all seven ids used below.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The parent bind creates the unbinder through createUnbinder, so the cast holds because this
    // class overrides that factory.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The string passed with each lookup only labels the field or method in the error raised when
    // the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.member_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.member_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.imageView3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.imageView3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.nick_lead, "field 'txtViewNick'");
    target.txtViewNick = finder.castView(view, R.id.nick_lead, "field 'txtViewNick'");
    view = finder.findRequiredView(source, R.id.sex_lead, "field 'txtViewsex'");
    target.txtViewsex = finder.castView(view, R.id.sex_lead, "field 'txtViewsex'");
    view = finder.findRequiredView(source, R.id.re_view_top, "field 'WaveView2'");
    target.WaveView2 = finder.castView(view, R.id.re_view_top, "field 'WaveView2'");
    // left_layout gets no field on the activity, so the unbinder keeps the view itself in order to
    // detach the listener later.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so rapid double taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Called from the parent bind, so the subclass unbinder can hold this screen's extra view
   * reference.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyQrCodeActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent unbind runs first, then this class nulls every field it set and removes the click
     * listener, so the views are no longer reachable through the activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.right_layout = null;
      target.avatarView = null;
      target.imageView3 = null;
      target.txtViewNick = null;
      target.txtViewsex = null;
      target.WaveView2 = null;

      leftLayoutView.setOnClickListener(null);
    }
  }
}
