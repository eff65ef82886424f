/*
 * Turns each mail-restore store state into the EmailState the UI renders. For InputEmail, the
 * email, loading flag, validity and first-stage flag pass straight through, and the error key is
 * turned into localized text. The completion states need a user profile and throw
 * IllegalStateException("No data!") when none can be found. RebindVkId maps to an idle state.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import android.content.res.Resources
import auth.email.EmailState
import com.vk.emailforwarding.data.ShortUserInfo
import common.R as CommonR
import strings.R

/**
 * The when is used as an expression without an else branch, so it must cover every subtype of the
 * sealed state. Adding a state stops compilation until that state is mapped here.
 */
fun MailRestoreMviState.toViewState(resources: Resources): EmailState {
    return when (this) {
        is MailRestoreMviState.InputEmail -> EmailState.InputEmail(
            freshEmail = email,
            isProgress = loading,
            validEmail = validEmail,
            errorText = when (val errorText = checkRestore?.errorText) {
                // A null errorText shows no error. Each known key is resolved through the string
                // resource of the same name in strings.R. Any other key is shown as the
                // common-module engine-alert text plus the raw key, so "foo" becomes that text
                // followed by ": foo".
                null -> null
                "vkconnect_auth_mailrestore_alias_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_alias_error
                )
                "vkconnect_auth_engine_alert_description" -> resources.getString(
                    R.string.vkconnect_auth_engine_alert_description
                )
                "vkconnect_auth_mailrestore_not_exists_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_not_exists_error
                )
                "vkconnect_auth_mailrestore_like_corp_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_like_corp_error
                )
                "vkconnect_auth_mailrestore_disable_restore_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_disable_restore_error
                )
                "vkconnect_auth_mailrestore_not_available_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_not_available_error
                )
                "vkconnect_auth_mailrestore_no_restore_dfr_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_no_restore_dfr_error
                )
                "vkconnect_auth_mailrestore_bad_email_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_bad_email_error
                )
                "vkconnect_auth_mailrestore_required_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_required_error
                )
                "vkconnect_auth_mailrestore_not_available_for_esia_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_not_available_for_esia_error
                )
                "vkconnect_auth_mailrestore_not_available_for_external_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_not_available_for_external_error
                )
                "vkconnect_auth_mailrestore_admin_disabled_error" -> resources.getString(
                    R.string.vkconnect_auth_mailrestore_admin_disabled_error
                )
                else -> "${resources.getString(CommonR.string.vkconnect_auth_engine_alert_description)}: $errorText"
            },
            isFirstStage = firstStage,
        )
        is MailRestoreMviState.RebindVkId -> {
            // None of RebindVkId's fields are read; the view just gets a new IdleState.
            EmailState.IdleState()
        }
        is MailRestoreMviState.RestoreCompetion -> {
            // If checkRestore.profile is null, kotlin.error throws IllegalStateException with "No
            // data!" during mapping, so this state must only be entered with a profile present.
            // showAgree mirrors enableMailVkIdRebind.
            EmailState.RestoreCompletion(
                email = email,
                restoredUser = checkRestore.profile ?: kotlin.error("No data!"),
                showAgree = enableMailVkIdRebind
            )
        }
        is MailRestoreMviState.VkIdCompetion -> {
            // The user comes from jalsaVelInfo when it is non-null and from checkRestore.profile
            // otherwise. With neither present, the mapping throws. Unlike RestoreCompetion, the
            // loading flag is also passed to the view.
            EmailState.VkIdCompletion(
                email = email,
                restoredUser = jalsaVelInfo?.let {
                    // The user's fields are filled from jalsaVelInfo's accessors as shown, with no
                    // text status and isService set to false.
                    ShortUserInfo(
                        userId = it.j(),
                        firstName = it.g(),
                        lastName = it.h(),
                        avatarPhoto200 = it.m(),
                        textStatus = null,
                        isService = false
                    )
                } ?: checkRestore.profile ?: kotlin.error("No data!"),
                showAgree = enableMailVkIdRebind,
                isProgress = loading
            )
        }
        is MailRestoreMviState.DeletedvkidCompetion -> {
            // As in RestoreCompetion, a null checkRestore.profile throws here. No agree option or
            // progress flag is passed to this view state.
            EmailState.DeletedvkidCompletion(
                email = email,
                restoredUser = checkRestore.profile ?: kotlin.error("No data!")
            )
        }
    }
}
