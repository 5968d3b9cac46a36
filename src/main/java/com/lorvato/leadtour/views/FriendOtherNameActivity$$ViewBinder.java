/*
 * Looks up the remark field and wires the header's left and right views to
 * FriendOtherNameActivity's onViewClick through debouncing listeners. bind lets the parent binder
 * run first and expects back this class's InnerUnbinder. The two clickable views have no activity
 * fields, so the unbinder keeps them. Unbinding clears the text field and detaches both listeners
 * after the parent's unbind.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class FriendOtherNameActivity$$ViewBinder<T extends FriendOtherNameActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.edt_beizhu, "field 'edt_beizhu'");
    target.edt_beizhu = finder.castView(view, R.id.edt_beizhu, "field 'edt_beizhu'");
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // right_layout acts as the save action; only its click is bound.
    view = finder.findRequiredView(source, R.id.right_layout, "method 'onViewClick'");
    unbinder.rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FriendOtherNameActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View leftLayoutView;

    View rightLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's unbind runs first; afterwards the remark field is set to null and both stored
     * views lose their listeners.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.edt_beizhu = null;

      leftLayoutView.setOnClickListener(null);

      rightLayoutView.setOnClickListener(null);
    }
  }
}
