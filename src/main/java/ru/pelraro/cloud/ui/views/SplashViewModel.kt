/*
 * Runs the startup work for a user with no session on a background dispatcher, then notifies the
 * caller. processUnauthorizedUser does three steps in order in one coroutine: it initializes
 * preferences, syncs security settings through the SessionInfo singleton, and applies the OEM
 * label. Each step is wrapped in executionTimeTracker.trackSync under its own key, and onDone is
 * called only after all three return.
 */
package ru.pelraro.cloud.ui.views

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.library.utils.init.ExecutionTimeTracker
import ru.pelraro.cloud.utils.OemLabelProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

@HiltViewModel
class SplashViewModel @Inject constructor(
    private val context: Context,
    private val defaultDispatcher: CoroutineDispatcher,
    private val executionTimeTracker: ExecutionTimeTracker,
    private val oemLabelProvider: OemLabelProvider,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
) : ViewModel() {

    fun processUnauthorizedUser(onDone: () -> Unit) {
        viewModelScope.launch(defaultDispatcher) {
            executionTimeTracker.trackSync("preferences_init") {
                preferencesProvider.get().init(context)
            }
            executionTimeTracker.trackSync("security_info_init") {
                SessionInfo.getInstance(context).syncSecuritySettings()
            }
            executionTimeTracker.trackSync("oem_label_init") {
                oemLabelProvider.applyLabel()
            }

            // onDone runs on defaultDispatcher rather than the main thread, so any UI work in the
            // callback has to switch threads itself.
            onDone()
        }
    }
}
