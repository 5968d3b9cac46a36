/*
 * Connects FragmentTourMain to its inflated layout. bind looks up four views by id and stores them
 * in the fragment's fields, then wires five more views so that clicking any of them calls the
 * fragment's viewClick. It returns an InnerUnbinder that keeps those five clickable views so that
 * unbind can later clear the fields and detach the listeners. Unbinding works only once per bind.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvato.leadtour.R;

public class FragmentTourMain$$ViewBinder<T extends FragmentTourMain> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails instead of returning null when the id is absent
   * from source; the text argument names the field or method in that error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.scrollview_child, "field 'mScrollview'");
    target.mScrollview = finder.castView(view, R.id.scrollview_child, "field 'mScrollview'");
    view = finder.findRequiredView(source, R.id.lv_business, "field 'lv_business'");
    target.lv_business = finder.castView(view, R.id.lv_business, "field 'lv_business'");
    view = finder.findRequiredView(source, R.id.banner_buttom, "field 'mLinera'");
    target.mLinera = finder.castView(view, R.id.banner_buttom, "field 'mLinera'");
    view = finder.findRequiredView(source, R.id.fragment_layout, "field 'mLinera_fragment'");
    target.mLinera_fragment = finder.castView(view, R.id.fragment_layout, "field 'mLinera_fragment'");
    view = finder.findRequiredView(source, R.id.sale_buss, "method 'viewClick'");
    // Kept on the unbinder because the fragment has no field for this view, and unbind needs it to
    // remove the listener.
    unbinder.saleBussView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // pending, then forwards the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lucky_lottery, "method 'viewClick'");
    unbinder.luckyLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sale_buy, "method 'viewClick'");
    unbinder.saleBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sale_play, "method 'viewClick'");
    unbinder.salePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custom_line, "method 'viewClick'");
    unbinder.customLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclassed binder can supply its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FragmentTourMain> implements Unbinder {
    private T target;

    View saleBussView;
    View luckyLotteryView;
    View saleBuyView;
    View salePlayView;
    View customLineView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the four bound fields and removes the five click listeners; the unbinder itself still
     * holds the view references afterwards.
     */
    protected void unbind(T target) {
      target.mScrollview = null;
      target.lv_business = null;
      target.mLinera = null;
      target.mLinera_fragment = null;

      saleBussView.setOnClickListener(null);
      luckyLotteryView.setOnClickListener(null);
      saleBuyView.setOnClickListener(null);
      salePlayView.setOnClickListener(null);
      customLineView.setOnClickListener(null);
    }
  }
}
