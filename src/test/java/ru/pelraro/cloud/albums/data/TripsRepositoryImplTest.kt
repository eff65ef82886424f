package ru.pelraro.cloud.albums.data

import android.app.Application
import app.albums.promo2.AlbumsNetworkModule
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import ru.pelraro.cloud.albums.data.db.TripsLocalDataSourceImpl
import ru.pelraro.cloud.albums.data.network.TripsRemoteDataSourceImpl
import ru.pelraro.cloud.albums.di.DbModule
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 17: the trips smart albums fetched from the server are kept in the albums database and read back from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TripsRepositoryImplTest {
    /** loadTrips replaces the stored trips with the server's list, and observeTrips reads them back ordered by title. */
    @Test
    fun loadedTripsAreStoredAndObservedByTitle() = serverTest(
        """{"list":[{"id":"t1","title":"Rome","cover_id":"c1","start_date":"2024-05-01"},{"id":"t2","title":"Oslo","cover_id":"c2","file_count":3}]}"""
    ) {
        val network = retrofit()
        val deps = stub<AlbumsDependencies> { name, _ ->
            when (name) { "getAlbumsRetrofit" -> network; "isNetworkAvailable" -> true; else -> null }
        }
        val module = DbModule()
        val db = module.provideAlbumsDb(RuntimeEnvironment.getApplication())
        val repository = TripsRepositoryImpl(
            TripsRemoteDataSourceImpl(AlbumsNetworkModule.provideAlbumsTripsApi(deps)),
            TripsLocalDataSourceImpl(module.provideTripsDao(db), deps),
            stub(),
            Dispatchers.Unconfined,
        )
        try {
            repository.loadTrips().getOrThrow()
            val trips = repository.observeTrips().first()

            assertEquals(listOf("Oslo", "Rome"), trips.map { it.title })
            assertEquals(3, trips[0].fileCount)
            assertEquals(LocalDate.of(2024, 5, 1), trips[1].startDate)
        } finally {
            db().close()
        }
    }
}
