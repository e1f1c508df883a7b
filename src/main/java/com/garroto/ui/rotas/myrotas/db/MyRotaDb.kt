/*
 * Room database holding the my-rota and open-shift day tables, with RotaItemConverter translating
 * field types Room cannot store directly. Both DAOs come from this one database, and create builds
 * it under the file name "cloudRota.db".
 */
package com.garroto.ui.rotas.myrotas.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.garroto.ui.rotas.myrotas.MyRotaDayListItem
import com.garroto.ui.rotas.openshifts.RotasOpenShiftDayListItem

/**
 * Changing either entity needs a higher version; with exportSchema false, Room writes no schema
 * file.
 */
@Database(
    entities = [MyRotaDayListItem::class, RotasOpenShiftDayListItem::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(RotaItemConverter::class)
abstract class MyRotaDb : RoomDatabase() {
    abstract fun myRotaDao(): MyRotaDao
    abstract fun openShiftsDao(): OpenShiftsDao

    companion object {
        /**
         * Builds the database; on a schema change the old data is dropped instead of migrated.
         */
        fun create(context: Context): MyRotaDb {
            // Each call builds a new database instance; nothing here caches it.
            val databaseBuilder = Room.databaseBuilder(
                context,
                MyRotaDb::class.java, "cloudRota.db"
            )
            return databaseBuilder.fallbackToDestructiveMigration().build()
        }

    }
}
