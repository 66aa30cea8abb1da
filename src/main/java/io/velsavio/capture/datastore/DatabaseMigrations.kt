/*
 * Holds the Room migration from schema version 1 to 2, exposed only through an internal getter.
 */
package io.velsavio.capture.datastore

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

/**
 * Adds the "upload_metadata.app_version" column.
 */
private val ADD_APP_VERSION_MIGRATION = object : Migration(1, 2) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get NULL here, as no default is set.
        database.execSQL("ALTER TABLE upload_metadata  ADD COLUMN app_version TEXT")
    }
}

internal fun getAddAppVersionMigration(): Migration {
    return ADD_APP_VERSION_MIGRATION
}
