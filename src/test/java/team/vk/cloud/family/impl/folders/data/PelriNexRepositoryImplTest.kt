package team.vk.cloud.family.impl.folders.data

import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import team.vk.cloud.family.api.data.PelriNexLocalDataSource
import team.vk.cloud.family.api.domain.SharePelriNexUseCase
import team.vk.cloud.family.api.domain.UnsharePelriNexUseCase
import team.vk.cloud.family.impl.folders.domain.mapper.PelriNexMapper
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 27: sharing a folder with the family; the local folder is made only after the server agrees. */
class PelriNexRepositoryImplTest {
    @Test
    fun shareSendsFolderAndCreatesItLocally() = serverTest(200, 500) {
        val created = mutableListOf<String>()
        val local = object : PelriNexLocalDataSource {
            override suspend fun hasFolder() = Result.success(true)
            override suspend fun deleteFolder(absoluteFolderPath: String) = Result.success(Unit)
            override suspend fun createFolder(absoluteFolderPath: String) = Result.success(Unit).also { created += absoluteFolderPath }
            override fun getRootPath() = "/Family"
        }
        val remote = retrofit().create(PelriNexRemoteDataSource::class.java)
        val useCase = SharePelriNexUseCase(PelriNexRepositoryImpl(remote, local, PelriNexMapper(), Dispatchers.Unconfined))

        assertTrue(useCase.share("/Family/Docs").isSuccess)
        val request = takeRequest()
        assertEquals("POST /api/v4/family/folder/share", request.line)
        assertEquals("""{"home":"/Family/Docs"}""", request.body.readUtf8())
        assertTrue(useCase.share("/Family/Other").isFailure)
        assertEquals(listOf("/Family/Docs"), created)
    }

    /** Stopping family sharing: POST unshare with the folder, the local folder goes only after the server agrees; the folder list maps name and home. */
    @Test
    fun unshareDeletesLocallyOnlyAfterServerAndListMapsFolders() = serverTest(200, 500,
        """{"list":[{"name":"Docs","home":"/Family/Docs","extra":1}]}""") {
        val deleted = mutableListOf<String>()
        val local = object : PelriNexLocalDataSource {
            override suspend fun hasFolder() = Result.success(true)
            override suspend fun deleteFolder(absoluteFolderPath: String) = Result.success(Unit).also { deleted += absoluteFolderPath }
            override suspend fun createFolder(absoluteFolderPath: String) = Result.success(Unit)
            override fun getRootPath() = "/Family"
        }
        val repository = PelriNexRepositoryImpl(retrofit().create(PelriNexRemoteDataSource::class.java), local, PelriNexMapper(), Dispatchers.Unconfined)
        val unshare = UnsharePelriNexUseCase(repository)

        assertTrue(unshare("/Family/Docs").isSuccess)
        val request = takeRequest()
        assertEquals("POST /api/v4/family/folder/unshare", request.line)
        assertEquals("""{"home":"/Family/Docs"}""", request.body.readUtf8())
        assertTrue(unshare("/Family/Other").isFailure)
        assertEquals(listOf("/Family/Docs"), deleted)
        val folder = repository.getRegularFolders().getOrThrow().single()
        assertEquals(listOf("Docs", "/Family/Docs"), listOf(folder.displayName.value, folder.absolutePath.value))
    }
}
