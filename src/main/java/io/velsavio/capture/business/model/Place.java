package io.velsavio.capture.business.model;

import android.os.Parcelable;

public abstract class Place implements Parcelable {
    /**
     * Private, so subclasses can reach it only through Place(byte).
     */
    private Place() {}

    // Entry point for subclasses; the argument is ignored.
    public Place(byte marker) {
        this();
    }

    public abstract String getName();
}
