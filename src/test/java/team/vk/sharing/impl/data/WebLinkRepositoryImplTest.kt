package team.vk.sharing.impl.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import team.vk.sharing.api.data.dto.ServerPublicLink
import sharing.LinkProvider
import team.vk.sharing.api.data.source.WebLinkLocalDataSource
import team.vk.sharing.api.domain.model.PublicLink
import team.vk.sharing.impl.data.api.WebLinkApi
import team.vk.sharing.impl.data.mapper.PublicLinkMapper
import team.vk.sharing.impl.data.source.remote.WebLinkRemoteDataSourceImpl
import team.vk.sharing.impl.util.WeblinkHelper
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 11: sharing a file by public link; the node is marked shared only when the server agrees. */
class WebLinkRepositoryImplTest {
    @Test
    fun getPublicLinkSharesPathAndBuildsFullLink() = serverTest(
        """{"id":"AbC/x1","path":"/Docs/a b.txt","name":"a b.txt","message":null,"access_mode":"rw","expires":60}""", 500
    ) {
        val shared = mutableListOf<String>()
        val local = object : WebLinkLocalDataSource {
            override suspend fun setNodeEnabled(nodePath: String, enabled: Boolean) { if (enabled) shared += nodePath }
        }
        val helper = WeblinkHelper(object : LinkProvider { override fun getLink() = "https://links.example.test/public" }, Dispatchers.Unconfined)
        val repository = WebLinkRepositoryImpl(local, WebLinkRemoteDataSourceImpl(retrofit().create(WebLinkApi::class.java)),
            PublicLinkMapper(helper), Dispatchers.Unconfined)

        val link = repository.getPublicLink("/Docs/a b.txt").getOrThrow()

        assertEquals(PublicLink("AbC/x1", "/Docs/a b.txt", "a b.txt", null, true, 60_000L,
            "https://links.example.test/public/AbC/x1"), link)
        val request = takeRequest()
        assertEquals("POST /api/m3/share?param_host_symbol=ww", request.line)
        assertTrue(request.body.readUtf8().contains("\"path\":\"/Docs/a b.txt\""))
        assertTrue(repository.getPublicLink("/Docs/other.txt").isFailure)
        assertEquals(listOf("/Docs/a b.txt"), shared)
    }

    /** Link building: each id segment URL-encoded, trailing slashes dropped, host slash kept once; "RW" writable, "r" not; no expiry stays null. */
    @Test
    fun mapperEncodesIdSegmentsAndReadsAccessAndExpiry() = runBlocking {
        val mapper = PublicLinkMapper(WeblinkHelper(object : LinkProvider { override fun getLink() = "https://links.example.test/p/" }, Dispatchers.Unconfined))
        val server = { id: String, mode: String, expires: Long? -> ServerPublicLink(id = id, path = "/a", name = "a", message = null, accessMode = mode, expires = expires) }

        val readOnly = mapper.map(server("Ab c/ф&x//", "r", null))
        assertEquals("https://links.example.test/p/Ab+c/%D1%84%26x", readOnly.fullLink)
        assertEquals(false, readOnly.isWritable)
        assertEquals(null, readOnly.expires)
        assertEquals(true, mapper.map(server("id", "RW", 3600)).isWritable)
        assertEquals(3_600_000L, mapper.map(server("id", "RW", 3600)).expires)
        assertEquals("https://links.example.test/p/", mapper.map(server("//", "r", null)).fullLink)
    }
}
