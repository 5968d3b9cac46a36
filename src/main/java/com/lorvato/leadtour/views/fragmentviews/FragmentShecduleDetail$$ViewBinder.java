/*
 * Binds the views of a FragmentShecduleDetail to its fields and its click handler, and later
 * undoes that binding. bind looks up each required id in the source and casts it into the matching
 * target field. For five clickable ids it installs a DebouncingOnClickListener that forwards to
 * target.onViewClick. It returns an InnerUnbinder that keeps those five views. unbind on that
 * object must follow bind and works once: it nulls the target's view fields and clears the
 * listeners, and a second call throws IllegalStateException.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorvato.leadtour.R;

public class FragmentShecduleDetail$$ViewBinder<T extends FragmentShecduleDetail> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that each clickable view can be stored on it as soon as
        // it is found; createUnbinder is protected so a subclass can supply its own InnerUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the field or method in that failure; castView then converts the View to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.teamNo, "field 'teamNo'");
        target.teamNo = finder.castView(view, R.id.teamNo, "field 'teamNo'");
        view = finder.findRequiredView(source, R.id.rec_days, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rec_days, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_schedule_weather, "field 'tv_schedule_weather'");
        target.tv_schedule_weather = finder.castView(view, R.id.tv_schedule_weather, "field 'tv_schedule_weather'");
        view = finder.findRequiredView(source, R.id.iv_schedule_weather, "field 'iv_schedule_weather'");
        target.iv_schedule_weather = finder.castView(view, R.id.iv_schedule_weather, "field 'iv_schedule_weather'");
        // The id decides which view each field holds: tx_apply_count goes into mLineMine and
        // tx_mine into mLineGroup.
        view = finder.findRequiredView(source, R.id.tx_apply_count, "field 'mLineMine'");
        target.mLineMine = finder.castView(view, R.id.tx_apply_count, "field 'mLineMine'");
        view = finder.findRequiredView(source, R.id.tx_mine, "field 'mLineGroup'");
        target.mLineGroup = finder.castView(view, R.id.tx_mine, "field 'mLineGroup'");
        view = finder.findRequiredView(source, R.id.title1, "field 'title1'");
        target.title1 = finder.castView(view, R.id.title1, "field 'title1'");
        // This view is both a field and a click source, so it is also stored on the unbinder,
        // which can then clear its listener without reading the target field.
        view = finder.findRequiredView(source, R.id.ll_see_photo, "field 'll_see_photo' and method 'onViewClick'");
        target.ll_see_photo = finder.castView(view, R.id.ll_see_photo, "field 'll_see_photo'");
        unbinder.llSeePhoto = view;
        // The debouncing listener drops a repeated tap that arrives before the previous one has
        // been handled, so onViewClick does not run twice for one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.route_buy, "field 'llRoute' and method 'onViewClick'");
        target.llRoute = finder.castView(view, R.id.route_buy, "field 'llRoute'");
        unbinder.routeBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // These last three ids have no field on the target; the unbinder's reference is the only
        // handle kept for clearing their listeners.
        view = finder.findRequiredView(source, R.id.ll_bro_mine, "method 'onViewClick'");
        unbinder.llBroMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lead_location, "method 'onViewClick'");
        unbinder.leadLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bro_gourp, "method 'onViewClick'");
        unbinder.llBroGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Simple unbinder that holds references to the views and actually performs the unbinding.
     */
    protected static class InnerUnbinder<T extends FragmentShecduleDetail> implements Unbinder {
        /**
         * Set to null once unbinding has run; unbind() uses that null to detect a second call.
         */
        private T target;

        /**
         * References to the five clickable views, filled in by bind and used only to remove their
         * listeners.
         */
        View llSeePhoto;

        View routeBuy;

        View llBroMine;

        View leadLocation;

        View llBroGroup;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Fields are nulled first and listeners cleared after; the listeners are reached through
         * this object's references because three of the clicked views have no target field.
         */
        protected void unbind(T target) {
            target.teamNo = null;
            target.mRecyclerView = null;
            target.tv_schedule_weather = null;
            target.iv_schedule_weather = null;
            target.mLineMine = null;
            target.mLineGroup = null;
            target.title1 = null;
            target.ll_see_photo = null;
            target.llRoute = null;

            llSeePhoto.setOnClickListener(null);
            routeBuy.setOnClickListener(null);
            llBroMine.setOnClickListener(null);
            leadLocation.setOnClickListener(null);
            llBroGroup.setOnClickListener(null);
        }
    }
}
