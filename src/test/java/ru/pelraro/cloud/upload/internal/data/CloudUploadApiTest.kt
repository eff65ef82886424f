package ru.pelraro.cloud.upload.internal.data

import android.app.Application
import app.media.FileHash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.upload.internal.domain.LimitChecker
import ru.pelraro.cloud.upload.internal.web.ApiResponse
import ru.pelraro.cloud.upload.internal.web.UploadItem
import ru.pelraro.cloud.upload.internal.web.exceptions.NoSpaceException
import team.vk.cloud.core.db.dao.UserDao
import team.vk.cloud.core.db.User
import team.vk.cloud.core.domain.AppTokenExpiredInteractor
import team.vk.cloud.core.domain.SaveUserAccessTokenAsyncUseCase
import team.vk.cloud.core.services.network.CloudSDKNetworkService
import team.vk.cloud.core.services.network.ErrorResponseInterceptor
import testsupport.line
import testsupport.serverTest
import testsupport.stub

/**
 * Job 7: the auto-upload engine's calls to the upload and API hosts (CloudUploadApi, on the SDK's network service)
 * and how their refusals reach UploadFileInteractor: the body-status limits (through LimitChecker) and file creation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class CloudUploadApiTest {
    private val hash = FileHash("ab".repeat(20), 3_000_000_000)

    /** The users table is only read on a 403 (token refresh), which these answers never give. */
    private val users = object : UserDao() {
        override suspend fun insertUser(name: String, token: String): Long = error("unused")
        override suspend fun getUserById(userID: Long): User? = null
        override suspend fun getUserByName(userName: String): User? = null
        override suspend fun getUserByToken(token: String): User? = null
        override suspend fun updateUser(user: User) = Unit
    }

    /** As CloudSdkComponent builds it: the SDK's network service with its error interceptor. */
    private fun api(base: String) = CloudUploadApi(
        base, base,
        CloudSDKNetworkService.create(errorResponseInterceptor = ErrorResponseInterceptor(
            AppTokenExpiredInteractor(stub(), SaveUserAccessTokenAsyncUseCase(CoroutineScope(Dispatchers.IO), users), users))),
        "android", stub(),
    )

    /**
     * Before sending a body the engine asks the upload host what it holds; its 404 "not here yet" carries the limits: a file over a limit equal to the 2 GiB plan maximum is FILE_TOO_BIG_2,
     * over a smaller limit (the free space) it is NoSpaceException; a 404 without the limit header is malformed.
     */
    @Test
    fun limitsInTheStatusAnswerDecideTooBigOrNoSpace() = serverTest {
        enqueue(MockResponse().setResponseCode(404).setHeader("X-Upload-Limit", "2147483648").setHeader("X-Max-Upload-Limit", "2147483648"))
        enqueue(MockResponse().setResponseCode(404).setHeader("X-Upload-Limit", "1000").setHeader("X-Max-Upload-Limit", "2147483648"))
        enqueue(MockResponse().setResponseCode(404))
        val api = api(url("/up").toString().trimEnd('/'))
        val checker = LimitChecker()

        val tooBig = runCatching { checker.checkBodyStatus(api.getFileStatus(hash, "s1", "CAMERA", false, true), hash.dataLength) }
        val noSpace = runCatching { checker.checkBodyStatus(api.getFileStatus(hash, "s1", "CAMERA", false, true), 1001) }
        val malformed = runCatching { api.getFileStatus(hash, "s1", "CAMERA", false, true) }

        // FileMaxSizeException is internal to the upload module; its message is the FileError's name.
        assertEquals("FILE_TOO_BIG_2", tooBig.exceptionOrNull()?.message)
        assertTrue(noSpace.exceptionOrNull().toString(), noSpace.exceptionOrNull() is NoSpaceException)
        assertTrue(malformed.exceptionOrNull().toString(), malformed.exceptionOrNull() is IllegalStateException)
        val ask = takeRequest()
        assertTrue(ask.line, ask.line.startsWith("PUT /up/resumable/${hash.hash}?"))
        assertEquals("bytes */3000000000", ask.getHeader("Content-Range"))
    }

    /**
     * Creating the uploaded file in its folder (POST /api/v1/private/add): an OVERQUOTA refusal is NoSpaceException with
     * the user's used space and quota (the file is retried later), a BADBLOB refusal is BAD_BLOB (an error), success
     * carries the file's name, node id and path.
     */
    @Test
    fun fileCreationMapsOverQuotaBadBlobAndSuccess() = serverTest {
        enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"OVERQUOTA","error_data":{"total":10000,"used":9500}}"""))
        enqueue(MockResponse().setResponseCode(400).setBody("""{"error":"BADBLOB"}"""))
        enqueue(MockResponse().setBody("""{"name":"IMG_1 (1).jpg","nodeid":"n1","path":"/Camera Uploads/IMG_1 (1).jpg"}"""))
        val api = api(url("/").toString().trimEnd('/'))
        val file = object : UploadItem {
            override val id = 1L
            override val uri = "content://media/1"
            override val name = "/DCIM/Camera/IMG_1.jpg"
            override val size = 800L
            override val sha1 = hash
            override val lastModified = 0L
        }
        suspend fun create() = api.createFile("Camera Uploads", file, "rename", "", false, true)

        val overQuota = runCatching { create() }.exceptionOrNull()
        val badBlob = create()
        val created = create()

        assertTrue(overQuota.toString(), overQuota is NoSpaceException)
        assertEquals(listOf(9500L, 10000L), (overQuota as NoSpaceException).let { listOf(it.usedSpace, it.quota) })
        assertEquals(ApiResponse.BAD_BLOB, badBlob.networkResponse)
        assertEquals(listOf(ApiResponse.OK, "n1", "/Camera Uploads/IMG_1 (1).jpg"), listOf(created.networkResponse, created.nodeId, created.path))
        val add = takeRequest()
        assertTrue(add.line, add.line.startsWith("POST /api/v1/private/add"))
        assertTrue(add.body.readUtf8().contains("\"/Camera Uploads/IMG_1.jpg\""))
    }
}
