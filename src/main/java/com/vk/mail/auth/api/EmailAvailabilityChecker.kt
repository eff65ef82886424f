/*
 * Declares a check that maps each given e-mail to a Boolean, with a stub implementation that
 * answers for every input.
 */
package com.vk.mail.auth.api

interface EmailAvailabilityChecker {

    fun checkEmails(emails: List<String>): Map<String, Boolean>

    companion object {
        // Reports every e-mail as unavailable.
        val STUB: EmailAvailabilityChecker = object : EmailAvailabilityChecker {
            override fun checkEmails(emails: List<String>): Map<String, Boolean> {
                return emails.associateWith { false }
            }
        }
    }
}
