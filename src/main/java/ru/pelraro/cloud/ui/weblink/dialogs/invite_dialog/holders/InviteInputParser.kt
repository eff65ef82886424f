/*
 * Turns text typed into the invite field into chip models using Android's email pattern.
 * extractEmails collects every address found anywhere in the text as a valid chip. toChipInfo
 * wraps the whole text as one chip, and isValidEmail checks the whole string against the pattern.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders

import android.util.Patterns

import ru.pelraro.cloud.models.invites.InviteChipInfo

object InviteInputParser {

    fun extractEmails(text: String): List<InviteChipInfo> {
        val matcher = Patterns.EMAIL_ADDRESS.matcher(text)
        val emails = mutableListOf<InviteChipInfo>()
        while (matcher.find()) {
            emails.add(
                InviteChipInfo(
                    email = matcher.group(),
                    name = null,
                    isValid = true,
                    isChecked = false
                )
            )
        }
        return emails
    }

    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun toChipInfo(text: String): InviteChipInfo {
        return InviteChipInfo(
            email = text,
            name = null,
            isValid = Patterns.EMAIL_ADDRESS.matcher(text).matches(),
            isChecked = false
        )
    }
}
