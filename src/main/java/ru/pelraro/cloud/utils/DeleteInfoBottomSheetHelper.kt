/*
 * Decides whether to show a remotely configured bottom sheet and, when it does, records the show
 * count and time in preferences. maybeShowDeleteInfoBottomSheet checks the config string, the show
 * limit and the day gap, then launches the dialog in the scope and updates both stored values for
 * the next check.
 */
package ru.pelraro.cloud.utils

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class DeleteInfoBottomSheetHelper(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
) {

    /**
     * This is parsed once on first use, so later changes to the remote string are not seen here,
     * while shouldShowDeleteInfo re-reads the string on every call.
     */
    private val config by lazy {
        EvsaNixBottomSheetDialog.parseConfig(
            remoteParamsProvider.invoke().getDeleteInfoBottomSheetConfig()
        )
    }

    private fun shouldShowDeleteInfo(): Boolean {
        val remoteParams = remoteParamsProvider.invoke()
        val configString = remoteParams.getDeleteInfoBottomSheetConfig()
        val isConfigExist = configString.isNotEmpty()
        // A showCount of -1 turns off the limit, and it is also used when the config or its params
        // are null. For example, a limit of 3 with a stored count of 3 blocks the sheet.
        val showCount = config?.params?.showCount ?: -1
        val isShowCountReached = preferencesProvider.invoke().getDeleteInfoBottomSheetShowCount() >= showCount
                && showCount != -1

        val currentTime = System.currentTimeMillis()
        val lastShownTime = preferencesProvider.invoke().getDeleteInfoBottomSheetLastShownTime()
        val daysBetween = config?.params?.daysBetweenShow ?: 0
        // daysBetween is an Int and MILLIS_IN_DAY is a Long, so the product is a Long. With 2
        // days, the sheet may appear again 172,800,000 ms after the last show.
        val isTimeoutPassed = currentTime >= lastShownTime + daysBetween * MILLIS_IN_DAY
        return isConfigExist && !isShowCountReached && isTimeoutPassed
    }

    private fun showDeleteInfoBottomSheet(fragmentManager: FragmentManager) {
        config?.let {
            scope.launch {
                EvsaNixBottomSheetDialog.show(fragmentManager, it)
                preferencesProvider.invoke().apply {
                    setDeleteInfoBottomSheetShowCount(getDeleteInfoBottomSheetShowCount() + 1)
                    preferencesProvider.invoke().setDeleteInfoBottomSheetLastShownTime(System.currentTimeMillis())
                }

            }
        }
    }

    fun maybeShowDeleteInfoBottomSheet(fragmentManager: FragmentManager) {
        if (shouldShowDeleteInfo()) {
            showDeleteInfoBottomSheet(fragmentManager)
        }
    }

    companion object {
        private const val MILLIS_IN_DAY = 86400000L
    }
}
