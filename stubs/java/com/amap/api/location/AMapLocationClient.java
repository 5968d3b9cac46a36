// Stand-in for AMap's location client, as a device: hands on to Android's LocationManager (updates
// from every enabled provider, plus the last known fix at start) and names the country and city with
// android.location.Geocoder when one is present (in Chinese, as AMap answers; "" when unknown).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            try {
                manager.requestLocationUpdates(provider, 2000, 0f, updates, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (RuntimeException e) {
                // no permission for this provider: try the next one
            }
        }
        // With no fix from any provider the listener is never called in this stub, unlike AMap,
        // which calls it with a location carrying an error code.
        if (last != null) {
            final Location first = last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(first);
                }
            });
        }
    }

    private void deliver(Location location) {
        String country = "";
        String city = "";
        try {
            List<Address> found = new Geocoder(context, Locale.SIMPLIFIED_CHINESE)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                country = address.getCountryName() != null ? address.getCountryName() : "";
                city = address.getLocality() != null ? address.getLocality() : "";
            }
        } catch (Exception e) {
            // no geocoder answer: names stay unknown
        }
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(location.getLatitude(), location.getLongitude(), country, city));
        }
    }
}
