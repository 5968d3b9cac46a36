/*
 * Binds and unbinds the optional tv_title view of a SoftBaseActivity. bind stores the view in
 * mTitle, or null when the layout has none, and returns an unbinder. unbind sets mTitle back to
 * null and forgets its target, so a second call throws IllegalStateException.
 */
package com.lorvato.leadtour.views.base;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvato.leadtour.R;

public class SoftBaseActivity$$ViewBinder<T extends SoftBaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mTitle = finder.findOptionalViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that also clears their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SoftBaseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitle = null;
    }
  }
}
