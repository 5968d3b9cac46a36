/*
 * Wires the fragment's four buttons to its click handler and removes that wiring later. bind looks
 * up each required view in the source and stores the btn_sc view in the fragment's mBtnSte field.
 * It gives every view a debouncing listener that forwards the click to onButtonClick, and records
 * each view in the unbinder it returns. Calling unbind on that unbinder clears all four listeners
 * and the field; a second call throws IllegalStateException.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvato.leadtour.R;

public class FragmentSteward$$ViewBinder<T extends com.lorvato.leadtour.views.fragmentviews.FragmentSteward> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view can be recorded in it as soon as
    // it is found; createUnbinder is protected so a subclass can supply its own InnerUnbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, using the given description, when the id is absent, so all four ids
    // must exist in the view the fragment binds.
    view = finder.findRequiredView(source, R.id.btn_sc, "field 'mBtnSte' and method 'onButtonClick'");
    target.mBtnSte = finder.castView(view, R.id.btn_sc, "field 'mBtnSte'");
    unbinder.btnSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    // btn_yxq, btn_pay and btn_font only receive a listener; unlike btn_sc, none of them is
    // assigned to a field of the fragment.
    view = finder.findRequiredView(source, R.id.btn_yxq, "method 'onButtonClick'");
    unbinder.btnYxq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onButtonClick'");
    unbinder.btnPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_font, "method 'onButtonClick'");
    unbinder.btnFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FragmentSteward> implements Unbinder {
    private T target;

    View btnSc;

    View btnYxq;

    View btnPay;

    View btnFont;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first unbind makes unbinding a one-shot operation.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      btnSc.setOnClickListener(null);
      target.mBtnSte = null;
      btnYxq.setOnClickListener(null);
      btnPay.setOnClickListener(null);
      btnFont.setOnClickListener(null);
    }
  }
}
