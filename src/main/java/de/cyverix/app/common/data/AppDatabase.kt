/*
 * Creates one Room database in the file "app-db" and hands out the DAOs that the repositories use
 * for the splitresults, polylines and workdatapayload tables. The companion holds the schema
 * upgrade steps and one shared instance, which getInstance builds on its first call. When the
 * database is opened, Room runs the upgrade steps in version order, so a version 1 file goes
 * through 1→2, 2→3 and 3→4.
 */
package de.cyverix.app.common.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AppDatabase : RoomDatabase() {

    abstract fun splitResultDao(): SplitResultDao
    abstract fun polylineDao(): PolylineDao
    abstract fun workDataPayloadDao(): WorkDataPayloadDao

    companion object {

        /**
         * Rows that already exist get NULL in both new columns.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE splitresults " + " ADD COLUMN raceScheduledStartDateTime TEXT")
                database.execSQL("ALTER TABLE splitresults " + " ADD COLUMN raceScheduledEndDateTime TEXT")
            }
        }

        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column types, NOT NULL flags and primary key must match the PolylineData
                // entity, because Room checks the upgraded schema against the entities when it
                // opens the database.
                database.execSQL("CREATE TABLE polylines (`fileStartTime` TEXT NOT NULL, `polyline` TEXT NOT NULL, `lastModified` TEXT NOT NULL, PRIMARY KEY(`fileStartTime`))")
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This table must match WorkDataPayloadData in the same way: id INTEGER NOT NULL
                // as the key, and payload TEXT NOT NULL.
                database.execSQL("CREATE TABLE workdatapayload (id INTEGER NOT NULL, payload TEXT NOT NULL, PRIMARY KEY(id))")
            }
        }


        // For Singleton instantiation
        @Volatile
        private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            // The code checks once without the lock and again inside it, so several threads
            // calling at the same time build only one database. @Volatile makes the stored
            // instance visible to the other threads.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            var builder: Builder<AppDatabase> =
                Room.databaseBuilder(context, AppDatabase::class.java, "app-db")
            // Every upgrade step must be listed here. If no chain of steps leads from the stored
            // version to the current one, Room fails on open instead of upgrading.
            builder = builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4 )
            return builder
                .build()
        }
    }
}
