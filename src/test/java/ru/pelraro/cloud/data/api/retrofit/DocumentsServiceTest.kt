package ru.pelraro.cloud.data.api.retrofit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.pelraro.cloud.documents.domain.RelinkRequest
import testsupport.line
import testsupport.serverTest

/**
 * Job 18: the recognised-documents list and moving a photo to another document type. The data source and the
 * API module are not compiled, so the service is built like ApiModule.provideAndroidHostGsonRetrofit (Rx + Gson).
 */
class DocumentsServiceTest {
    @Test
    fun listsDocumentsAndMovesPhoto() = serverTest(
        """{"status":0,"list":[{"id":3,"title":"Passport","count":5,"count_auto":2}],"cursor":"","user_docs_count":1,"truncated":false}""",
        """{"status":0,"status_description":null}""", 500,
    ) {
        val service = Retrofit.Builder().baseUrl(url("/")).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create()).build().create(DocumentsService::class.java)

        val list = service.listDocuments("ru").blockingGet()
        val moved = service.moveDocument(RelinkRequest("n1", 3, 4)).blockingGet()

        assertEquals(listOf(Triple("Passport", 5L, 2)), list.list.map { Triple(it.title, it.count, it.autoCount) })
        assertEquals(1L, list.userDocCount)
        assertEquals(0, moved.status)
        assertEquals("GET /api/v1/documents?auth_required=WEB&param_host_symbol=R&locale=ru", takeRequest().line)
        val move = takeRequest()
        assertEquals("POST /api/v1/move_document?auth_required=WEB&param_host_symbol=R", move.line)
        assertEquals("""{"inode_id":"n1","document_id":3,"document_id_new":4}""", move.body.readUtf8())
        assertTrue(runCatching { service.disableRecognition().blockingGet() }.exceptionOrNull() is HttpException)
    }
}
