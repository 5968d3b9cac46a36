/*
 * Connects GroupDetailActivity's views to its fields and to its click handler, and disconnects
 * them again. bind first lets the superclass bind its own views. It then looks up five views by id
 * and stores each in a target field. The back image, group name and quit button also get a click
 * listener that forwards to onViewClick. Those three views are kept on InnerUnbinder, whose unbind
 * clears their listeners and nulls all five fields.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.server.DemoGridView;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class GroupDetailActivity$$ViewBinder<T extends GroupDetailActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on the superclass returning the unbinder built by createUnbinder below, so
    // that this InnerUnbinder's view fields exist.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the layout; the text names the field and
    // method for that error.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mTitleLeft' and method 'onViewClick'");
    target.mTitleLeft = finder.castView(view, R.id.iv_back, "field 'mTitleLeft'");
    // Kept here because unbind nulls mTitleLeft but still has to remove this listener.
    unbinder.view2131689721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The grid gets no listener, so it is not stored on the unbinder.
    view = finder.findRequiredView(source, R.id.gridview, "field 'mDemoGrid'");
    target.mDemoGrid = finder.castView(view, R.id.gridview, "field 'mDemoGrid'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'mTxTeamNick' and method 'onViewClick'");
    target.mTxTeamNick = finder.castView(view, R.id.group_name, "field 'mTxTeamNick'");
    unbinder.view2131689751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_group_name, "field 'mTxMyNick'");
    target.mTxMyNick = finder.castView(view, R.id.my_group_name, "field 'mTxMyNick'");
    view = finder.findRequiredView(source, R.id.group_quit, "field 'mQuitButton' and method 'onViewClick'");
    target.mQuitButton = finder.castView(view, R.id.group_quit, "field 'mQuitButton'");
    unbinder.view2131689754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GroupDetailActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View view2131689721;
    View view2131689751;
    View view2131689754;

    protected InnerUnbinder(final T target) {
      super(target);
    }

    /**
     * The superclass cleanup runs first; then each stored view's listener is detached before the
     * fields are nulled.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      view2131689721.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mDemoGrid = null;
      view2131689751.setOnClickListener(null);
      target.mTxTeamNick = null;
      target.mTxMyNick = null;
      view2131689754.setOnClickListener(null);
      target.mQuitButton = null;
    }
  }
}
