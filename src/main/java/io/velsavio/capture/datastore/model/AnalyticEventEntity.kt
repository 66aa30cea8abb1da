/*
 * Defines the Room table of recorded analytics events. Each row holds an event name, properties
 * text, timestamp text, debug flag, project context, uuid, bundle id and app version.
 */
package io.velsavio.capture.datastore.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "analytic_events")
data class AnalyticEventEntity(@PrimaryKey(autoGenerate = true) val id: Long = 0,
                               @ColumnInfo(name = "event_name") val eventName: String,
                               val properties: String,
                               @ColumnInfo(name = "time_stamp") val timeStamp: String,
                               val debug: Boolean,
                               @ColumnInfo(name = "project_context") val project: String,
                               val uuid: String,
                               @ColumnInfo(name = "bundle_id") val bundleId: String,
                               @ColumnInfo(name = "app_version") val appVersion: String)
