/*
 * Reports analytics once an authorization finishes and the active account changes. The constructor
 * turns the auth source in the meta info into a registration event type and a set of extra field
 * items, and both stay fixed for the object's lifetime. onAccountChanged sends that registration
 * event through RegistrationFunnel and hands trackAccountSwitch to the multi-account analytics.
 * trackAccountSwitch builds multi-account and registration events from the entry point stored in
 * the auth result metadata. trackAuthFlowFinished is a separate call that only records that an
 * access token was provided.
 */
package com.vk.auth

import accounts.AccountWrapper
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthLib
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.getAutologinId
import com.vk.auth.main.getAutologinStartTime
import com.vk.auth.main.getQrWebToAppQrCodeId
import com.vk.auth.main.isBackupFlow
import com.vk.auth.multiaccount.multiAccountEntryPoint
import com.vk.auth.multiaccount.profileFrom
import com.vk.auth.multiaccount.profileTo
import com.vk.core.extensions.toArrayListSafe
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.multiaccount.api.MultiAccountAnalytics
import com.vk.superapp.multiaccount.api.MultiAccountComponent
import com.vk.superapp.multiaccount.api.MultiAccountEntryPoint
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import com.vk.trustedhash.di.TrustedHashComponent
import di.weakRefDiContext
import app.screen.ScreenEventProvider
import app.util.AppLogger
import sessions.filterAccounts

/**
 * metaInfo is a plain constructor parameter, read only by the eventType and fieldItems
 * initializers. isAccountSwitch chooses between reporting a switch between existing accounts and
 * reporting a newly added account. flowSource is passed unchanged into every funnel and
 * registration call.
 */
