/*
 * Binds an AddfriendActivity's views after the base binder has run. It looks up the message box
 * and stores it on the activity, then attaches debounced click listeners to the left and right
 * layouts, both of which call the activity's onViewClick. The views that carry listeners are kept
 * on the returned unbinder. Its unbind runs the base cleanup, clears the field and then removes
 * both listeners.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class AddfriendActivity$$ViewBinder<T extends AddfriendActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast expects the base binder to return the InnerUnbinder that createUnbinder below
    // builds, so the listener views can be stored on it.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.edt_word, "field 'edt_word'");
    target.edt_word = finder.castView(view, R.id.edt_word, "field 'edt_word'");
    // The description string is the text findRequiredView reports if the id is absent. Here it
    // names the handler method, because this view is not stored as a field on the activity.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    // Kept only so unbind can detach the listener later; the activity has no field for this view.
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_layout, "method 'onViewClick'");
    unbinder.rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddfriendActivity>
      extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
     View leftLayoutView;

     View rightLayoutView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);
      // Clearing the field and the listeners lets the activity's views be released once the
      // binding is undone.
      target.edt_word = null;

      leftLayoutView.setOnClickListener(null);

      rightLayoutView.setOnClickListener(null);

    }
  }
}
