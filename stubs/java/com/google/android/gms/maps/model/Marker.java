// Stand-in for Google's marker: the options it was added with, its position and visibility kept
// as state; equal only to itself.
package com.google.android.gms.maps.model;

public class Marker {
    final MarkerOptions options;
    private boolean visible = true;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
