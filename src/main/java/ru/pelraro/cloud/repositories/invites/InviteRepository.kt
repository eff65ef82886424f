package ru.pelraro.cloud.repositories.invites

import java.util.ArrayList
import ru.pelraro.cloud.data.sources.invites.FolderInvitesSource
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.snapshot.CloudFolder
import sharing.invite.SendInviteResponse

/**
 * Wraps FolderInvitesSource calls in Result; every method here goes to the remote source, nothing
 * is cached.
 */
class InviteRepository(
    private val invitesRemoteDataSource: FolderInvitesSource
) {
    /**
     * @property[fullCloudFolderName] путь к папки в облаку в БД. Начинается с категории-хранилища
     * @property[email] почта приглашённого
     * @property[userName] имя пользователя приглашённого
     * @property[isWritable] параметр доступа права на запись в папке
     * @return ошибка полученная от бека или успешно
     */
    suspend fun changeAccess(
        fullCloudFolderName: String,
        email: String,
        userName: String,
        isWritable: Boolean
    ): Result<SendInviteResponse> = sendInvite(fullCloudFolderName, email, userName, isWritable)

    /**
     * @property[cloudFolder] папка в облаке
     * @return список приглашений в данную папку
     */
    suspend fun getInvites(cloudFolder: CloudFolder): Result<ArrayList<FolderInvite>> {
        // A folder without treeId yields an empty list without any remote call.
        val folderTreeId =
            cloudFolder.treeId ?: return Result.success(arrayListOf()) // папка не имеет treeId => никакой доступ к ней не имели
        // The cast fails if listInvites returns a non-ArrayList list; runCatching then turns that
        // into a failed Result.
        return runCatching { invitesRemoteDataSource.listInvites(folderTreeId) as ArrayList<FolderInvite> }
    }

    /**
     * @property[token] токен, что хранится в приглашении
     * @param[fullCloudFolderName] путь к папки в облаку в БД. Начинается с категории-хранилища
     * @param[userName] это имя пользователя на сервере(логин)
     * @return результат выполнения
     */
    suspend fun rejectInvite(token: String, fullCloudFolderName: String, userName: String): Result<Unit> {
        val result = runCatching { invitesRemoteDataSource.sendInvite(token, false, fullCloudFolderName, userName) }
        // Unlike the other methods, a failure here is rethrown instead of returned, so the
        // returned Result is only ever a success.
        result.exceptionOrNull()?.let { throw it }
        return result
    }

    /**
     * Also used by changeAccess, so changing access goes through the same createInvite call.
     */
    suspend fun sendInvite(
        fullCloudFolderName: String,
        email: String,
        userName: String,
        isWritable: Boolean
    ): Result<SendInviteResponse> = runCatching {
        invitesRemoteDataSource.createInvite(fullCloudFolderName, email, userName, isWritable)
    }


}
