package promo

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.pelraro.synolio.ui.compose.MountPoint

/**
 * Server-driven promo blocks: each one is a Synolio mount point, named by the promo component or
 * by the screen's mount point.
 */
object PromoComponent {

    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        componentName: String,
        onResult: (String?) -> Unit,
    ) {
        MountPoint(mountPointName = componentName, modifier = modifier, onResult = { onResult(it) })
    }

    /** [placeholders] are handed to the mount point as its data. */
    @Composable
    fun MountPointContent(
        modifier: Modifier = Modifier,
        mountPoint: String,
        placeholders: Map<String, String> = emptyMap(),
    ) {
        MountPoint(mountPointName = mountPoint, modifier = modifier, data = placeholders)
    }
}
