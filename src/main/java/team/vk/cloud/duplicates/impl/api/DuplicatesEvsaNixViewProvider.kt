package team.vk.cloud.duplicates.impl.api

import android.view.View
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow

/**
 * Supplies EvsaNix-rendered views; the feature passes only a config string and parameters.
 */
interface DuplicatesEvsaNixViewProvider {
    val stateFlow: Flow<String?>

    fun createView(activity: FragmentActivity, config: String, params: Map<String, Any?>): View?

    /**
     * Commands the provider sends through stateFlow.
     */
    object State {
        const val CLOSE_COMMAND_RECEIVED: String = "close"
    }
}
