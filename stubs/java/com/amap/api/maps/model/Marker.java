// Stand-in for AMap's marker: the options it was added with; equal only to itself.
package com.amap.api.maps.model;

public class Marker {
    final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
