/*
 * Exposes the upload SDK to the host app. The constructor builds the shared SDK component from the
 * app context and parameters, wires it into a dependency holder and runs its initializer. Each
 * public method then hands off to one use case or repository taken from that holder or the
 * component. Enqueue, cancel and trigger calls are routed by queue type, settings changes go to
 * separate use cases, and state is read back as flows. Login jobs are tracked so that a new login
 * cancels the previous one.
 */
package ru.pelraro.cloud.upload

import android.content.Context
import app.cloudsdk.CloudSdkComponent
import autoupload.settings.AutoUploadSettings
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import autoupload.repository.AutoUploadSettingsRepository
import domain.AppTokenInterceptor
import domain.FolderSource
import domain.UserRepository
import ru.pelraro.cloud.upload.data.UploadState
import ru.pelraro.cloud.upload.internal.CloudUploadFeatureDependencies
import ru.pelraro.cloud.upload.internal.stage.UploadWorkerFactory
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.data.UploadFileType
import team.vk.cloud.core.db.CloudSdkDb
import upload2.CloudFileItem
import upload2.ValleTixFolder

class CloudUploadFeature(
    context: Context,
    private val params: CloudUploadInitParams,
    uploadAppInterface: UploadAppInterface,
    appLogger: UploadSdkAppLogger,
) {
    /**
     * Declared before scope because reading scope forces the lazy component, and its factory reads
     * appContext; if moved below, the factory would see it still null.
     */
    private val appContext = context.applicationContext

    /**
     * The lazy is forced during construction by the scope initializer below, so the component
     * already exists once the constructor finishes.
     */
    private val componentLazy: Lazy<CloudSdkComponent> = lazy { createComponent(uploadAppInterface) }
    private val component: CloudSdkComponent by componentLazy

    private val scope: CoroutineScope = component.scope

    /**
     * Holds the job of the latest login; login swaps the new job in and cancels the one it
     * replaces.
     */
    private val currentJob: AtomicReference<Job?> = AtomicReference(null)

    private val dependencies = CloudUploadFeatureDependencies(
        appContext = appContext,
        scope = scope,
        params = params,
        component = component,
        uploadAppInterface = uploadAppInterface,
        appLogger = appLogger
    )

    /**
     * Runs after dependencies is built and before the database and source fields below are
     * assigned, since Kotlin runs initializers and init blocks in textual order.
     */
    init {
        dependencies.uploadInitializer().initialize()
    }

    private val database: CloudSdkDb = CloudSdkComponent.getDatabase(context)

    private val uploadStateSource: AutoUploadSettingsRepository = component.autoUploadSettingsRepository
    private val folderSource: UserRepository = component.userRepository
    private val settingsSource: AppTokenInterceptor = component.autoUploadRepository
    private val bucketSource: FolderSource = component.userTokenRepository

    private fun createComponent(uai: UploadAppInterface): CloudSdkComponent =
        CloudSdkComponent.getInstance(
            this@CloudUploadFeature.appContext,
            this@CloudUploadFeature.params.userAgentPrefix,
            uai
        )

    /**
     * Wraps the single id in a one-element set and goes through the same use case as enqueueFiles.
     */
    fun enqueueFile(fileId: Long, queueType: QueueType) {
        dependencies.enqueueFilesUseCase().enqueue(setOf(fileId), queueType)
    }

    fun enqueueFiles(filesIdSet: Set<Long>, queueType: QueueType) {
        dependencies.enqueueFilesUseCase().enqueue(filesIdSet, queueType)
    }

    suspend fun fetchUploadState(): AutoUploadSettings = uploadStateSource.getAutoUploadSettings()

    fun observeSnapshotFiles(): Flow<Set<ValleTixFolder>> = dependencies.galleryFoldersUseCase().observeFolders()

    fun getStageManager(): UploadWorkerFactory = dependencies.uploadWorkerFactory()

    /**
     * The ids come from the settings repository's getUploadSourceFolders call.
     */
    suspend fun getUploadingFileIds(): Set<Long> = uploadStateSource.getUploadSourceFolders()

    fun observeState(queueType: QueueType): Flow<UploadState> = dependencies.uploadStateUseCase().getFlow(queueType)

    suspend fun getQueueFiles(queueType: QueueType): Flow<List<CloudFileItem>> =
        dependencies.queueFilesUseCase().getUploadingQueueFilesAsFlow(queueType)

    fun observeUploadState(): Flow<AutoUploadSettings> {
        return uploadStateSource.observeAutoUploadSettings()
    }

    fun observeFolder(): Flow<String?> {
        return folderSource.observeUploadUserName()
    }

    /**
     * Logs in with a null token, so it also cancels any earlier login job; the returned job is
     * dropped.
     */
    fun setUser(user: String) {
        login(user, null)
    }

    suspend fun setUploadEnabled(enable: Boolean) {
        dependencies.uploadEnabledUseCase()(enable)
    }

    fun setSyncFolder(folder: String) {
        dependencies.syncFolderUseCase().setTargetFolder(folder)
    }

    fun setUploadEnabledForType(enable: Boolean, type: UploadFileType) {
        dependencies.fileTypeEnabledUseCase().setAutoUploadFileType(enable, type)
    }

    fun setNetworkRestricted(restrictNetwork: Boolean) {
        dependencies.networkRestrictionUseCase().setWifiOnly(restrictNetwork)
    }

    /**
     * getAndSet stores the new job and returns the old one in one atomic step, so with overlapping
     * calls each cancels only what was stored before it, and the last stored job keeps running.
     */
    fun login(user: String, token: String?): Job {
        return dependencies.loginUseCase()(user, token).also {
            currentJob.getAndSet(it)?.cancel()
        }
    }

    fun setBucketEnabled(bucketId: Long, enabled: Boolean) {
        dependencies.bucketEnabledUseCase().setBucketEnabled(bucketId, enabled)
    }

    /**
     * Always targets the AUTO queue.
     */
    fun triggerAutoUpload() {
        dependencies.triggerUploadUseCase().trigger(QueueType.AUTO)
    }

    fun cancelUploads(queueType: QueueType) {
        dependencies.cancelUploadsUseCase()(queueType)
    }

    fun cancelFiles(filesIdSet: Set<Long>, queueType: QueueType) {
        dependencies.cancelFilesUseCase().cancelFiles(filesIdSet, queueType)
    }

    fun logout(user: String) {
        dependencies.logoutUseCase().logout(user)
    }
}
