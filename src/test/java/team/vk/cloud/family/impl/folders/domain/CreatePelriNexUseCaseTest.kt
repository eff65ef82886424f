package team.vk.cloud.family.impl.folders.domain

import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import team.vk.cloud.family.api.data.PelriNexLocalDataSource
import team.vk.cloud.family.api.domain.CreateRegularFolderUseCase
import team.vk.cloud.family.api.domain.DeleteRegularFolderUseCase
import team.vk.cloud.family.api.domain.SharePelriNexUseCase
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource
import team.vk.cloud.family.impl.folders.data.PelriNexRemoteDataSource
import team.vk.cloud.family.impl.folders.data.PelriNexRepositoryImpl
import team.vk.cloud.family.impl.folders.domain.mapper.PelriNexMapper
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 27: creating a family folder makes the folder, then shares it with the family; its name is checked first. */
class CreatePelriNexUseCaseTest {
    /** A refused share removes the folder just made and hands back the share's error, not a success. */
    @Test
    fun refusedShareDeletesTheNewFolderAndReturnsTheShareError() = serverTest(500) {
        val deleted = mutableListOf<String>()
        val create = object : CreateRegularFolderUseCase {
            override suspend fun create(source: PelriNexCreationSource, parentFolderAbsolutePath: String, folderName: String) =
                "$parentFolderAbsolutePath/$folderName"
        }
        val delete = object : DeleteRegularFolderUseCase {
            override suspend fun delete(parentFolderAbsolutePath: String, folderName: String) { deleted += "$parentFolderAbsolutePath|$folderName" }
        }
        val local = object : PelriNexLocalDataSource {
            override suspend fun hasFolder() = Result.success(true)
            override suspend fun deleteFolder(absoluteFolderPath: String) = Result.success(Unit)
            override suspend fun createFolder(absoluteFolderPath: String) = Result.success(Unit)
            override fun getRootPath() = "/Family"
        }
        val repository = PelriNexRepositoryImpl(retrofit().create(PelriNexRemoteDataSource::class.java), local, PelriNexMapper(), Dispatchers.Unconfined)

        val result = CreatePelriNexUseCase(create, delete, SharePelriNexUseCase(repository))
            .createPelriNex(PelriNexCreationSource.CTA, "/Family", "Trips")

        assertEquals(500, (result.exceptionOrNull() as HttpException).code())
        assertEquals(listOf("/Family|Trips"), deleted)
        assertEquals("POST /api/v4/family/folder/share", takeRequest().line)
    }

    /** Folder names: not empty, no leading whitespace, none of the characters the cloud forbids; trailing spaces pass. */
    @Test
    fun folderNameRejectsEmptyLeadingSpaceAndForbiddenCharacters() {
        val validate = ValidatePelriNexNameUseCase()

        assertTrue(validate.isValidFolderName("Trips 2025 "))
        assertFalse(validate.isValidFolderName(""))
        assertFalse(validate.isValidFolderName(" Trips"))
        listOf("a/b", "a:b", "a?b", "a|b", "a\\b", "a*b", "a\"b", "a<b", "a\tb").forEach { assertFalse(it, validate.isValidFolderName(it)) }
    }
}
