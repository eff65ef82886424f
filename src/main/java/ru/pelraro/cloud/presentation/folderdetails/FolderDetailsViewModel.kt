/*
 * Runs the folder details screen by turning each FolderDetailsEvent into FolderDetailsState
 * updates and one-shot FolderDetailsEffect snackbars, which the view observes as LiveData. A
 * RefreshFolder event works out, in parallel, whether the folder can be made family, whether it
 * can be made ordinary again, and whether the family entry point shows. It then writes these flags
 * and the folder type into state. Share and unshare events call their use cases and, on success,
 * patch the type and flags locally without a new refresh. cloudFolderType seeds the initial state
 * and is overwritten on every completed refresh.
 */
package ru.pelraro.cloud.presentation.folderdetails

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.SharePelriNexUseCase
import team.vk.cloud.family.api.domain.UnsharePelriNexUseCase
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics
import vk.team.cloud.logger.facade.logError

/**
 * cloudFolderType comes from the assisted factory at creation while the rest is injected; it is a
 * var only so refreshPelriNexState can keep it in step with the latest folder.
 */
class FolderDetailsViewModel @AssistedInject constructor(
    @Assisted var cloudFolderType: CloudFolder.CloudFolderType,
    private val familySectionAnalytics: FamilySectionAnalytics,
    private val familySubscriptionOptionsController: FamilySubscriptionOptionsController,
    private val sharePelriNexUseCase: SharePelriNexUseCase,
    private val unsharePelriNexUseCase: UnsharePelriNexUseCase,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
) : BaseViewModel<FolderDetailsState, FolderDetailsEvent, FolderDetailsEffect>() {

    @AssistedFactory
    interface FolderDetailsViewModelAssistedFactory {
        fun create(cloudFolderType: CloudFolder.CloudFolderType): FolderDetailsViewModel
    }

    /**
     * Binds one folder type so ViewModelProvider can build the model through the assisted factory;
     * the unchecked cast holds only when FolderDetailsViewModel is the requested class.
     */
    class Factory(
        private val assistedFactory: FolderDetailsViewModelAssistedFactory,
        private val cloudFolderType: CloudFolder.CloudFolderType
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return assistedFactory.create(cloudFolderType) as T
        }
    }

    /**
     * state and effects come from BaseViewModel; asLiveData lets the view observe them within its
     * lifecycle.
     */
    val stateLiveData = state.asLiveData()
    val effectLiveData = effects.asLiveData()

    /**
     * Installed on the refresh coroutine, so an exception thrown there goes to this handler
     * instead of the default uncaught-exception path.
     */
    private val exceptionHandler = CoroutineErrorHandler()

    override fun buildInitialState(): FolderDetailsState = FolderDetailsState(
        folderType = cloudFolderType
    )

    override suspend fun handleEvent(event: FolderDetailsEvent) {
        when (event) {
            is FolderDetailsEvent.RefreshFolder -> refreshPelriNexState(event.folder, event.rights)
            is FolderDetailsEvent.ShareFolder -> {
                // A failure only shows an error snackbar and leaves the state as it was.
                sharePelriNexUseCase.share(event.folderId)
                    .onFailure {
                        sendEffect(FolderDetailsEffect.ShowSnackbar(R.string.share_folder_failed, isError = true))
                    }
                    .onSuccess {
                        // On success the state is patched in place: the folder becomes FAMILY,
                        // share is hidden and unshare shown, and isEntryPoint keeps its previous
                        // value.
                        setState {
                            copy(
                                folderType = CloudFolder.CloudFolderType.FAMILY,
                                pelriNexState = pelriNexState.copy(canShare = false, canUnshare = true)
                            )
                        }
                        sendEffect(FolderDetailsEffect.ShowSnackbar(R.string.share_folder_succeeded))
                        // The same tracking call is made with false when the family section is
                        // opened from ActivityAttached.
                        familySectionAnalytics.trackMakePelriNexClick(true)
                    }
            }
            is FolderDetailsEvent.UnshareFolder -> {
                unsharePelriNexUseCase(event.folderId)
                    .onFailure {
                        sendEffect(FolderDetailsEffect.ShowSnackbar(R.string.unshare_folder_failed, isError = true))
                    }
                    .onSuccess {
                        // Moves the folder back to GENERIC and offers share again, without reading
                        // the remote flag or the folder rights as refresh does.
                        setState {
                            copy(
                                folderType = CloudFolder.CloudFolderType.GENERIC,
                                pelriNexState = pelriNexState.copy(canShare = true)
                            )
                        }
                        sendEffect(FolderDetailsEffect.ShowSnackbar(R.string.unshare_folder_succeeded))
                        familySectionAnalytics.trackUndoPelriNexClick()
                    }
            }
            is FolderDetailsEvent.ActivityAttached -> {
                MenuHelper.openFamilySection(event.activity.get() as Activity)
                familySectionAnalytics.trackMakePelriNexClick(false)
            }
            // The state has no size to fill, so there is nothing to load.
            is FolderDetailsEvent.LoadFolderSize -> Unit
            // The link rows that send these are never offered (sharingOptions stays off).
            is FolderDetailsEvent.ShareWebLink,
            is FolderDetailsEvent.OpenPublicLink,
            is FolderDetailsEvent.OpenPromotional -> Unit
        }
    }

    /**
     * Обновить состояние настроек папки: их видимость в зависимости от доступности фичи и прав на папку.
     */
    private fun refreshPelriNexState(folder: CloudFolder, rights: CloudFolder.FolderRights) {
        // Launched rather than awaited, so handleEvent returns before the flags are known, and two
        // quick refreshes can both run and write state.
        viewModelScope.launch(exceptionHandler) {
            // The three async blocks run concurrently, and awaitAll returns their Booleans in
            // block order. Destructuring is by position, so reordering the blocks would swap the
            // flags.
            val (canShare, canUnshare, isEntryPoint) = listOf(
                async {
                    // Rights are not checked here: a GENERIC folder with the feature on can be
                    // shared whenever the controller allows family options.
                    if (remoteParamsProvider.get().isFamilyEnabled() && folder.folderType == CloudFolder.CloudFolderType.GENERIC) {
                        // Если фича доступна и папка - обычная, то можно из нее сделать семейную
                        familySubscriptionOptionsController.isFamilyOptionsEnabled()
                    } else {
                        false
                    }
                },
                async {
                    // Example: feature on, folder FAMILY, rights OWNER gives canUnshare true and
                    // canShare false; the same folder with any rights other than OWNER or
                    // UNDEFINED gives false for both.
                    if (
                        remoteParamsProvider.get().isFamilyEnabled() &&
                        folder.folderType == CloudFolder.CloudFolderType.FAMILY &&
                        (rights == CloudFolder.FolderRights.OWNER || rights == CloudFolder.FolderRights.UNDEFINED)
                    ) {
                        // Если фича доступна, папка семейная и права позволяют, то можем сделать папку обычной
                        true
                    } else {
                        false
                    }
                },
                async {
                    // Нужно ли показать Family Entry Point при шаринге папки
                    familySubscriptionOptionsController.isFamilyEntryPointEnabled(
                        FamilySubscriptionOptionsController.FamilyEntryPoint.SHARE_FOLDER
                    )
                }
            ).awaitAll()
            // Writes the whole PelriNexState at once, and also stores the folder's type into
            // cloudFolderType as a side effect of the copy.
            setState {
                copy(
                    folderType = folder.folderType.also { cloudFolderType = it },
                    pelriNexState = FolderDetailsState.PelriNexState(
                        canShare = canShare,
                        canUnshare = canUnshare,
                        isEntryPoint = isEntryPoint
                    )
                )
            }
        }
    }

    companion object
}

/**
 * Registers under CoroutineExceptionHandler.Key, so the coroutine context finds it as the
 * exception handler.
 */
private class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {

    /**
     * Only logs the exception: no effect is sent and no state changes, so a failed refresh leaves
     * the previous flags on screen.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logError(exception, "FolderDetailsViewModel") {
            "Error in FolderDetailsViewModel's coroutines"
        }
    }
}
