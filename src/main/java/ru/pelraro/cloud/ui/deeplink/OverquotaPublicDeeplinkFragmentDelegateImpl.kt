/*
 * Decides, for a paging state from a public deeplink, whether to open the over-quota block splash,
 * and returns true only if it opened. Reloading and failed states pass a placeholder public-file
 * info with an empty title. Ready and start states build the info from the loaded data.
 * openPublicInfo then opens the splash only when the controller allows it and the info is not
 * null.
 */
package ru.pelraro.cloud.ui.deeplink

import android.content.Context
import android.text.format.DateFormat
import app.mvi.BaseStateHandler
import app.paging2.PageStateMachine
import ru.pelraro.cloud.overquota.OverquotaPublicBlockSplashController
import ru.pelraro.cloud.overquota.PublicType
import javax.inject.Inject

class OverquotaPublicDeeplinkFragmentDelegateImpl @Inject constructor(
    private val overquotaPublicBlockSplashController: OverquotaPublicBlockSplashController
) : OverquotaPublicDeeplinkFragmentDelegate {

    companion object;

    data class PublicInfo(
        val title: String,
        val publicType: PublicType,
    )

    /**
     * If the data ends after one item and that item is a single file, the title is the item's time
     * formatted as a date and the type is PUBLIC_FILE. Otherwise the title is the data's title
     * (empty when missing) and the type is PUBLIC_FOLDER. Any throwable gives null, so no splash
     * opens.
     */
    private fun buildPublicInfo(state: BaseStateHandler): PublicInfo? = try {
        val data = state.currentData
        val firstItem = data?.getItem(0)
        if (data?.end == 1 && firstItem?.isSingleFile == true) {
            PublicInfo(
                title = DateFormat.format("dd MMMM yyyy", firstItem.time).toString(),
                publicType = PublicType.PUBLIC_FILE
            )
        } else {
            PublicInfo(data?.title.orEmpty(), PublicType.PUBLIC_FOLDER)
        }
    } catch (t: Throwable) { // защита от креша
        null
    }

    private fun openPublicInfo(publicInfo: PublicInfo?, context: Context): Boolean {
        // Both checks must pass, so a null info from buildPublicInfo skips the splash even when
        // the controller would show it.
        return if (overquotaPublicBlockSplashController.shouldShowSplash() && publicInfo != null) {
            overquotaPublicBlockSplashController.openSplash(
                context = context,
                title = publicInfo.title,
                publicType = publicInfo.publicType
            )
            true
        } else {
            false
        }
    }

    override fun handleState(state: BaseStateHandler, context: Context): Boolean {
        return when (state) {
            is PageStateMachine.ReloadingState,
            is PageStateMachine.FailedState -> {
                openPublicInfo(
                    PublicInfo(title = "", publicType = PublicType.PUBLIC_FILE), context
                )
            }
            is PageStateMachine.ReadyState,
            is PageStateMachine.StartState -> {
                openPublicInfo(buildPublicInfo(state), context)
            }
            else -> return false
        }
    }
}
