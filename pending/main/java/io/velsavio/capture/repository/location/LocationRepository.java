package io.velsavio.capture.repository.location;

import io.reactivex.x;
import io.velsavio.capture.business.model.DeviceLocation;

/**
 * Single entry point for the device location.
 */
public interface LocationRepository {
    x<DeviceLocation> getLocation();
}
