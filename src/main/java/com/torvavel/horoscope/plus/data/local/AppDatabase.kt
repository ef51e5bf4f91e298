/*
 * Room database "horoscope", version 2, that stores PaintRecord and HoroscopeDetailData rows and
 * exposes them through two DAOs. Callers share one process-wide instance from getInstance, which
 * builds it once under a class lock and afterwards returns the cached reference. CustomConverters
 * are registered for column types Room cannot store directly.
 */
package com.torvavel.horoscope.plus.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.torvavel.horoscope.plus.data.local.dao.HoroscopeDetailDao
import com.torvavel.horoscope.plus.data.local.dao.PaintDao
import com.draletro.number.paint.free.paint.HoroscopeDetailData
import com.draletro.number.paint.free.paint.PaintRecord
import unnamed.CustomConverters

/**
 * 数据库
 */
@Database(entities = [PaintRecord::class, HoroscopeDetailData::class], version = 2, exportSchema = false)
@TypeConverters(CustomConverters::class)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        private const val DATABASE_NAME = "horoscope"
        /**
         * Volatile makes the reference written inside the lock visible to threads that read it
         * outside the lock.
         */
        @Volatile
        private var sInstance: AppDatabase? = null

        /**
         * Double-checked locking: the outer null check skips the lock once the database exists,
         * and the inner check stops a thread that waited on the lock from building a second
         * instance.
         */
        fun getInstance(context: Context): AppDatabase {
            sInstance.let {
                if (it == null) {
                    synchronized(AppDatabase::class.java) {
                        sInstance.let { instance ->
                            if (instance == null) {
                                sInstance = buildDatabase(context)
                            }
                        }
                    }
                }
                // The assertion holds because either branch leaves sInstance set.
                return sInstance!!
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            // Room opens the file lazily on first DAO use, not in build(). A database of an older
            // version, which has no migration here, is dropped and created again.
            return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration().build()
        }
    }

    abstract fun paintDao(): PaintDao
    abstract fun horoscopeDetailDao(): HoroscopeDetailDao
}
