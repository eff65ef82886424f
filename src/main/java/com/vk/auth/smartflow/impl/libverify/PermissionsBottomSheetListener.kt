/*
 * Handles a permissions bottom sheet: one of its three outcomes starts the system permission
 * request, and the other two deny.
 */
package com.vk.auth.smartflow.impl.libverify

import com.vk.core.ui.bottomsheet.BottomSheetContentDialog

internal class PermissionsBottomSheetListener(
    private val fragment: LibverifyCheckMethodSelectorFragment,
    private val permissions: Array<String>,
    private val grantCallback: () -> Unit,
    private val denyCallback: () -> Unit
) : BottomSheetContentDialog.Listener {

    /**
     * The sheet's action button means refusal, so no permission request is made.
     */
    override fun onAction() {
        denyCallback()
    }

    /**
     * Only a plain close of the sheet asks for the permissions, and the fragment then reports the
     * result through the same two callbacks.
     */
    override fun onClose() {
        fragment.requestPermissions(permissions, grantCallback, denyCallback)
    }

    override fun onCancel() {
        denyCallback()
    }
}
