/*
 * Runs the add-app-version migration on an in-memory version-1 upload_metadata table holding one
 * row. It then checks that the row kept its id and gained an app_version column left null.
 */
package io.velsavio.capture.datastore

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.db.SupportSQLiteOpenHelper
import android.arch.persistence.db.framework.FrameworkSQLiteOpenHelperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A plain framework Application replaces the app's own, so the app's onCreate doesn't run for this
 * test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseMigrationsTest {

    @Test
    fun migrationToVersionTwoAddsAppVersionAndKeepsRows() {
        // A null name gives an in-memory database, fresh for each run.
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
            .name(null)
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                // The helper is at version 1 and its onUpgrade is empty: onCreate lays down the
                // pre-migration schema, and onUpgrade never runs.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    db.execSQL("CREATE TABLE upload_metadata (id TEXT PRIMARY KEY NOT NULL)")
                    db.execSQL("INSERT INTO upload_metadata (id) VALUES ('a')")
                }
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            })
            .build()
        val db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase

        // migrate is called directly on the open database, with no version check around it.
        getAddAppVersionMigration().migrate(db)

        db.query("SELECT id, app_version FROM upload_metadata").use {
            it.moveToFirst()
            assertEquals("a", it.getString(0))
            assertEquals(true, it.isNull(1))
        }
    }
}
