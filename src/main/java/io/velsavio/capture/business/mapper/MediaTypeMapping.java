/*
 * Maps each MediaType constant's ordinal to a fixed case number, so a switch can branch on a plain
 * int.
 */
package io.velsavio.capture.business.mapper;

import io.velsavio.capture.support.camera.MediaType;

public final class MediaTypeMapping {
    // Switch case indices for MediaType values.
    public static final int[] $SwitchMap$io$velsavio$capture$support$camera$MediaType = new int[MediaType.values().length];

    static {
        // Only IMAGE and VIDEO are set, to 1 and 2; any other constant keeps the array default of
        // 0.
        $SwitchMap$io$velsavio$capture$support$camera$MediaType[MediaType.IMAGE.ordinal()] = 1;
        $SwitchMap$io$velsavio$capture$support$camera$MediaType[MediaType.VIDEO.ordinal()] = 2;
    }
}
