/*
 * Declares the Room database for album data as an abstract class whose six abstract getters each
 * hand out one DAO; AlbumsDb_Impl supplies the bodies, and the imports rename several DAO
 * interfaces to the names used here.
 */
package ru.pelraro.cloud.albums.data.db

import androidx.room.RoomDatabase
import ru.pelraro.cloud.albums.data.db.dao.AlbumSummaryDao as AutomaticAlbumsDao
import ru.pelraro.cloud.albums.data.db.dao.AlbumCountDao as DocumentsCountDao
import ru.pelraro.cloud.albums.data.db.dao.FaceItemDao as FacesDao
import ru.pelraro.cloud.albums.data.db.dao.AutomaticFacesDao as ObjectsDao
import ru.pelraro.cloud.albums.data.db.dao.TripsDao
import ru.pelraro.cloud.albums.data.db.dao.AlbumDao as UserAlbumsDao

abstract class AlbumsDb : RoomDatabase() {

    abstract fun getUserAlbumsDao(): UserAlbumsDao

    abstract fun getFacesDao(): FacesDao

    abstract fun getAutomaticAlbumsDao(): AutomaticAlbumsDao

    abstract fun getObjectsDao(): ObjectsDao

    abstract fun getTripsDao(): TripsDao

    abstract fun getDocumentsCountDao(): DocumentsCountDao
}
