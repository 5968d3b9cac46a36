/*
 * Binds BindMesActivity's views after the base binder runs. It looks up five required views into
 * the target's fields and gives tv_card, left_layout and btn_qr debounced click listeners. All
 * three forward to the single viewClick method, which tells them apart by id. The InnerUnbinder
 * keeps those three clicked views, so unbind can null the five fields and remove every listener
 * after the base unbind.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class BindMesActivity$$ViewBinder<T extends BindMesActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The id right_layout is stored in the field mRelativ, so the id and the field name differ
    // here.
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRelativ'");
    target.mRelativ = finder.castView(view, R.id.right_layout, "field 'mRelativ'");
    view = finder.findRequiredView(source, R.id.edt_cardno, "field 'edt_cardno'");
    target.edt_cardno = finder.castView(view, R.id.edt_cardno, "field 'edt_cardno'");
    view = finder.findRequiredView(source, R.id.edt_name, "field 'edt_name'");
    target.edt_name = finder.castView(view, R.id.edt_name, "field 'edt_name'");
    view = finder.findRequiredView(source, R.id.lly_bindmes, "field 'lly_bindmes'");
    target.lly_bindmes = finder.castView(view, R.id.lly_bindmes, "field 'lly_bindmes'");
    // tv_card is both a bound field and a click target, so one lookup serves both, and the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.tv_card, "field 'tv_card' and method 'viewClick'");
    target.tv_card = finder.castView(view, R.id.tv_card, "field 'tv_card'");
    unbinder.view2131689697 = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // released, so a quick double tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_layout, "method 'viewClick'");
    unbinder.view2131689720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_qr, "method 'viewClick'");
    unbinder.view2131689699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Called by the base bind, which lets the cast in bind succeed and gives unbind the three view
   * fields declared below.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BindMesActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View view2131689697;

    View view2131689720;

    View view2131689699;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mRelativ = null;
      target.edt_cardno = null;
      target.edt_name = null;
      target.lly_bindmes = null;
      target.tv_card = null;

      // These views are assigned only in bind, so calling unbind without a completed bind would
      // hit null here.
      view2131689697.setOnClickListener(null);
      view2131689720.setOnClickListener(null);
      view2131689699.setOnClickListener(null);

    }
  }
}
