package com.norvirex.norvirex.booking;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's geocoder: every Geocoder the app makes answers with the addresses the test gives
 * (Robolectric's own shadow answers only on the instance the test holds).
 */
@Implements(Geocoder.class)
public class ShadowHostGeocoder {
    private static List<Address> addresses = new ArrayList<>();

    public static void setAddresses(List<Address> list) {
        addresses = new ArrayList<>(list);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }

    @Resetter
    public static void reset() {
        addresses = new ArrayList<>();
    }
}
