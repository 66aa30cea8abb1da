/*
 * Checks two data rules directly, with no server or screens. The app's Gson turns an object keyed
 * by project id into a list of account projects, and the duration formatter writes an hour-long
 * duration with hours first.
 */
package io.velsavio.capture.repository

import android.app.Application
import io.velsavio.capture.GsonFactory
import io.velsavio.capture.business.mapper.DurationFormatter
import io.velsavio.capture.network.model.AccountProjectRemote
import io.velsavio.capture.network.model.AccountProjectRemoteList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** Rules of the data layer that no test from the app's start reaches: the account projects' JSON and long durations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    @Test
    fun accountProjectsAreReadFromTheirObject() {
        // The key becomes the project's id, which the expected constructor takes between the title
        // and the background.
        val json = """{"harbour":{"title":"Harbour Mornings","background_url":"b.png","open_project":true}}"""

        val list = GsonFactory.create().get().fromJson(json, AccountProjectRemoteList::class.java)

        assertEquals(listOf(AccountProjectRemote("Harbour Mornings", "harbour", "b.png", true)), list)
    }

    @Test
    fun durationsOfAnHourReadHoursFirst() {
        // 3725 seconds is 3600 + 120 + 5, giving 1 hour, 2 minutes and 5 seconds.
        val text = DurationFormatter(RuntimeEnvironment.getApplication()).formatDuration(3725, TimeUnit.SECONDS)

        assertEquals("1 h 2 min 5 sec", text)
    }
}
