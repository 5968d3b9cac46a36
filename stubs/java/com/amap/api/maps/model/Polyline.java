// Stand-in for AMap's line on the map: the options it was added with.
package com.amap.api.maps.model;

public class Polyline {
    final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
