/*
 * Drives the screen that shows an AI-improved photo next to its original and lets the user save it
 * to the cloud, download it, share it or discard it. Each UI event arrives through onAction, which
 * records analytics and then changes one of two state flows or launches a coroutine that emits a
 * one-off action on actionFlow. initScreen must run first: it stores the photo, decodes the
 * improved bitmap and fills both states. The cloud target path is resolved once and shared by
 * initialization, upload and download. Upload failures are mapped to specific error actions.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.viewmodel

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewer3.CreatedFile
import app.viewer3.SheetType
import app.viewer3.ViewerAction
import app.viewer3.ViewerAction2
import app.viewer3.ViewerDialogState
import app.viewer3.ViewerScreenState
import zalredor.ZalreDorCloudPathResult
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import team.vk.cloud.ai.photo.improving.api.data.exception.DeleteOriginalPhotoException
import team.vk.cloud.ai.photo.improving.api.data.exception.UploadImprovedPhotoException
import team.vk.cloud.ai.photo.improving.api.domain.GetImprovedPhotoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.AiPhotoImprovingAttemptsStatus
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ViewerPromo
import team.vk.cloud.ai.photo.improving.impl.domain.AiPhotoImprovingLockerInteractor
import team.vk.cloud.ai.photo.improving.impl.domain.SaveBitmapImageToDeviceUseCase
import team.vk.cloud.ai.photo.improving.impl.domain.SharePhotoZalreDorUseCase
import team.vk.cloud.ai.photo.improving.impl.domain.TimeManageInteractor
import team.vk.cloud.ai.photo.improving.impl.domain.UploadToCloudInteractor
import team.vk.cloud.ai.photo.improving.impl.domain.promo.PhotoImprovingPromoInteractor
import team.vk.cloud.ai.photo.improving.impl.presentation.viewer.analytics.ViewerScreenAnalytics
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.utils.TimeFormatUtils

internal class ViewerScreenViewModel @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val getImprovedPhotoUseCase: GetImprovedPhotoUseCase,
    private val uploadToCloudInteractor: UploadToCloudInteractor,

    private val saveToDeviceUseCase: SaveBitmapImageToDeviceUseCase,
    private val shareUseCase: SharePhotoZalreDorUseCase,
    private val photoImprovingPromoInteractor: PhotoImprovingPromoInteractor,
    private val lockerInteractor: AiPhotoImprovingLockerInteractor,
    private val timeManageInteractor: TimeManageInteractor,
    private val analytics: ViewerScreenAnalytics,
) : ViewModel() {
    /**
     * Computed on first read and cached, so it must not be read before initScreen assigns
     * aiImprovablePhoto.
     */
    private val isPublicPhoto: Boolean by lazy { aiImprovablePhoto is AiImprovablePhoto.PublicPhoto }
    /**
     * Assigned once in initScreen, after the improved bitmap is decoded and before newPath is
     * first awaited.
     */
    private lateinit var aiImprovablePhoto: AiImprovablePhoto

    /**
     * Holds the before and after images, the compare toggle and the init flag that blocks repeated
     * initialization.
     */
    private val mutableScreenState = MutableStateFlow(ViewerScreenState.createDefault())
    val screenState: StateFlow<ViewerScreenState>
        get() = mutableScreenState.asStateFlow()

    /**
     * Holds the visible sheet plus the file name, size and generation-attempt data shown inside
     * the sheets.
     */
    private val mutableDialogState = MutableStateFlow(ViewerDialogState.createDefault())
    val dialogState: StateFlow<ViewerDialogState>
        get() = mutableDialogState.asStateFlow()

    val actionFlow by lazy { sideEffect(dispatcher, emptyFlow<ViewerAction>()) }

    /**
     * Lazily started, so the path lookup runs on the first await and every later await gets the
     * same result. It reads aiImprovablePhoto, so the first await has to come after initScreen
     * assigns it, as it does in initScreen.
     */
    private val newPath: Deferred<ZalreDorCloudPathResult> = viewModelScope.async(start = CoroutineStart.LAZY) {
        uploadToCloudInteractor.getCloudPath(aiImprovablePhoto)
    }

    val onAction by lazy {
        eventHandler<ViewerAction2>(dispatcher) { event ->
            when (event) {
                is ViewerAction2.Init -> initScreen(event.aiImprovablePhoto)
                // Closing and deleting open the same DropSheet, which asks whether to save before
                // leaving.
                ViewerAction2.CloseClicked -> {
                    analytics.trackSaveModalShown(isPublicPhoto)
                    setDialogType(SheetType.DropSheet)
                }

                ViewerAction2.CompareClicked -> {
                    analytics.trackCompareButtonClick()
                    // Flips the flag on each click, so false becomes true and a second click sets
                    // it back to false.
                    mutableScreenState.value = screenState.value.run {
                        copy(compareMode = !compareMode)
                    }
                }

                ViewerAction2.InfoClicked -> {
                    analytics.trackInfoButtonClick()
                    setDialogType(SheetType.BigInfoSheet)
                }
                ViewerAction2.RollbackClicked -> {
                    analytics.trackCancelButtonClick()
                    analytics.trackCancelModalShown()
                    setDialogType(SheetType.RollbackSheet)
                }

                ViewerAction2.DeleteClicked -> {
                    analytics.trackDeleteButtonClick(isPublicPhoto)
                    analytics.trackSaveModalShown(isPublicPhoto)
                    setDialogType(SheetType.DropSheet)
                }

                ViewerAction2.SaveToCloudInBarClicked -> {
                    analytics.trackSaveButtonClick(isPublicPhoto)
                    setDialogType(SheetType.InfoSheetType.ShortInfoSheet)
                }

                // DoNotSave and UndoRollback both close the flow without a CreatedFile, because
                // nothing was uploaded.
                ViewerAction2.DoNotSaveClicked -> {
                    analytics.trackModalDontSaveButtonClick(isPublicPhoto)
                    emitCloseFlow()
                }

                ViewerAction2.DoNotUndoRollbackClicked -> {
                    analytics.trackModalDontCancelButtonClick()
                    hideDialog()
                }

                ViewerAction2.CloseRollbackClicked -> hideDialog(byCrossIcon = true)

                ViewerAction2.DismissDialogsClick -> hideDialog()

                ViewerAction2.UndoRollbackClicked -> {
                    analytics.trackModalCancelButtonClick()
                    emitCloseFlow()
                }

                // The dialog save and the save-both button behave the same way: they upload and
                // keep the original.
                ViewerAction2.SaveToCloudFromDialogClicked -> {
                    analytics.trackModalSaveButtonClick(isPublicPhoto)
                    handleUpload(aiImprovablePhoto, deleteOriginalFile = false)
                }

                ViewerAction2.SaveBothToCloudClicked -> {
                    analytics.trackSaveBothButtonClick(isPublicPhoto)
                    handleUpload(aiImprovablePhoto, deleteOriginalFile = false)
                }

                // The only path that asks for the original to be deleted; upload still refuses
                // this for a public photo.
                ViewerAction2.SaveImprovedOnlyToCloudClicked -> {
                    analytics.trackSaveImprovedButtonClick(isPublicPhoto)
                    handleUpload(aiImprovablePhoto, deleteOriginalFile = true)
                }

                is ViewerAction2.FolderPicked -> {
                    // Continues after the folder picker: it uses the folder the user chose with
                    // the generated file name and skips the write-permission check that
                    // handleUpload makes.
                    viewModelScope.launch {
                        upload(
                            aiImprovablePhoto,
                            event.path,
                            newPath.await().filename,
                            deleteOriginalFile = false
                        )
                    }
                }

                is ViewerAction2.SynolioPromoShown -> {
                    viewModelScope.launch {
                        photoImprovingPromoInteractor.markPromoShown(event.promo)
                    }
                }

                // Saves under the same generated file name that the cloud upload would use.
                ViewerAction2.DownloadImprovedClicked -> {
                    viewModelScope.launch {
                        analytics.trackDownloadImprovedButtonClick(isPublicPhoto)
                        downloadToDevice(newPath.await().filename)
                    }
                }

                ViewerAction2.ShareImprovedClicked -> {
                    shareImproved()
                }
            }
        }
    }

    /**
     * Every way of closing a sheet ends at NoneSheet; only the cross icon adds an analytics event.
     */
    private fun hideDialog(byCrossIcon: Boolean = false) {
        if (byCrossIcon) {
            analytics.trackModalCrossIconClick()
        }
        setDialogType(SheetType.NoneSheet)
    }

    private fun setDialogType(type: SheetType) {
        mutableDialogState.value = dialogState.value.copy(dialogType = type)
    }

    /**
     * Launched as a coroutine so synchronous event branches can call it without suspending.
     */
    private fun emitCloseFlow(createdFile: CreatedFile? = null) = viewModelScope.launch {
        actionFlow.emit(ViewerAction.CloseFlow(createdFile))
    }

    /**
     * When the resolved folder is not writable, the user is sent to the folder picker and the
     * FolderPicked event carries the upload on. Only a FilePhoto uploads from here, so a public
     * photo with a writable path does nothing in this method.
     */
    private fun handleUpload(photo: AiImprovablePhoto, deleteOriginalFile: Boolean) =
        viewModelScope.launch {
            if (!newPath.await().writePermitted) {
                actionFlow.emit(ViewerAction.OpenFolderPicker)
                return@launch
            }

            if (photo is AiImprovablePhoto.FilePhoto) {
                upload(
                    photo,
                    newPath.await().folder,
                    newPath.await().filename,
                    deleteOriginalFile
                )
            }
        }

    private suspend fun upload(
        photo: AiImprovablePhoto,
        folder: String,
        filename: String,
        deleteOriginalFile: Boolean
    ) {
        if (photo is AiImprovablePhoto.PublicPhoto && deleteOriginalFile) {
            // The original of a public photo is never replaced
            return
        }
        // Clears the current sheet before the progress sheet starts replacing it.
        hideDialog()
        // Each progress value from the upload flow replaces the sheet with a new ProgressSheet, so
        // the last value stays visible until the upload finishes or fails.
        runCatching {
            val improveImage = getImprovedPhotoUseCase()
            uploadToCloudInteractor.uploadPhoto(
                improveImage.image,
                folder,
                filename,
                originalFileToDelete = if (deleteOriginalFile && !isPublicPhoto) photo.identifier else null
            ).collect { progress ->
                setDialogType(SheetType.InfoSheetType.ProgressSheet(progress))
            }
        }.onFailure { coroutineContext.ensureActive() }
            .onSuccess {
                emitCloseFlow(CreatedFile(folder, filename))
            }.onFailure {
                hideDialog()
                handleUploadError(it)
            }
    }

    /**
     * Each upload reason maps to its own action. A failed deletion of the original maps to
     * NoPermToDelete, and any other throwable falls back to the generic upload error.
     */
    private suspend fun handleUploadError(throwable: Throwable) {
        when (throwable) {
            is UploadImprovedPhotoException -> when (throwable.reason) {
                UploadImprovedPhotoException.Reason.NO_SPACE_UPLOADING_ERROR -> actionFlow.emit(
                    ViewerAction.NoSpaceUploadingError
                )

                UploadImprovedPhotoException.Reason.NO_PERM -> actionFlow.emit(ViewerAction.NoPermToSave)
                UploadImprovedPhotoException.Reason.SHARED_FOLDER_OVERQUOTED_OWNER -> actionFlow.emit(
                    ViewerAction.SharedFolderOverquotedOwnerError
                )

                UploadImprovedPhotoException.Reason.INTERNAL -> actionFlow.emit(ViewerAction.UploadToCloudError)
            }

            is DeleteOriginalPhotoException -> actionFlow.emit(ViewerAction.NoPermToDelete)
            else -> actionFlow.emit(ViewerAction.UploadToCloudError)
        }
    }

    /**
     * A FilePhoto is loaded by its path and a PublicPhoto by its meta URI; these are the two cases
     * this when handles.
     */
    private fun toImageSource(photo: AiImprovablePhoto): ImageSource {
        return when (photo) {
            is AiImprovablePhoto.FilePhoto -> ImageSource.HashImage(photo.path)
            is AiImprovablePhoto.PublicPhoto -> ImageSource.UrlImage(photo.metaUri)
        }
    }

    private suspend fun downloadToDevice(fileName: String) {
        // Returns without doing anything when the improved image has not been loaded yet, for
        // example before initScreen finishes.
        val bitmap: ImageBitmap = screenState.value.imageAfter ?: return
        saveToDeviceUseCase.saveImage(bitmap.asAndroidBitmap(), fileName)
        // The dialog is hidden and the snackbar shown only after saveImage returns, so an
        // exception from it skips both.
        hideDialog()
        actionFlow.emit(ViewerAction.ShowSuccessDownloadSnackbar)
    }

    private fun shareImproved() = viewModelScope.launch {
        val bitmap: ImageBitmap = screenState.value.imageAfter ?: return@launch
        analytics.trackShareClick(isPublicPhoto)
        // shareImage returns a Result; a failure emits ShareError, and the dialog is hidden after
        // both success and failure.
        shareUseCase.shareImage(bitmap.asAndroidBitmap())
            .onFailure {
                actionFlow.emit(ViewerAction.ShareError)
            }
        hideDialog()
    }

    private suspend fun showSynolioPromoIfNeed(resetTimeMillis: Long) {
        // Waits five seconds before checking the promo, and runs in initScreen's coroutine, so
        // clearing viewModelScope cancels it.
        delay(5.seconds)
        val promo = ViewerPromo.SynolioSplash.SplashAfterTry
        val shouldShowPromo = photoImprovingPromoInteractor.shouldShowPromo(promo)
        if (shouldShowPromo) {
            // Passes resetTimeMillis along so the sheet can show when improvement attempts become
            // available again.
            actionFlow.emit(ViewerAction.OpenSynolioSheet(promo, resetTimeMillis))
        }
    }

    private fun initScreen(aiImprovablePhoto: AiImprovablePhoto?) = viewModelScope.launch {
        // A second Init after the screen is set up, or an Init with no photo, is ignored, so the
        // decode and analytics run only once.
        if (screenState.value.init || aiImprovablePhoto == null) return@launch
        analytics.trackViewerScreenShown()
        actionFlow.emit(ViewerAction.ShowSuccessOpenSnackbar)
        val improveImage = getImprovedPhotoUseCase()

        // Reads the improved image from the path returned by the use case and converts it to a
        // Compose bitmap shown in both states.
        val improvedBitmap = BitmapFactory.decodeFile(improveImage.image.path)
        val imageAfter = improvedBitmap.asImageBitmap()
        this@ViewerScreenViewModel.aiImprovablePhoto = aiImprovablePhoto
        // Any failure to read the attempt status falls back to EMPTY, so initialization continues.
        val lockerAttempt = runCatching { lockerInteractor.getFeatureAttempt() }.getOrElse {
            AiPhotoImprovingAttemptsStatus.EMPTY
        }
        mutableScreenState.value = screenState.value.copy(
            imageAfter = imageAfter,
            imageBefore = toImageSource(aiImprovablePhoto),
            init = true
        )
        // Awaiting newPath here starts the path lookup. The save-both button appears only when the
        // resolved folder is writable, which is the same check handleUpload makes.
        mutableDialogState.value = dialogState.value.copy(
            imageAfter = imageAfter,
            fileName = newPath.await().filename,
            sizeKb = improveImage.sizeKb,
            countOfGenerationLeft = lockerAttempt.attemptsAvailable,
            nextGenerationAvailableTimeInHours = timeManageInteractor.millisUntil(lockerAttempt.resetTimeMillis),
            nextGenerationAvailableTimeInString = TimeFormatUtils.formatTimeLeft(
                from = timeManageInteractor.toServerTime(lockerAttempt.resetTimeMillis)
            ),
            showSaveBothButton = newPath.await().writePermitted,
        )
        // Called last, so the promo delay starts only after both states are filled.
        showSynolioPromoIfNeed(lockerAttempt.resetTimeMillis)
    }

    private companion object
}
