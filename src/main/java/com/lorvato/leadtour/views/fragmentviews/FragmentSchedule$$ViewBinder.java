/*
 * Binds FragmentSchedule's annotated fields to views in the given layout and sends clicks on the
 * left and right title areas to its onviewClick handler. bind looks up each required view by id,
 * casts it to the field's type and stores it on the target. The two clickable views are also kept
 * in the unbinder so their listeners can be removed later. The returned InnerUnbinder clears those
 * listeners and sets every bound field back to null, and may be used only once.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvato.leadtour.R;

public class FragmentSchedule$$ViewBinder<T extends FragmentSchedule> implements ViewBinder<T> {
  /**
   * findRequiredView stops with an error when source lacks an id, so the layout must contain all
   * seven ids; the description string names the field in that error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mRight' and method 'onviewClick'");
    target.mRight = finder.castView(view, R.id.right_layout, "field 'mRight'");
    unbinder.rightLayoutView = view;
    // The debouncing listener filters rapid repeated taps before passing the view on to
    // onviewClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onviewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title2, "field 'viewTop'");
    target.viewTop = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTtile'");
    target.mTtile = finder.castView(view, R.id.tv_title, "field 'mTtile'");
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mLeftView' and method 'onviewClick'");
    target.mLeftView = finder.castView(view, R.id.left_layout, "field 'mLeftView'");
    unbinder.leftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onviewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mLeftimgView'");
    target.mLeftimgView = finder.castView(view, R.id.iv_back, "field 'mLeftimgView'");
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mRightimgView'");
    target.mRightimgView = finder.castView(view, R.id.imv_next, "field 'mRightimgView'");
    view = finder.findRequiredView(source, R.id.right_fragment, "field 'mDetailFragment'");
    target.mDetailFragment = finder.castView(view, R.id.right_fragment, "field 'mDetailFragment'");
    return unbinder;
  }

  /**
   * Hook that a subclass binder can override to return an unbinder that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FragmentSchedule> implements Unbinder {
    private T target;

    View rightLayoutView;

    View leftLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the click listeners matters because each anonymous listener captures target, and a
     * view that keeps one would keep the fragment reachable.
     */
    protected void unbind(T target) {
      rightLayoutView.setOnClickListener(null);
      target.mRight = null;
      target.viewTop = null;
      target.mTtile = null;
      leftLayoutView.setOnClickListener(null);
      target.mLeftView = null;
      target.mLeftimgView = null;
      target.mRightimgView = null;
      target.mDetailFragment = null;
    }
  }
}
