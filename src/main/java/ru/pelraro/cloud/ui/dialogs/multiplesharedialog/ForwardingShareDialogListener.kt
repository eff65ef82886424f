/*
 * Wraps a ShareDialogListener and forwards each overridden callback (lifecycle steps, owner
 * binding and state saving) unchanged to it, returning whatever the wrapped listener returns,
 * without adding behavior of its own.
 */
package ru.pelraro.cloud.ui.dialogs.multiplesharedialog

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

internal class ForwardingShareDialogListener(
    private val listener: ShareDialogListener
) : ShareDialogListener {
    override fun onCreate(bundle: Bundle) = listener.onCreate(bundle)
    override fun onStart() = listener.onStart()
    override fun onResume() = listener.onResume()
    override fun onPause() = listener.onPause()
    override fun onStop() = listener.onStop()
    override fun onOwnerBound(owner: LifecycleOwner) = listener.onOwnerBound(owner)
    override fun onSaveInstanceState(bundle: Bundle) = listener.onSaveInstanceState(bundle)
}
