/*
 * Forwards analytics events to Answers, logging each ActionEvent as a custom event named after it.
 */
package io.velsavio.capture.business.analytics.tree

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.analytics.AnalyticsEvent
import io.velsavio.capture.business.analytics.AnalyticsListener

class AnswersTree : AnalyticsListener {
    override fun onEvent(event: AnalyticsEvent) {
        // Only ActionEvent is matched, so any other event type is ignored.
        when (event) {
            is ActionEvent -> Answers.getInstance().logCustom(CustomEvent(event.name))
        }
    }
}
