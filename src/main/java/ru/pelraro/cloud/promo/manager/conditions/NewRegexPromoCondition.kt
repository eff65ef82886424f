/*
 * Offers a one-time NewRegexPromoSheet to users with auto upload switched on, gated by two remote
 * flags and a stored shown flag. checkCondition blocks the calling thread with runBlocking while
 * it evaluates those gates and then asks the use case whether a screenshot folder exists. execute
 * posts showSheet, which marks the promo shown and displays the sheet. The shown flag is written
 * either when the sheet is shown or when the device has no such folder.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.feature.upload.autoupload.domain.HasScreenshotFolderOnDeviceUseCase
import ru.pelraro.cloud.feature.upload.autoupload.ui.NewRegexPromoSheet
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class NewRegexPromoCondition(
    activity: FragmentActivity,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParams: Provider<RemoteParams>,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val hasScreenshotFolderOnDeviceUseCase: HasScreenshotFolderOnDeviceUseCase,
) : LifecycleAwarePromo(activity) {

    companion object;

    /**
     * Kept as a non-null reference because showSheet needs the fragment manager, while the base
     * class's activity is read as nullable elsewhere.
     */
    private val fragmentActivity: FragmentActivity = activity

    override fun getId() = "NewRegexPromoCondition"
    override fun getBlockedType(): Int = -2

    @Throws(InterruptedException::class)
    override fun checkCondition(): Boolean = runBlocking {
        // The || chain short-circuits, so the folder check runs only when both remote flags are
        // on, the promo has not been shown and auto upload is enabled.
        if (!remoteParams.invoke().isNewRegexEnabled() ||
            !remoteParams.invoke().isNewRegexPromoEnabled() ||
            preferencesProvider.invoke().isNewRegexPromoShown() ||
            !autoUploadSettingsRepository.getGeneralAutoUploadState()
        ) {
            false
        } else {
            val hasFolder = hasScreenshotFolderOnDeviceUseCase.checkScreenshotFolder()
            if (!hasFolder) {
                // Nothing to promote on this device, so don't offer it again
                preferencesProvider.invoke().setNewRegexPromoShown()
            }
            hasFolder
        }
    }

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        postRunnable { showSheet() }
        return true
    }

    private fun showSheet() {
        val manager = fragmentActivity.supportFragmentManager
        // Nothing is shown when the manager's state is saved; the shown flag is then left unset, so the promo can
        // be offered again later.
        if (!manager.isStateSaved) {
            preferencesProvider.invoke().setNewRegexPromoShown()
            val sheet = NewRegexPromoSheet()
            sheet.show(manager, "NewRegexPromoSheet")
        }
    }
}
