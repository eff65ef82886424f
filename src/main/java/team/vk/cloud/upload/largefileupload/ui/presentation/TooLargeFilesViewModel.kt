package team.vk.cloud.upload.largefileupload.ui.presentation

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.upload.largefileupload.api.dependencies.ExternalNavigationProvider
import team.vk.cloud.upload.largefileupload.api.dependencies.LargeFileUploadDependencies
import team.vk.cloud.upload.largefileupload.api.dependencies.LargeFileUploadLogger
import team.vk.cloud.upload.largefileupload.api.dependencies.LargeFilesUploadBytesFormater
import team.vk.cloud.upload.largefileupload.api.domain.LargeFileUploadRepository
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.largefileupload.api.navigation.NavigationSource
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import team.vk.cloud.upload.largefileupload.ui.presentation.model.TooLargeFailedFilesContract

/**
 * Holds the state of the dialog about files that failed to upload for being too large.
 */
@HiltViewModel
internal class TooLargeFilesViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: LargeFileUploadRepository,
    private val dependencies: LargeFileUploadDependencies,
    private val optionController: LargeFileUploadOptionController,
    private val familyFreemiumConfigProvider: FamilyFreemiumConfigProvider,
    private val navigationProvider: ExternalNavigationProvider,
    private val logger: LargeFileUploadLogger,
    bytesFormater: LargeFilesUploadBytesFormater,
) : ViewModel() {

    private val mapper = TooLargeFailedFilesInfoToUiMapper(bytesFormater)
    private val mutableState = MutableStateFlow(TooLargeFailedFilesContract.State())
    val state: StateFlow<TooLargeFailedFilesContract.State> = mutableState.asStateFlow()

    fun show(info: LargeFilesUploadInfo, source: NavigationSource) {
        logger.d(TAG, "show files=${info.filesCount} source=${source.value}")
        val familyConfig = familyFreemiumConfigProvider.get()
        mutableState.value = mapper.map(
            largeFilesUploadInfo = info,
            showTariffsButton = dependencies.shouldShowTariffsButton(),
            bottomSheetEnabled = dependencies.isBottomSheetEnabled,
            context = context,
            maxLargeFileSizeForFreeUser = optionController.maxLargeFileSizeForUser,
            familyFreemiumShouldBeShown = familyConfig.enabled,
            familyFreemiumType = familyConfig.type,
        )
    }

    fun openTariffs(activity: Activity) {
        navigationProvider.openBillingOrFallback(activity) {
            logger.d(TAG, "billing unavailable")
        }
        mutableState.update { it.copy(billingOpened = true) }
    }

    fun deleteFiles() {
        viewModelScope.launch { repository.deleteLargeFiles() }
    }

    private companion object {
        const val TAG = "TooLargeFilesViewModel"
    }
}
