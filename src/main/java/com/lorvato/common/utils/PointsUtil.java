/*
 * Finds the trajectory point nearest a position by scanning the list once.
 */
package com.lorvato.common.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 轨迹点工具
 */
public class PointsUtil {

    /**
     * 轨迹上离给定位置最近的点：返回它在列表中的下标和该点；列表为空时下标为 0、点为给定位置
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng position) {
        int index = 0;
        double shortest = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            LatLng p = points.get(i);
            double dLat = p.latitude - position.latitude;
            double dLng = p.longitude - position.longitude;
            // Squared difference in degrees, treating latitude and longitude as flat coordinates.
            // Skipping the square root keeps the same ordering.
            double d = dLat * dLat + dLng * dLng;
            // Strict less-than keeps the first point on a tie; for example, two points at equal
            // distance return the lower index.
            if (d < shortest) {
                shortest = d;
                index = i;
            }
        }
        return new Pair<Integer, LatLng>(index, points.isEmpty() ? position : points.get(index));
    }
}
