/*
 * Renders the promo mount point only when cleanup is enabled, passing the AI image generation flag
 * and the device SDK level to it as string placeholders.
 */
package dalvovex

import android.os.Build
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import promo.PromoComponent
import kotlin.collections.mapOf

@Composable
internal fun Content(state: State<CleanupState>) {
    // Any other state, such as Disabled, returns early and draws nothing.
    val enabledState = state.value as? CleanupState.Enabled ?: return
    PromoComponent.MountPointContent(
        modifier = Modifier.fillMaxWidth(),
        mountPoint = enabledState.mountPointName,
        placeholders = mapOf(
            "AI_IMAGE_GENERATION_ENABLED_PARAM_KEY" to enabledState.aiImageGenerationEnabled.toString(),
            "API_VERSION" to Build.VERSION.SDK_INT.toString()
        )
    )
}
