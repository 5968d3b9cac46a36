/*
 * Keeps one AMap marker and its own copy of the trajectory. setPoints places the marker on the
 * first point. startSmoothMove precomputes cumulative segment lengths and posts a main-thread
 * runnable that places the marker each frame by the fraction of time elapsed. The moving field is
 * the only handle to a pending animation, and every entry point calls stopMove first, so at most
 * one animation runs.
 */
package com.lorvato.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 沿轨迹平滑移动的地图标记：设置轨迹后标记出现在起点，startSmoothMove 在总时长内按距离匀速走到终点
 */
public class SmoothMarker {

    /**
     * Delay between position updates in milliseconds, which gives about 60 updates a second.
     */
    private static final long STEP = 16;

    private final AMap aMap;
    /**
     * A main-looper handler, so the runnable moves the marker on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private final List<LatLng> points = new ArrayList<LatLng>();
    private String title;
    private long totalDuration = 5000;
    private Marker marker;
    private Runnable moving;

    public SmoothMarker(AMap aMap, Context context) {
        this.aMap = aMap;
    }

    /** 标记的图标；标记已在地图上时立即换上 */
    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    /** 轨迹和标记的标题；停止正在进行的移动，标记放到轨迹起点 */
    public void setPoints(List<LatLng> points, String title) {
        // Cancels any running animation first. It holds a lengths array built for the old points
        // and would otherwise index into the new list.
        stopMove();
        this.points.clear();
        this.points.addAll(points);
        this.title = title;
        // With no points, an existing marker stays where it was.
        if (this.points.isEmpty()) {
            return;
        }
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().icon(descriptor).position(this.points.get(0)).title(title));
        } else {
            marker.setPosition(this.points.get(0));
        }
    }

    /** 走完整条轨迹的时长，毫秒 */
    public void setTotalDuration(int duration) {
        totalDuration = duration;
    }

    /**
     * Needs a marker created by setPoints and at least two points; otherwise it returns without
     * moving anything.
     */
    public void startSmoothMove() {
        stopMove();
        if (marker == null || points.size() < 2) {
            return;
        }
        // lengths[i] is the distance travelled from point 0 to point i, and lengths[0] keeps its
        // default 0. For example, segments of 1 and 3 give [0, 1, 4].
        final double[] lengths = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            lengths[i] = lengths[i - 1] + distance(points.get(i - 1), points.get(i));
        }
        final long start = SystemClock.uptimeMillis();
        moving = new Runnable() {
            @Override
            public void run() {
                // Fraction of the duration elapsed, capped at 1. The max with 1 avoids dividing by
                // zero for a duration of 0 or less, and then the first frame jumps straight to the
                // end.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) Math.max(totalDuration, 1));
                marker.setPosition(along(lengths, t));
                if (t < 1f) {
                    handler.postDelayed(this, STEP);
                } else {
                    // Clears the handle, so a later stopMove has nothing to remove.
                    moving = null;
                }
            }
        };
        handler.post(moving);
    }

    /** 停止移动，把标记从地图上移走 */
    public void removeMarker() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private void stopMove() {
        if (moving != null) {
            handler.removeCallbacks(moving);
            moving = null;
        }
    }

    /** 走过总长 t 倍处的位置 */
    private LatLng along(double[] lengths, float t) {
        double total = lengths[lengths.length - 1];
        // If the total length is zero (all points equal) or the run is finished, the last point is
        // returned directly.
        if (total == 0 || t >= 1f) {
            return points.get(points.size() - 1);
        }
        double at = total * t;
        int i = 1;
        // Finds the first segment whose end length reaches the target, stopping at the last
        // segment. With [0, 1, 4] and t = 0.5, the target is 2, which gives i = 2 and f = (2 - 1)
        // / 3.
        while (i < lengths.length - 1 && lengths[i] < at) {
            i++;
        }
        double part = lengths[i] - lengths[i - 1];
        // A zero-length segment (a repeated point) takes f = 1 instead of dividing by zero.
        double f = part == 0 ? 1 : (at - lengths[i - 1]) / part;
        LatLng a = points.get(i - 1);
        LatLng b = points.get(i);
        return new LatLng(a.latitude + (b.latitude - a.latitude) * f, a.longitude + (b.longitude - a.longitude) * f);
    }

    /**
     * Planar distance in degrees. Only its share of the total matters, because along works with
     * fractions.
     */
    private static double distance(LatLng a, LatLng b) {
        double dLat = a.latitude - b.latitude;
        double dLng = a.longitude - b.longitude;
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }
}
