// Stand-in for Google's marker: the options it was added with; equal only to itself.
package com.google.android.gms.maps.model;

public class Marker {
    final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
