package ru.pelraro.social_auth.domain.autologin

import android.os.Bundle

interface RestoreEmailHandler {
    fun handleRestoreEmail(restoreEnteredEmail: String): Boolean

    companion object {
        // Reads the entered e-mail and removes it from the bundle so it is consumed only once
        fun extractEnteredEmail(metadata: Bundle?): String? {
            // Returns null when metadata is null or the key is absent.
            val restoreEnteredEmail = metadata?.getString("mail_restore_flow_entered_email", null)
            // Removal makes a second call return null.
            metadata?.remove("mail_restore_flow_entered_email")
            return restoreEnteredEmail
        }
    }
}