internal class AuthAnalyticsCompletedDelegate(
    metaInfo: VkAuthMetaInfo?,
    private val authResult: AuthResult,
    private val isAccountSwitch: Boolean,
    private val flowSource: String?,
) : ScreenEventProvider {

    /**
     * Resolved from the weak-reference DI context when the object is constructed, like the two
     * repositories below.
     */
    private val analytics: MultiAccountAnalytics =
        weakRefDiContext().get(MultiAccountComponent::class).analytics

    private val sessionRepository: SessionReadOnlyRepository =
        weakRefDiContext().get(SessionManagementComponent::class).sessionReadOnlyRepository()

    /**
     * Used only to count stored accounts for the backup-flow field item.
     */
    private val accountRepository: AccountWrapper =
        weakRefDiContext().get(TrustedHashComponent::class).accountWrapper

    /**
     * Fixed at construction. A missing meta info or source, INTERNAL and QR_APP_TO_APP all
     * collapse to AUTH_BY_UNKNOWN, and that value decides in onAccountChanged whether the
     * registration event is skipped for account switches. The when is an exhaustive expression
     * over the nullable enum, so a new source constant will not compile until it is mapped here.
     */
    private val eventType = when (metaInfo?.authSource) {
        null -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_UNKNOWN
        JalsaVelSource.FAST_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_SILENT
        JalsaVelSource.SILENT_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_FAST_SILENT
        JalsaVelSource.BY_GRAY_LINK -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_GRAY_LINK
        JalsaVelSource.BY_LOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_LOGIN
        JalsaVelSource.BY_OAUTH,
        JalsaVelSource.ADDITIONAL_OAUTH,
         -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_OAUTH

        JalsaVelSource.REGISTRATION -> SchemeStatSak.TypeRegistrationItem.EventType.REGISTRATION
        JalsaVelSource.BUTTON -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_BUTTON
        JalsaVelSource.INTERNAL -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_UNKNOWN
        JalsaVelSource.BY_PHONE -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_PHONE
        JalsaVelSource.BY_EMAIL -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_EMAIL
        JalsaVelSource.BY_ECOSYSTEM_PUSH -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_ECOSYSTEM_PUSH
        JalsaVelSource.BY_PASSKEY -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_PASSKEY
        JalsaVelSource.AUTOLOGIN -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_AUTOLOGIN
        JalsaVelSource.QR_APP_TO_APP -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_UNKNOWN
        JalsaVelSource.QR_WEB_TO_APP -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_QR_CODE
        JalsaVelSource.BY_MAX_MESSENGER -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_MAX
        JalsaVelSource.BY_OFFICIAL_MESSENGER -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_VKME
        JalsaVelSource.BY_WHITE_LINK -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_WHITE_LINK
        JalsaVelSource.BY_VKID -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_VKID
        JalsaVelSource.BY_MAX_CODE -> SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_MAX_CODE
    }

    /**
     * Must stay below accountRepository, because initializers run in declaration order and the
     * backup-flow branch of buildFieldItems reads accountRepository.
     */
    private val fieldItems = buildFieldItems(metaInfo)

    /**
     * Returns the extra fields attached to the registration event, or null for any source not
     * handled below. The login sources give an empty list, not null, when not in the backup flow.
     */
    private fun buildFieldItems(metaInfo: VkAuthMetaInfo?): ArrayList<SchemeStatSak.RegistrationFieldItem>? {
        return when (metaInfo?.authSource) {
            JalsaVelSource.FAST_LOGIN,
            JalsaVelSource.BY_LOGIN -> {
                val items = ArrayList<SchemeStatSak.RegistrationFieldItem>()
                // Any exception while reading the sign-up metadata counts as not being in the
                // backup flow, so building the fields does not throw from this check.
                val isBackupFlow = kotlin.runCatching {
                    AuthLib.signUpDataHolder.metadata?.isBackupFlow() == true
                }.getOrDefault(false)
                if (isBackupFlow) {
                    // The value is the number of accounts returned by accountRepository as text;
                    // for example, three stored accounts give "3".
                    items.add(
                        SchemeStatSak.RegistrationFieldItem(
                            name = SchemeStatSak.RegistrationFieldItem.Name.BACKUP,
                            stringId = "",
                            stringData = "",
                            stringValue = accountRepository.getAll().size.toString()
                        )
                    )
                }
                items
            }

            // One OAUTH_SERVICE item whose value is the external OAuth service from the meta info,
            // which may be null.
            JalsaVelSource.BY_OAUTH, JalsaVelSource.ADDITIONAL_OAUTH -> {
                arrayListOf(
                    SchemeStatSak.RegistrationFieldItem(
                        name = SchemeStatSak.RegistrationFieldItem.Name.OAUTH_SERVICE,
                        stringId = "",
                        stringData = "",
                        stringValue = metaInfo?.externalOauthService
                    )
                )
            }


            // Autologin data comes from the shared sign-up holder rather than from authResult.
            // EVENT_DURATION carries the recorded start time in stringId and
            // System.currentTimeMillis() in stringData. With a null bundle the start time becomes
            // the text "null", since toString on a null receiver returns that.
            JalsaVelSource.AUTOLOGIN -> {
                val items = ArrayList<SchemeStatSak.RegistrationFieldItem>()
                val bundle = AuthLib.signUpDataHolder.metadata
                items.add(
                    SchemeStatSak.RegistrationFieldItem(
                        name = SchemeStatSak.RegistrationFieldItem.Name.EVENT_DURATION,
                        stringId = bundle?.getAutologinStartTime().toString(),
                        stringData = System.currentTimeMillis().toString(),
                    )
                )
                items.add(
                    SchemeStatSak.RegistrationFieldItem(
                        name = SchemeStatSak.RegistrationFieldItem.Name.AUTOLOGIN_ID,
                        stringId = "",
                        stringData = "",
                        stringValue = bundle?.getAutologinId()
                    )
                )
                items
            }

            // Unlike autologin, the QR code id is read from the auth result's own metadata.
            JalsaVelSource.QR_WEB_TO_APP -> {
                val bundle = authResult.metadata
                arrayListOf(
                    SchemeStatSak.RegistrationFieldItem(
                        name = SchemeStatSak.RegistrationFieldItem.Name.QR_CODE_ID,
                        stringId = "",
                        stringData = "",
                        stringValue = bundle?.getQrWebToAppQrCodeId()
                    )
                )
            }

            else -> null
        }
    }

    /**
     * Only forwards flowSource to the funnel and does not depend on onAccountChanged.
     */
    fun trackAuthFlowFinished() {
        RegistrationFunnel.trackAccessTokenProvided(flowSource)
    }

    /**
     * The registration event is keyed by the new user id's value, while trackAccountSwitch uses
     * both ids.
     */
    fun onAccountChanged(
        prevUserId: UserId,
        currentUserId: UserId,
    ) {
        // An account switch whose source mapped to AUTH_BY_UNKNOWN sends no registration event;
        // only the multi-account tracking is handed over. The early return keeps the block below
        // from handing it over a second time.
        if (isAccountSwitch &&
            eventType == SchemeStatSak.TypeRegistrationItem.EventType.AUTH_BY_UNKNOWN
        ) {
            // trackAccountSwitch is not called directly here. It is passed as a lambda to load,
            // along with AppLogger::logException.
            analytics.getSentValue().load(
                {
                    trackAccountSwitch(
                        prevUserId = prevUserId,
                        newUserId = currentUserId,
                    )
                },
                AppLogger::logException
            )
            return
        }

        // Every other case, including all flows that are not switches, first records the
        // registration event with the fields built at construction.
        RegistrationFunnel.trackRegistrationEvent(eventType, fieldItems, currentUserId.value, flowSource)
        analytics.getSentValue().load(
            {
                trackAccountSwitch(
                    prevUserId = prevUserId,
                    newUserId = currentUserId,
                )
            },
            AppLogger::logException
        )
    }

    /**
     * Sends nothing if the auth result has no metadata or the metadata has no multi-account entry
     * point. Otherwise it sends one multi-account event and two registration events, plus a third
     * one for a newly added account.
     */
    private fun trackAccountSwitch(
        prevUserId: UserId,
        newUserId: UserId,
    ): Unit { with(authResult.metadata ?: return) {
        val multiAccountEntryPoint = this.multiAccountEntryPoint ?: return
        val logoutIsSource = multiAccountEntryPoint is MultiAccountEntryPoint.Logout
        val isSwitchedFromDeeplink = multiAccountEntryPoint is MultiAccountEntryPoint.Deeplink
        // Only a Deeplink entry point adds a DEEPLINK item, with value "1".
        val deeplinkFieldItem = if (isSwitchedFromDeeplink) {
            SchemeStatSak.RegistrationFieldItem(
                name = SchemeStatSak.RegistrationFieldItem.Name.DEEPLINK,
                stringId = "",
                stringData = "",
                stringValue = "1"
            )
        } else {
            null
        }
        // Logout and Unknown give no switcher-from item, and every other entry point reports its
        // sourceName. For example, Deeplink yields both items, ProfileMenu only TO_SWITCHER_FROM,
        // and Logout an empty list.
        val switcherFromItem = if (logoutIsSource || multiAccountEntryPoint is MultiAccountEntryPoint.Unknown) {
            null
        } else {
            SchemeStatSak.RegistrationFieldItem(
                name = SchemeStatSak.RegistrationFieldItem.Name.TO_SWITCHER_FROM,
                stringId = "",
                stringData = "",
                stringValue = multiAccountEntryPoint.sourceName
            )
        }
        // Used only by the added-account event at the end.
        val sessionFieldItems = listOfNotNull(
            deeplinkFieldItem,
            switcherFromItem
        ).toArrayListSafe()
        // For a switch, switcher-type entry points report SWITCH_FROM_SWITCHER with the entry
        // point as from. The rest report a fixed type with no from; for example, Push gives
        // SWITCH_FROM_PUSH and Logout gives SWITCH. When no switch happened, every entry point
        // gives SWITCH_ADD_AUTH with no from.
        val (multiAccountEventType, entryPoint) = if (isAccountSwitch) {
            when (multiAccountEntryPoint) {
                is MultiAccountEntryPoint.ProfileMenu,
                is MultiAccountEntryPoint.LK,
                is MultiAccountEntryPoint.Miniapp,
                is MultiAccountEntryPoint.SettingsLogout,
                is MultiAccountEntryPoint.SuperappMenu,
                is MultiAccountEntryPoint.Settings,
                is MultiAccountEntryPoint.LongTap,
                is MultiAccountEntryPoint.Restore,
                is MultiAccountEntryPoint.Sharing,
                is MultiAccountEntryPoint.VideoOfflineRelated,
                is MultiAccountEntryPoint.VkVideoMainKids,
                is MultiAccountEntryPoint.VkVideoProfile,
                is MultiAccountEntryPoint.VkVideoSettings,
                is MultiAccountEntryPoint.AuthorPage,

                is MultiAccountEntryPoint.Deeplink,
                -> SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH_FROM_SWITCHER to multiAccountEntryPoint

                is MultiAccountEntryPoint.Logout -> SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH to null
                is MultiAccountEntryPoint.QrWebToApp -> SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH_ADD_AUTH to null
                is MultiAccountEntryPoint.Push -> SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH_FROM_PUSH to null
                is MultiAccountEntryPoint.QrWithCode -> SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH to null
                is MultiAccountEntryPoint.Unknown -> SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH to null
                is MultiAccountEntryPoint.VkVideoOnboardingMainTab -> SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH to null
                is MultiAccountEntryPoint.VkVideoOnboardingProfile -> SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH to null
                is MultiAccountEntryPoint.VkVideoOnboardingSettingsBanner -> SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH to null
            }
        } else {
            SchemeStatSak.TypeMultiaccountsItem.EventType.SWITCH_ADD_AUTH to null
        }

        // currentAccountsNum counts the sessions left after filterAccounts, while
        // authorizedSessions passes the repository's full list.
        analytics.sendAnalytics(
            MultiAccountAnalytics.SendData(
                eventType = multiAccountEventType,
                eventScreen = SchemeStatSak.EventScreen.NOWHERE,
                currentUserId = newUserId,
                prevUserId = prevUserId,
                currentAccountsNum = filterAccounts(sessionRepository.authorizedSessions).size,
                authorizedSessions = sessionRepository.authorizedSessions,
                mustInitialized = true,
                from = entryPoint
            )
        )


        // Reported against the previous user. The PROFILE_TYPE field appears only when profileFrom
        // is set.
        analytics.sendRegistrationData(
            MultiAccountAnalytics.SendRegistrationData(
                null,
                registrationEventType = SchemeStatSak.TypeRegistrationItem.EventType.SWITCH_FROM_ACCOUNT,
                userId = prevUserId,

                fields = listOfNotNull(
                    switcherFromItem.takeUnless { logoutIsSource },
                    authResult.metadata?.profileFrom?.let {
                        SchemeStatSak.RegistrationFieldItem(
                            name = SchemeStatSak.RegistrationFieldItem.Name.PROFILE_TYPE,
                            stringId = "",
                            stringData = "",
                            stringValue = it.analyticsName
                        )
                    }
                ),
                flowSource = flowSource
            )
        )

        // Reported against the new user, with PROFILE_TYPE taken from profileTo.
        analytics.sendRegistrationData(
            MultiAccountAnalytics.SendRegistrationData(
                null,
                registrationEventType = SchemeStatSak.TypeRegistrationItem.EventType.SWITCH_TO_ACCOUNT,
                userId = newUserId,
                fields = listOfNotNull(
                    switcherFromItem.takeUnless { logoutIsSource || multiAccountEntryPoint is MultiAccountEntryPoint.Unknown },
                    authResult.metadata?.profileTo?.let {
                        SchemeStatSak.RegistrationFieldItem(
                            name = SchemeStatSak.RegistrationFieldItem.Name.PROFILE_TYPE,
                            stringId = "",
                            stringData = "",
                            stringValue = it.analyticsName
                        )
                    }
                ),
                flowSource = flowSource
            )
        )

        // Switching between existing accounts ends here, so only a newly added account gets the
        // event below.
        if (isAccountSwitch) {
            return
        }

        // Silent sources produce MULTI_ACC_ADD_ACCOUNT and every other source produces
        // ACCOUNT_WAS_ADDED_TO_MULTIACC_WITH_AUTH. For example, FAST_LOGIN maps to AUTH_SILENT and
        // so to the first, while BY_PHONE leads to the second.
        val multiAccountAddAddEventType = if (eventType in SILENT_AUTH_EVENT_TYPES) {
            SchemeStatSak.TypeRegistrationItem.EventType.MULTI_ACC_ADD_ACCOUNT
        } else {
            SchemeStatSak.TypeRegistrationItem.EventType.ACCOUNT_WAS_ADDED_TO_MULTIACC_WITH_AUTH
        }

        // Carries the deeplink and switcher-from items gathered above, which may be an empty list.
        analytics.sendRegistrationData(
            MultiAccountAnalytics.SendRegistrationData(
                null,
                registrationEventType = multiAccountAddAddEventType,
                userId = newUserId,
                fields = sessionFieldItems,
                flowSource = flowSource
            )
        )
    } }

    private companion object {
        /**
         * Checked against eventType, so only these two event types count as silent additions.
         */
        val SILENT_AUTH_EVENT_TYPES = listOf(
            SchemeStatSak.TypeRegistrationItem.EventType.AUTH_SILENT,
            SchemeStatSak.TypeRegistrationItem.EventType.AUTH_FAST_SILENT
        )
    }
}
