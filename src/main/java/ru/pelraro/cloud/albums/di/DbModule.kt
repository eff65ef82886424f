/*
 * Dagger module that builds the albums Room database behind a singleton Provider and derives one
 * Provider per DAO from it. Each DAO provider is unscoped and wraps a lambda that invokes the
 * shared database Provider and asks the database for a single DAO, so DAO lookups go through
 * whatever that Provider returns at call time.
 */
package ru.pelraro.cloud.albums.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import dagger.hilt.components.SingletonComponent
import android.content.Context

import androidx.room.Room

import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao
import ru.pelraro.cloud.albums.data.db.dao.AlbumDao
import ru.pelraro.cloud.albums.data.db.dao.AlbumSummaryDao
import ru.pelraro.cloud.albums.data.db.dao.AutomaticFacesDao
import ru.pelraro.cloud.albums.data.db.dao.FaceItemDao
import ru.pelraro.cloud.albums.data.db.dao.TripsDao

import team.vk.cloud.core.arch.provider.Provider

@Module
@InstallIn(SingletonComponent::class)
class DbModule {
    
    /**
     * The database file is named cloud_albums_db; fallbackToDestructiveMigration makes Room drop
     * and recreate the tables when the schema version changes without a matching migration,
     * discarding stored data.
     */
    private fun createAlbumsDb(context: Context): AlbumsDb = Room
        .databaseBuilder(
            context,
            AlbumsDb::class.java,
            "cloud_albums_db"
        )
        .fallbackToDestructiveMigration()
        .build()
    
    private fun getAutomaticAlbumsDao(provider: Provider<AlbumsDb>): AlbumSummaryDao = provider().getAutomaticAlbumsDao()
    
    private fun getFacesDao(provider: Provider<AlbumsDb>): AlbumCountDao = provider().getDocumentsCountDao()
    
    /**
     * Returns FaceItemDao via getFacesDao(); only provideFacesDao calls it.
     */
    private fun getObjectsDao(provider: Provider<AlbumsDb>): FaceItemDao = provider().getFacesDao()
    
    /**
     * Returns AutomaticFacesDao via getObjectsDao(); only provideObjectsDao calls it.
     */
    private fun getUserAlbumsDao(provider: Provider<AlbumsDb>): AutomaticFacesDao = provider().getObjectsDao()
    
    private fun getTripsDao(provider: Provider<AlbumsDb>): TripsDao = provider().getTripsDao()
    
    private fun getGeoDao(provider: Provider<AlbumsDb>): AlbumDao = provider().getUserAlbumsDao()
    
    @Provides
    @Singleton
    fun provideAlbumsDb(context: Context): Provider<AlbumsDb> = Provider { createAlbumsDb(context) }
    
    @Provides
    fun provideAutomaticAlbumsDao(db: @JvmSuppressWildcards Provider<AlbumsDb>): Provider<AlbumSummaryDao> =
        Provider { getAutomaticAlbumsDao(db) }
    
    @Provides
    fun provideAlbumCountDao(db: @JvmSuppressWildcards Provider<AlbumsDb>): Provider<AlbumCountDao> =
        Provider { getFacesDao(db) }
    
    @Provides
    fun provideFacesDao(db: @JvmSuppressWildcards Provider<AlbumsDb>): Provider<FaceItemDao> =
        Provider { getObjectsDao(db) }
    
    @Provides
    fun provideObjectsDao(db: @JvmSuppressWildcards Provider<AlbumsDb>): Provider<AutomaticFacesDao> =
        Provider { getUserAlbumsDao(db) }
    
    @Provides
    fun provideTripsDao(db: @JvmSuppressWildcards Provider<AlbumsDb>): Provider<TripsDao> =
        Provider { getTripsDao(db) }
    
    @Provides
    fun provideUserAlbumsDao(db: @JvmSuppressWildcards Provider<AlbumsDb>): Provider<AlbumDao> =
        Provider { getGeoDao(db) }
}
