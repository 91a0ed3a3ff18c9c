// Stand-in for android-easylocation 1.0.x (com.akhgupta.easylocation, was on JCenter, not served here). The
// device's part is the host's: fixes come from the platform LocationManager (what the host sets, e.g.
// Robolectric's ShadowLocationManager), after the ACCESS_FINE_LOCATION permission check. The provider state
// is reported first; when no fix comes within the request's fall-back time, the last known location is
// used, or noLocationReceived is called.
package com.akhgupta.easylocation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyLocationAppCompatActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 0x2b1;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EasyLocationRequest pendingRequest;
    private boolean singleFix;
    private boolean locationReceived;
    private LocationListener listener;
    private Runnable fallBack;

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationPermissionDenied();

    public abstract void onLocationReceived(Location location);

    public abstract void onLocationProviderEnabled();

    public abstract void onLocationProviderDisabled();

    public abstract void noLocationReceived();

    protected void requestLocationUpdates(EasyLocationRequest easyLocationRequest) {
        start(easyLocationRequest, false);
    }

    protected void requestSingleLocationFix(EasyLocationRequest easyLocationRequest) {
        start(easyLocationRequest, true);
    }

    private void start(EasyLocationRequest request, boolean single) {
        stopLocationUpdates();
        pendingRequest = request;
        singleFix = single;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            return;
        }
        startListening();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || pendingRequest == null) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted();
            startListening();
        } else {
            onLocationPermissionDenied();
        }
    }

    @SuppressLint("MissingPermission")
    private void startListening() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        final EasyLocationRequest request = pendingRequest;
        List<String> enabled = new ArrayList<>();
        for (String provider : PROVIDERS) {
            if (manager != null && manager.isProviderEnabled(provider)) enabled.add(provider);
        }
        if (enabled.isEmpty()) onLocationProviderDisabled();
        else onLocationProviderEnabled();

        locationReceived = false;
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                deliver(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                onLocationProviderEnabled();
            }

            @Override
            public void onProviderDisabled(String provider) {
                onLocationProviderDisabled();
            }
        };
        for (String provider : enabled) {
            // Only the request's interval is used here, with a minimum distance of 0. The
            // LocationRequest's priority, fastest interval and other settings are ignored in this
            // stub, whereas the library passes the whole request on.
            manager.requestLocationUpdates(provider, request.locationRequest.getInterval(), 0f, listener, Looper.getMainLooper());
        }
        if (request.fallBackToLastLocationTime > 0) {
            fallBack = new Runnable() {
                @Override
                public void run() {
                    fallBack = null;
                    if (locationReceived) return;
                    Location last = getLastKnownLocation();
                    if (last != null) {
                        deliver(last);
                    } else {
                        if (singleFix) stopLocationUpdates();
                        noLocationReceived();
                    }
                }
            };
            handler.postDelayed(fallBack, request.fallBackToLastLocationTime);
        }
    }

    private void deliver(Location location) {
        locationReceived = true;
        if (singleFix) stopLocationUpdates();
        onLocationReceived(location);
    }

    @SuppressLint("MissingPermission")
    private Location getLastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
        }
        return best;
    }

    private void stopLocationUpdates() {
        if (fallBack != null) {
            handler.removeCallbacks(fallBack);
            fallBack = null;
        }
        if (listener != null) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) manager.removeUpdates(listener);
            listener = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }
}
