package ru.pelraro.cloud.upload.internal.stage.upload

import android.content.Context
import app.cloudsdk.upload.UploadSessionStore
import java.io.FileNotFoundException
import kotlinx.coroutines.CancellationException
import ru.pelraro.cloud.upload.internal.WifiConnectionChecker
import ru.pelraro.cloud.upload.internal.data.CloudUploadApi
import ru.pelraro.cloud.upload.internal.data.IsFileFromNewRegexDiffUseCase
import ru.pelraro.cloud.upload.internal.domain.LimitChecker
import ru.pelraro.cloud.upload.internal.web.OkStatus
import ru.pelraro.cloud.upload.internal.web.exceptions.FileMaxSizeException
import ru.pelraro.cloud.upload.internal.web.exceptions.NoSpaceException
import team.vk.cloud.core.data.FileError
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.SessionFile
import team.vk.cloud.core.db.dao.FileDao
import time.Clock
import upload2.SyncAction

/**
 * Uploads one session file: asks the upload server what it holds of the body, sends the body
 * unless it is there already, then creates the file in the queue's target folder. A file that
 * can't be sent is cancelled with its error; any other failure goes back to the queue for a retry.
 */
class UploadFileInteractor internal constructor(
    private val appContext: Context,
    private val fileDao: FileDao,
    private val uploadApi: CloudUploadApi,
    private val limitChecker: LimitChecker,
    private val sessionStore: UploadSessionStore,
    private val getUploadFileTargetPathUseCase: GetUploadFileTargetPathUseCase,
    private val checkSameFileInfoExistsByPathUseCase: CheckSameFileInfoExistsByPathUseCase,
    private val isFileFromNewRegexDiffUseCase: IsFileFromNewRegexDiffUseCase,
    private val uploadFileBodyUseCase: UploadFileBodyUseCase,
    private val addFileToUserTreeUseCase: AddFileToUserTreeUseCase,
) {
    suspend fun uploadFile(file: SessionFile, userId: Long, queueType: QueueType) {
        try {
            val isWifiConnected = WifiConnectionChecker.isWifiConnected(appContext)
            val sessionId = sessionStore.getSessionQueueId().orEmpty()
            // Files of the new camera-folder rule go into their phone folder, one level below
            // where they were placed before (AddFileToUserTreeUseCase moves them from there).
            val fromRegexDiff = isFileFromNewRegexDiffUseCase(file.file.bucketId)
            val targetPath = getUploadFileTargetPathUseCase.getUploadFileTargetPath(file, queueType, fromRegexDiff)
            if (checkSameFileInfoExistsByPathUseCase(targetPath, file) is SyncAction.Skip) {
                fileDao.setSessionStateCompleted(file.session, Clock.now())
                return
            }
            val bodyStatus = uploadApi.getFileStatus(
                file.file.sha1, sessionId, queueType.name, file.session.retried > 0, isWifiConnected
            )
            limitChecker.checkBodyStatus(bodyStatus, file.file.size)
            val needUploadBody = bodyStatus !is OkStatus
            if (needUploadBody) {
                uploadFileBodyUseCase.uploadFileBody(bodyStatus, file, userId, sessionId, isWifiConnected)
            }
            addFileToUserTreeUseCase(
                fromRegexDiff, needUploadBody, targetPath, file, file.session, sessionId, isWifiConnected, userId
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: FileMaxSizeException) {
            fileDao.setSessionStateCancelled(file.session, e.fileError)
        } catch (e: FileNotFoundException) {
            fileDao.setSessionStateCancelled(file.session, FileError.NO_SUCH_FILE)
        } catch (e: SecurityException) {
            fileDao.setSessionStateCancelled(file.session, FileError.NO_PERMISSION)
        } catch (e: NoSpaceException) {
            fileDao.setRetryAutoCancelManualSession(file, FileError.NO_FREE_SPACE)
        } catch (e: Exception) {
            fileDao.setRetryAutoCancelManualSession(file)
        }
    }
}
