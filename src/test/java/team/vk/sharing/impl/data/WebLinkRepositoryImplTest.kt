package team.vk.sharing.impl.data

import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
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
}
