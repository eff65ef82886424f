package ru.pelraro.cloud.albums.data.network

import app.albums.promo2.AlbumsNetworkModule
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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

    /** At most 1000 trips: pages of 150 stop after 7 requests and the 1050 are cut to 1000; an empty page ends paging despite a cursor. */
    @Test
    fun getTripsStopsAtLimitAndOnEmptyPage() = serverTest {
        val network = retrofit()
        val source = TripsRemoteDataSourceImpl(AlbumsNetworkModule.provideAlbumsTripsApi(
            stub<AlbumsDependencies> { name, _ -> if (name == "getAlbumsRetrofit") network else null }))
        repeat(8) { page ->
            val list = (0 until 150).joinToString(",") { """{"id":"p${page}_$it","cover_id":"c"}""" }
            enqueue(MockResponse().setBody("""{"list":[$list],"cursor":"n${page + 1}"}"""))
        }

        val trips = source.getTrips()
        assertEquals(1000, trips.size)
        assertEquals("p6_99", trips.last().id)
        assertEquals(7, requestCount)

        MockWebServer().use { other ->
            other.enqueue(MockResponse().setBody("""{"list":[],"cursor":"again"}"""))
            val api = other.retrofit()
            val empty = TripsRemoteDataSourceImpl(AlbumsNetworkModule.provideAlbumsTripsApi(
                stub<AlbumsDependencies> { name, _ -> if (name == "getAlbumsRetrofit") api else null })).getTrips()
            assertEquals(0, empty.size)
            assertEquals(1, other.requestCount)
        }
    }
}
