/*
 * Queues analytics events in local storage and uploads them in batches. track turns an ActionEvent
 * into a stored AnalyticEventEntity. flush reads the stored entities back, converts each to a
 * TrackingEventRemote, sends them in one call and then deletes them.
 */
package io.velsavio.capture.repository.analytics

import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.velsavio.capture.business.analytics.ActionEvent
import io.velsavio.capture.business.mapper.SessionHelper
import io.velsavio.capture.datastore.EntityDao
import io.velsavio.capture.datastore.model.AnalyticEventEntity
import io.velsavio.capture.framework.android.AndroidUtils
import io.velsavio.capture.network.VelsavioNetworkClient
import io.velsavio.capture.network.model.AnalyticsDeviceRemote
import io.velsavio.capture.network.model.TrackingEventRemote

class AnalyticEventRepository(private val datastore: EntityDao,
                              private val velsavioApiClient: VelsavioNetworkClient,
                              private val analyticEventMapper: SessionHelper) : AnalyticsRepository {

    /**
     * gson, context and session are resolved inside analyticEventMapper.run, and a null userId is
     * stored as an empty string.
     */
    override fun track(event: ActionEvent): Completable = datastore.run {
        saveAnalyticEvent(analyticEventMapper.run {
            AnalyticEventEntity(eventName = event.name,
                properties = gson.toJson(event.properties),
                timeStamp = System.currentTimeMillis().toString(),
                appVersion = AndroidUtils.getVersionName(context),
                bundleId = context.packageName,
                uuid = session.userId ?: "",
                debug = false,
                project = "ubs")
        })
    }

    /**
     * andThen runs the deletion only after the send completes. If sending fails, the rows stay for
     * the next flush, and only the loaded list is deleted.
     */
    override fun flush(): Completable =
            datastore.getAllAnalyticEvents()
                .flatMapCompletable { events ->
                    velsavioApiClient.sendTrackingEvents(
                        events.map {
                            analyticEventMapper.run {
                                // The TypeToken keeps the full generic Map type so Gson can parse
                                // the stored JSON back into a map, with numbers coming back as
                                // Double.
                                val type = object : TypeToken<Map<String, Any>>() {}.type
                                // timeStamp holds the string form of currentTimeMillis from track,
                                // so "12345" becomes 12345L here.
                                TrackingEventRemote(it.eventName,
                                    it.debug,
                                    gson.fromJson<Map<String, Any>>(it.properties, type),
                                    it.uuid,
                                    it.bundleId,
                                    it.appVersion,
                                    AnalyticsDeviceRemote(),
                                    it.timeStamp.toLong())
                            }
                        })
                        .andThen(datastore.deleteAnalyticEvents(events))
                }
}
