package team.vk.cloud.garrerel.domain

import app.cleanup.dto.DoneItemDto
import app.media.FileHash
import app.network3.NetworkResponse
import network.request.HttpRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import team.vk.cloud.core.db.User
import team.vk.cloud.core.db.dao.UserDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.core.services.logger.SdkLogger
import team.vk.cloud.core.services.network.RequestSender
import team.vk.cloud.garrerel.data.UploadedFilesDataSource
import team.vk.cloud.garrerel.data.api.CleanupApiClient
import team.vk.cloud.garrerel.data.dto.FindHashStatus
import testsupport.line
import testsupport.serverTest
import testsupport.stub

/** Job 23: before offering to free space, the phone's uploaded files are checked against the cloud by hash. */
class CheckFilesInCloudUseCaseTest {
    private val a = "a".repeat(40) // SHA-1 hex hashes
    private val b = "b".repeat(40)
    private val sender = object : RequestSender { // as the (uncompiled) SDK network service: over OkHttp
        override fun send(request: HttpRequest, onSuccess: (NetworkResponse) -> Unit, onError: (Exception) -> Unit) {
            val call = Request.Builder().url(request.url!!).method(request.method, (request.body as String).toRequestBody())
            request.headers.forEach { header -> header.values.forEach { call.addHeader(header.key, it) } }
            OkHttpClient().newCall(call.build()).execute().use { onSuccess(NetworkResponse(it.code, it.message, it.body!!.string(), emptySet())) }
        }
    }
    private val users = object : UserDao() {
        override suspend fun getUserByName(userName: String) = User(7, userName, "t")
        override suspend fun insertUser(name: String, token: String) = 0L; override suspend fun updateUser(user: User) = Unit
        override suspend fun getUserById(userID: Long) = null; override suspend fun getUserByToken(token: String) = null
    }

    @Test
    fun marksDoneItemsByServerHashStatus() = serverTest(
        """{"hashes":[{"hash":"$a","status":"UPLOADED"},{"hash":"$b","status":"NOT_FOUND"},{"hash":"${"c".repeat(40)}","status":"UPLOADED"}]}""", 500,
    ) {
        val updates = mutableListOf<Pair<FindHashStatus, List<String>>>()
        val files = object : UploadedFilesDataSource by stub() {
            override suspend fun getDoneItems(userId: Long) = listOf(DoneItemDto(FileHash(a, 10), 1), DoneItemDto(FileHash(b, 20), 2))
            override suspend fun updateDoneItems(userId: Long, status: FindHashStatus, doneItems: List<DoneItemDto>) =
                updates.plusAssign(status to doneItems.map { it.sha1.hash })
        }
        val useCase = CheckFilesInCloudUseCase(files, CleanupApiClient(url("/").toString().trimEnd('/'), "", sender),
            GetUploadUserIdUseCase(users, stub()), SdkLogger)

        useCase()
        useCase() // the server fails: nothing more is marked
        assertEquals(listOf(FindHashStatus.UPLOADED to listOf(a), FindHashStatus.NOT_FOUND to listOf(b)), updates)
        val request = takeRequest()
        assertEquals("POST /api/v1/private/findhash", request.line)
        assertEquals("""{"ignore_system":true,"hashes":["$a","$b"]}""", request.body.readUtf8())
    }

    /** 501 uploaded files are checked in two requests of 500 and 1 hashes; an empty answer marks nothing. */
    @Test
    fun checksHashesInBatchesOf500() = serverTest("""{"hashes":[]}""", """{"hashes":[]}""") {
        var updated = 0
        val files = object : UploadedFilesDataSource by stub() {
            override suspend fun getDoneItems(userId: Long) = (0 until 501).map { DoneItemDto(FileHash("%040x".format(it), 1), it.toLong()) }
            override suspend fun updateDoneItems(userId: Long, status: FindHashStatus, doneItems: List<DoneItemDto>) { updated++ }
        }
        CheckFilesInCloudUseCase(files, CleanupApiClient(url("/").toString().trimEnd('/'), "", sender), GetUploadUserIdUseCase(users, stub()), SdkLogger)()

        val sizes = List(2) { Regex("\"[0-9a-f]{40}\"").findAll(takeRequest().body.readUtf8()).count() }
        assertEquals(listOf(1, 500), sizes.sorted())
        assertEquals(2, requestCount)
        assertEquals(0, updated)
    }
}
