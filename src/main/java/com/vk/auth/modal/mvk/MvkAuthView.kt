package com.vk.auth.modal.mvk

import com.vk.auth.modal.base.ModalAuthView

internal interface MvkAuthView : ModalAuthView {

    /**
     * @param callerPackage a package name of the host application
     * @return true: the host application can be shown
     */
    fun returnToCallerApp(callerPackage: String): Boolean

    /**
     * Shows an alert dialog that closes the modal when dismissed.
     */
    fun showCancelDialog()

    /**
     * Hides the sheet dialog and keeps it hidden when the fragment starts again
     */
    override fun hideDialog()
}
