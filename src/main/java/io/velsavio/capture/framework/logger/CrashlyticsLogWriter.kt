/*
 * Log sink that forwards the message and any throwable to Crashlytics and ignores the tag.
 */
package io.velsavio.capture.framework.logger

import com.crashlytics.android.Crashlytics

class CrashlyticsLogWriter : Logger2.LogWriter {
    override fun write(tag: String, msg: String, e: Throwable?) {
        Crashlytics.log(msg)
        Crashlytics.logException(e)
    }
}
