/*
 * Immutable latitude and longitude pair with value-based equality and hashing.
 */
package io.velsavio.capture.business.model;

public final class DeviceLocation {
    public final double latitude;
    public final double longitude;

    public DeviceLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceLocation)) return false;
        DeviceLocation sourceLocation = (DeviceLocation) o;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // agrees with the bit-based hashCode below.
        return Double.compare(sourceLocation.latitude, latitude) == 0 &&
                Double.compare(sourceLocation.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(latitude);
        // Folds each 64-bit pattern into 32 bits by XOR of its two halves, then combines the two
        // values with a multiplier of 31.
        int rv = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        rv = 31 * rv + (int) (temp ^ (temp >>> 32));
        return rv;
    }

    @Override
    public String toString() {
        return "DeviceLocation(latitude=" + latitude + ", longitude=" + longitude + ')';
    }
}
