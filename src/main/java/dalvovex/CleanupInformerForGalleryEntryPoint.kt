/*
 * Adapts CleanupInformerContent to the stateless CleanupInformer. It turns the cleanable byte
 * count into display text and finds the Activity that hosts the composition context. The button
 * callback receives that Activity, while close clicks pass straight through.
 */
package dalvovex

import app.cleanup2.CleanupInformerContent
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import team.vk.cloud.core.utils.ByteSizeFormatter
import team.vk.cloud.core.utils.ByteSizeFormatter.BytesResult as FileSizeParts

@Composable
internal fun Informer(
    content: CleanupInformerContent,
    onButtonClick: (Activity) -> Unit,
    onCloseClick: () -> Unit
) {
    val context = LocalContext.current
    // The lookup runs on each composition. If it returns null, the button click does nothing.
    val activity = context.findActivity()
    // Bytes go through ByteSizeFormatter.formatBytes, and the resulting value and units are then
    // joined into a single string.
    val formattedUploadedSize = content.availableBytesToClean.formatFileSizeParts().formatToString()
    CleanupInformer(
        uploadedSizeText = formattedUploadedSize,
        isAutoUploadInProgress = content.autoUploadInProgress,
        onButtonClick = {
            // The click is ignored when no Activity is found behind the context
            if (activity != null) {
                onButtonClick(activity)
            }
        },
        onCloseClick = onCloseClick
    )
}

// Walks the ContextWrapper chain up to the hosting Activity
private fun Context.findActivity(): Activity? {
    var context: Context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        // Each pass unwraps one wrapper layer. The loop ends, returning null, once it reaches a
        // context that is not a ContextWrapper.
        context = context.baseContext
    }
    return null
}

@Composable
private fun Long.formatFileSizeParts(): FileSizeParts {
    // Reading LocalResources means this can only be called during composition.
    val resources = LocalResources.current
    return ByteSizeFormatter.formatBytes(resources, this, 2)
}

private fun FileSizeParts.formatToString(): String {
    // Only the numeric part has commas turned into dots. For example, "1,25" with units "GB"
    // becomes "1.25 GB".
    val numeric = value.replace(',', '.')
    return "$numeric $units"
}
