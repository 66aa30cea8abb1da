package io.velsavio.capture.datastore.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * An id of 0 lets Room assign the next row id on insert. properties and timeStamp are stored as
 * plain strings.
 */
@Entity
data class AnalyticEventEntity(@PrimaryKey(autoGenerate = true) val id: Long = 0,
                               val eventName: String,
                               val properties: String,
                               val timeStamp: String,
                               val debug: Boolean,
                               val project: String,
                               val uuid: String,
                               val bundleId: String,
                               val appVersion: String)
