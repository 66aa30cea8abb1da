/*
 * Sends analytics events to Segment, tracking actions by name and identifying users by ID, through
 * one client built at construction.
 */
package io.velsavio.capture.business.analytics.tree

import android.content.Context
import com.velsavio.ubs.R
import com.segment.analytics.Analytics
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.AnalyticsEvent
import io.velsavio.capture.business.analytics.AnalyticsListener
import io.velsavio.capture.business.analytics.IdentifyEvent

class SegmentTree(context: Context) : AnalyticsListener {

    /**
     * Uses the API key from string resources, debug logging and automatic screen-view recording.
     */
    private val segmentAnalytics: Analytics = Analytics.Builder(context, context.getString(R.string.segment_api_key))
        .logLevel(Analytics.LogLevel.DEBUG)
        .recordScreenViews()
        .build()

    init {
        // Makes this client the process-wide instance that Analytics.with returns elsewhere.
        Analytics.setSingletonInstance(segmentAnalytics)
    }

    override fun onEvent(event: AnalyticsEvent) {
        when (event) {
            is ActionEvent -> segmentAnalytics.track(event.name)
            is IdentifyEvent -> segmentAnalytics.identify(event.userId)
        }

    }
}
