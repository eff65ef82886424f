/*
 * Maps a fast-login state to the stats screen to report and, in some cases, the registration field
 * items to send with it. buildStatItems picks the screen from the state kind, and some of its
 * branches fill the shared items variable. The result pairs that screen with whatever items were
 * set. A null screen means nothing is tracked, unless force turns it into the plain silent-auth
 * screen. For loaded users outside OAuth with promo on, it also sends its own funnel event
 * straight to FunnelStatTracker.
 */
package com.vk.auth.ui.fastlogin

import com.vk.core.util.CoreLazy
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.registration.funnels.booleanToFlag
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.toggle.anonymous.SakFeatures

internal object FastLoginStatsBuilder {

    /**
     * The flag is read only in the EnterLogin branch, and it is compared with false, so only a
     * false value counts as smart flow being off.
     */
    private val smartFlowEnabled = CoreLazy.create {
        SakFeatures.Type.VKC_SMARTFLOW_INTERNAL_ANDROID.isEnabled()
    }

    /**
     * items stays null unless a branch assigns it, so ProvidedUser, OAuth EnterLogin, the email
     * screen, untracked states and the fallback branch all return null items.
     */
    fun buildStatItems(
        state: VkFastLoginState,
        isOauth: Boolean,
        force: Boolean,
        isPromoOk: Boolean
    ): Pair<EventScreen?, ArrayList<SchemeStatSak.RegistrationFieldItem>?> {
        var items: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null
        return when (state) {
            is VkFastLoginState.LoadedUsers -> {
                if (isOauth) {
                    // An out-of-range index gives a null user, which drops every flag below and
                    // leaves an empty joined string.
                    val user = state.users.getOrNull(state.selectedUserIndex)
                    // Example: a user with a full name and a nickname but a blank phone mask
                    // yields "name_pic".
                    val listOfItems = listOfNotNull(
                        "name".takeIf { user?.fullName.isNullOrBlank().not() },
                        "number".takeIf { user?.phoneMask.isNullOrBlank().not() },
                        "pic".takeIf { user?.nickname.isNullOrBlank().not() }
                    )

                    items = arrayListOf(
                        SchemeStatSak.RegistrationFieldItem(
                            SchemeStatSak.RegistrationFieldItem.Name.AUTH_EXISTING_ACCOUNT_OPEN,
                            "",
                            "",
                            listOfItems.joinToString("_")
                        )
                    )
                    EventScreen.OAUTH_EXISTING_ACCOUNT
                } else {
                    // With tracking disabled, this non-OAuth branch returns no screen and no
                    // items, and force is not checked.
                    if (!state.disableTrackState) {
                        val screen = EventScreen.SILENT_AUTH_EXISTING_ACCOUNT
                        val users = state.users
                        // The first item counts the users whose modify info has a bottom icon
                        // bitmap; for example, two of three such users gives "2".
                        items = arrayListOf(
                            SchemeStatSak.RegistrationFieldItem(
                                SchemeStatSak.RegistrationFieldItem.Name.EXTERNAL_ACCOUNTS_SHOWING,
                                "",
                                "",
                                users.count { it.modifiedUser?.modifyInfo?.bottomIconBitmap != null }.toString()
                            )
                        )
                        items.add(
                            SchemeStatSak.RegistrationFieldItem(
                                SchemeStatSak.RegistrationFieldItem.Name.CONTENTS_AUTHS,
                                "",
                                "",
                                users.mapNotNull {
                                    // Zero values are dropped, so users with contentsAuth 5, 0 and
                                    // 7 produce "5,7".
                                    it.jalsaVelInfo.contentsAuth.takeIf { id -> id != 0 }
                                }.joinToString(",")
                            )
                        )
                        if (isPromoOk) {
                            // The profile counts as active when it has no modify info. This
                            // includes a null modifiedUser and an out-of-range index, because the
                            // whole chain is then null.
                            val isActiveProfile = state.users.getOrNull(state.selectedUserIndex)
                                ?.modifiedUser
                                ?.modifyInfo == null
                            // This event goes to the funnel tracker on its own and is not part of
                            // the returned pair.
                            FunnelStatTracker.track(
                                screen,
                                ArrayList(
                                    listOf(
                                        SchemeStatSak.RegistrationFieldItem(
                                            SchemeStatSak.RegistrationFieldItem.Name.IS_ACTIVE_PROFILE,
                                            "",
                                            "",
                                            isActiveProfile.booleanToFlag()
                                        )
                                    )
                                )
                            )
                        }
                        screen
                    } else {
                        null
                    }
                }
            }
            is VkFastLoginState.ProvidedUser -> {
                EventScreen.SILENT_AUTH_PROVIDED_PHONE
            }
            is VkFastLoginState.EnterLogin -> {
                if (!state.disableTrackState) {
                    // The email screen is chosen only when email and phone are both offered and
                    // the smart flow flag is off.
                    val isEmailAvailable = (state.isEmailAndPhoneAvailable && smartFlowEnabled.value == false)
                    val isAnyAvailable = state.isCreateAccountBtnAvailable
                    // This is built on every tracked pass; create-account availability true gives
                    // "1" and false gives "0".
                    val regItems = arrayListOf(
                        SchemeStatSak.RegistrationFieldItem(
                            SchemeStatSak.RegistrationFieldItem.Name.AVAILABLE_REG,
                            "",
                            "",
                            if (isAnyAvailable) "1" else "0"

                        )
                    )
                    // OAuth is checked before email, and its screen reports no items.
                    if (isOauth) {
                        EventScreen.OAUTH_REGISTRATION_PHONE
                    } else {
                        if (isEmailAvailable) {
                            EventScreen.SILENT_AUTH_EMAIL
                        } else {
                            // Registration availability is reported only for the plain silent auth screen
                            items = regItems
                            EventScreen.SILENT_AUTH
                        }
                    }
                } else {
                    // When tracking is disabled, force still yields the plain silent-auth screen,
                    // with no items.
                    if (force) {
                        EventScreen.SILENT_AUTH
                    } else {
                        null
                    }
                }
            }
            else -> if (force) EventScreen.SILENT_AUTH else null
        } to items
    }
}
