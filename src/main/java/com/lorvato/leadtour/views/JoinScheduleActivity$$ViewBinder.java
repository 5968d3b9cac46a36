/*
 * Connects JoinScheduleActivity's five views to its fields and its two title-bar layouts to
 * onViewClick, and undoes this on unbind. bind extends the superclass binding. The back and next
 * layouts are also kept on InnerUnbinder, so their listeners can still be removed after the fields
 * are nulled.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class JoinScheduleActivity$$ViewBinder<T extends JoinScheduleActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // This cast needs super.bind to return the InnerUnbinder that createUnbinder builds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // A missing id makes findRequiredView throw, with this text naming the field and method.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mExit' and method 'onViewClick'");
    target.mExit = finder.castView(view, R.id.left_layout, "field 'mExit'");
    unbinder.view2131689720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The image, the right text and the team number field are bound without listeners and are not
    // stored on the unbinder.
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imv_next, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext' and method 'onViewClick'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    unbinder.view2131689873 = view;
    // The debouncing listener drops a second click that arrives in quick succession before
    // forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.team_no, "field 'mTeamNo'");
    target.mTeamNo = finder.castView(view, R.id.team_no, "field 'mTeamNo'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends JoinScheduleActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    View view2131689720;
    View view2131689873;

    protected InnerUnbinder(final T target) {
      super(target);
    }

    /**
     * The superclass cleanup runs first; then both listeners are cleared and all five fields are
     * nulled.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      view2131689720.setOnClickListener(null);
      target.mExit = null;
      target.mImageView = null;
      target.mTvRight = null;
      view2131689873.setOnClickListener(null);
      target.mNext = null;
      target.mTeamNo = null;
    }
  }
}
