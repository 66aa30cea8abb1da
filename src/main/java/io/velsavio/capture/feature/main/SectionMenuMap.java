/*
 * Static lookup from each Section to its menu item resource id, built once with Kotlin's mapOf.
 * Every one of the four Section values has an entry.
 */
package io.velsavio.capture.feature.main;

import com.velsavio.ubs.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class SectionMenuMap {
    private static final Map<Section, Integer> sectionMenuIds = MapsKt.mapOf(
            new Pair<>(Section.DASHBOARD, R.id.menu_action_show_my_projects),
            new Pair<>(Section.FEED, R.id.menu_action_show_feed),
            new Pair<>(Section.CLIPS, R.id.menu_action_show_clips),
            new Pair<>(Section.MESSAGES, R.id.menu_action_show_inbox)
    );

    /**
     * Returns the same shared map on every call, typed as a raw Map.
     */
    public static final Map getSectionMenuIds() {
        return sectionMenuIds;
    }
}
