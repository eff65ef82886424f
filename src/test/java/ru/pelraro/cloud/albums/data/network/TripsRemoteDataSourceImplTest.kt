package ru.pelraro.cloud.albums.data.network

import app.albums.promo2.AlbumsNetworkModule
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.albums.api.AlbumsDependencies
import testsupport.retrofit
import testsupport.serverTest
import testsupport.stub

/** Job 17: trips smart albums are read page by page; trips without a cover are left out. */
class TripsRemoteDataSourceImplTest {
    @Test
    fun getTripsFollowsCursorAndMapsTrips() = serverTest(
        """{"list":[{"id":"t1","title":"Rome","cover_id":"c1","start_date":"2024-05-01","extra":1}],"cursor":"n2"}""",
        """{"list":[{"id":"t2","cover_id":"c2","file_count":7},{"id":"t3"}]}"""
    ) {
        val network = retrofit()
        val deps = stub<AlbumsDependencies> { name, _ -> if (name == "getAlbumsRetrofit") network else null }

        val trips = TripsRemoteDataSourceImpl(AlbumsNetworkModule.provideAlbumsTripsApi(deps)).getTrips()

        assertEquals(listOf("t1", "t2"), trips.map { it.id })
        assertEquals("Rome", trips[0].title)
        assertEquals(LocalDate.of(2024, 5, 1), trips[0].startDate)
        assertEquals(7, trips[1].fileCount)
        assertEquals("/api/v1/auto-album/trip/list?limit=100", takeRequest().path)
        assertEquals("/api/v1/auto-album/trip/list?limit=100&cursor=n2", takeRequest().path)
    }
}
