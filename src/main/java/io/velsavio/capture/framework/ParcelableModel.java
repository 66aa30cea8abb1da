/*
 * Marker for models that can be written to an Android Parcel.
 */
package io.velsavio.capture.framework;

import android.os.Parcelable;

public interface ParcelableModel extends Parcelable {}
