/*
 * Shows the cache-clearing dialog in Compose. On confirm it posts an empty fragment result and
 * then calls the host's onConfirm. Dismissal goes straight to onDismiss.
 */
package app.clearcache

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResult
import rename.ClearCacheRequest
import team.vk.cloud.dialogx.ui.dialog.ClearCacheDialog

internal class ClearCacheDialogFragment : HiltFragment() {

    @Composable
    override fun Content(onConfirm: () -> Unit, onDismiss: () -> Unit) {
        val request = ClearCacheRequest
        ClearCacheDialog(
            request,
            {
                // Only listeners registered under exactly this string receive the empty Bundle.
                setFragmentResult("ClearCacheDialogFragment.REQUEST_KEY", Bundle.EMPTY)
                onConfirm()
            },
            onDismiss,
        )
    }

    companion object {
    }
}
