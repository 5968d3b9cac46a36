// Stand-in for AMap's marker: the options it was added with, its position and icon kept as state;
// equal only to itself. Removing it takes it off the map it was added to.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    final MarkerOptions options;
    private final List<Marker> onMap;

    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.options = options;
        this.onMap = onMap;
    }

    public void remove() {
        onMap.remove(this);
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }
}
