/*
 * Binds four views of GoogleMapActivity by layout id, after the base binder's views, and supplies
 * an unbinder that clears them again. bind and the inner unbind mirror each other: every field set
 * in one is nulled in the other.
 */
package com.lorvato.leadtour.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity$$ViewBinder;

public class GoogleMapActivity$$ViewBinder<T extends GoogleMapActivity> extends SoftBaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The base binder runs first so its fields are set before this class's. Its result is cast to
    // this class's InnerUnbinder, which createUnbinder below supplies.
    GoogleMapActivity$$ViewBinder.InnerUnbinder unbinder = (GoogleMapActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // Each lookup is required: findRequiredView fails, citing the quoted field, when the id is
    // missing from source. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.left_layout, "field 'mExit'");
    target.mExit = finder.castView(view, R.id.left_layout, "field 'mExit'");
    view = finder.findRequiredView(source, R.id.imv_next, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imv_next, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.right_layout, "field 'mNext'");
    target.mNext = finder.castView(view, R.id.right_layout, "field 'mNext'");
    return unbinder;
  }

  @Override
  protected GoogleMapActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new GoogleMapActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GoogleMapActivity> extends SoftBaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base fields are cleared first, then the four fields set in bind, so the activity holds no
      // view references after unbinding.
      super.unbind(target);
      target.mExit = null;
      target.mImageView = null;
      target.mTvRight = null;
      target.mNext = null;
    }
  }
}
