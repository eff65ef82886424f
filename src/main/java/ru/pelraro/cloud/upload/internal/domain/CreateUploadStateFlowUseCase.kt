/*
 * Derives one live upload status per queue type from WorkManager job states and the file database.
 * Five sources are combined: session-creation work, file-sync work (AUTO queues only), upload
 * work, session files and queue items. The current upload user is looked up on every emission, and
 * the rows are filtered to that user. A status is then picked by priority, with repeats dropped.
 * It also drives side effects (clearing the notification, reporting to the app, marking
 * auto-upload done) before being shared with replay of the latest value.
 */
package ru.pelraro.cloud.upload.internal.domain

import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import app.cloudsdk.upload.UploadSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import ru.pelraro.cloud.upload.UploadAppInterface
import ru.pelraro.cloud.upload.data.UploadState
import ru.pelraro.cloud.upload.internal.UploadWorkManagerController
import ru.pelraro.cloud.upload.internal.calcProgressPercent
import team.vk.cloud.core.data.FileState
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.db.dao.UserDao
import domain.UserRepository

class CreateUploadStateFlowUseCase(
    private val appContext: Context,
    private val scope: CoroutineScope,
    private val fileDao: FileDao,
    private val userDao: UserDao,
    private val userRepository: UserRepository,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
    private val uploadWorkManagerController: UploadWorkManagerController,
    private val calcUploadStateUseCase: CalcUploadStateUseCase,
    private val notificationManager: NotificationManager,
    private val appInterface: UploadAppInterface,
) {
    /**
     * Each call builds and eagerly starts its own shared pipeline in scope, so collectors of one
     * returned flow share a single upstream collection.
     */
    fun observeUploadState(queueType: QueueType): SharedFlow<UploadState> {
        return combine(
            uploadWorkManagerController.observeCreateSessionsWorkState(),
            if (queueType == QueueType.AUTO) {
                uploadWorkManagerController.observeSyncFilesWorkState()
            } else {
                // Non-AUTO queues have no sync step, so one null is emitted; combine still gets
                // all five inputs and the SYNCHRONIZING branch cannot match.
                flowOf(null)
            },
            uploadWorkManagerController.observeUploadWorkState(queueType),
            fileDao.observeSessionFiles(queueType),
            fileDao.observeQueueItems(queueType),
        ) { createSessionsWorkState, syncFilesWorkState, uploadWorkState,
            sessions, items ->
            // Without a current user there is nothing to report
            val userId = userRepository.getUploadUserName()?.let { userToken ->
                userDao.getUserByName(userToken)?.id
            } ?: return@combine UploadState.empty()
            // Rows of other users are dropped, so counts and progress describe only the current
            // upload user.
            val queueItemsOfUser = items.filter { it.userId == userId }
            val sessionsOfUser = sessions.filter { it.session.userId == userId }
            when {
                // Branches are checked in order, so a running upload outranks indexing and syncing
                // even when those jobs also run.
                uploadWorkState == WorkInfo.State.RUNNING -> {
                    calcUploadStateUseCase(
                        sessionsOfUser,
                        uploadWorkState,
                        queueItemsOfUser
                    )
                }
                // Indexing counts queue items marked processed; for example, 3 processed of 12
                // items gives processed 3 and totalFiles 12.
                createSessionsWorkState == WorkInfo.State.RUNNING -> {
                    val totalFiles = queueItemsOfUser.size
                    val processedFiles = queueItemsOfUser.count { it.processed }
                    UploadState(
                        state = UploadState.State.INDEXING,
                        totalFiles = queueItemsOfUser.size,
                        processed = processedFiles,
                        progress = calcProgressPercent(processedFiles, totalFiles),
                        mainError = null
                    )
                }
                // Sync counts sessions in COMPLETED_CURRENT out of all of the user's sessions.
                syncFilesWorkState == WorkInfo.State.RUNNING -> {
                    val totalFiles = sessionsOfUser.size
                    val processedFiles = sessionsOfUser.count {
                        it.session.state == FileState.COMPLETED_CURRENT
                    }
                    UploadState(
                        state = UploadState.State.SYNCHRONIZING,
                        totalFiles = sessionsOfUser.size,
                        processed = processedFiles,
                        progress = calcProgressPercent(processedFiles, totalFiles),
                        mainError = null
                    )
                }
                else -> calcUploadStateUseCase(
                    sessionsOfUser,
                    uploadWorkState,
                    queueItemsOfUser
                )
            }
        }
            .distinctUntilChanged()
            .onEach { state ->
                if (!state.state.isActive) {
                    // Thanks to distinctUntilChanged, this runs once per distinct state rather
                    // than on every upstream emission.
                    notificationManager.cancel(queueType.notificationId)
                }
                // Finished states are passed to the app, except CANCELLED.
                if (state.state.isFinished && state.state != UploadState.State.CANCELLED) {
                    appInterface.onProgress(state, queueType)
                }
                when {
                    // The done flag is set only after a successful AUTO run that had files, so
                    // SUCCESS with zero files leaves it untouched.
                    queueType == QueueType.AUTO && state.state == UploadState.State.SUCCESS && state.totalFiles > 0 -> {
                        autoUploadInternalParametersRepository.markDone(true)
                    }
                }
            }
            .shareIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                replay = 1
            )
    }
}
