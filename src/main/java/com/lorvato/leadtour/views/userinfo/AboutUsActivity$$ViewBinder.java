/*
 * Binds the about screen's views and click handlers onto an AboutUsActivity, on top of the
 * bindings made by the base activity's binder. bind first runs the parent binding, then looks up
 * three required views into the activity's fields and attaches click listeners to two more views,
 * both routing to target.onViewClick. The two clickable views are kept in the unbinder so that
 * unbind can detach their listeners, while the three fields are set back to null.
 */
package com.lorvato.leadtour.views.userinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The parent binding runs first so base-class views are bound too; the cast holds because
    // createUnbinder below returns this subclass's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'right_layout'");
    target.right_layout = finder.castView(view, R.id.right_layout, "field 'right_layout'");
    view = finder.findRequiredView(source, R.id.tv_aboutus_introduce, "field 'tv_aboutus_introduce'");
    target.tv_aboutus_introduce = finder.castView(view, R.id.tv_aboutus_introduce, "field 'tv_aboutus_introduce'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    // The description names the handler method, so a missing view is reported against onViewClick
    // rather than a field.
    view = finder.findRequiredView(source, R.id.left_layout, "method 'onViewClick'");
    // Stored so unbind can later remove this listener.
    unbinder.leftLayoutView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onViewClick'");
    unbinder.commentView = view;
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
    // Overriding this makes the parent bind build this subclass, which the cast in bind requires.
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AboutUsActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can clear this view's click listener.
     */
    View leftLayoutView;

    View commentView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Lets the parent clear the base-class bindings before this level's fields are cleared.
      super.unbind(target);
      target.right_layout = null;
      target.tv_aboutus_introduce = null;
      target.tv_version = null;

      // Clearing the listeners drops the anonymous listeners that capture the target activity.
      leftLayoutView.setOnClickListener(null);
      commentView.setOnClickListener(null);
    }
  }
}
