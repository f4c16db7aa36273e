// Stand-in for Twitter Kit 3.3 (com.twitter.sdk.android, discontinued, not served by any registry): a search area (query value
// "latitude,longitude,radius unit").
package com.twitter.sdk.android.core.models;

public class Geocode {
    public enum Distance {
        MILES("mi"), KILOMETERS("km");

        public final String identifier;

        Distance(String identifier) {
            this.identifier = identifier;
        }
    }

    public final double latitude;
    public final double longitude;
    public final int radius;
    public final Distance distance;

    public Geocode(double latitude, double longitude, int radius, Distance distance) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.distance = distance;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + "," + radius + distance.identifier;
    }
}
