package io.velsavio.capture.feature.main.feed.adapter;

public final class Markers {

    /**
     * Single shared Marker, so callers can reuse it instead of constructing their own.
     */
    public static final Marker INSTANCE = new Marker((byte) 0);

    public static final class Marker {
        private Marker() {
        }

        // The byte argument only distinguishes this constructor from the private one.
        public Marker(byte marker) {
            this();
        }
    }
}
