/*
 * Hilt module installed in the singleton component that hands out Provider wrappers, one building
 * the Room database file cloud_video_db and one returning its position DAO by invoking the
 * database Provider.
 */
package ru.pelraro.cloud.video.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import dagger.hilt.components.SingletonComponent
import android.content.Context
import androidx.room.Room
import ru.pelraro.cloud.video.data.db.VideoDb
import ru.pelraro.cloud.video.data.db.VideoPositionDao
import team.vk.cloud.core.arch.provider.Provider

@Module
@InstallIn(SingletonComponent::class)
class DbModule {

    @Provides
    @Singleton
    fun videoDb(context: Context): Provider<VideoDb> = Provider {
        // The builder runs inside the Provider lambda, so the database is built when the Provider
        // is invoked, not when Hilt supplies it.
        Room.databaseBuilder(
            context,
            VideoDb::class.java,
            "cloud_video_db"
        ).build()
    }

    @Provides
    fun videoDao(db: @JvmSuppressWildcards Provider<VideoDb>): Provider<VideoPositionDao> = Provider {
        db().positionDao()
    }
}
