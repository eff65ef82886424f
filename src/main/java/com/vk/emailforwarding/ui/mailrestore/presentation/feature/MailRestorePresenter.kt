/*
 * Watches actions, tasks, patches and events passing through the gateway middleware and turns them
 * into registration funnel statistics, without changing state. Field items gathered from patches
 * build up in one shared list, and later events and screens are sent with that list. Because of
 * this, the order of patches decides which fields each report carries. The list is cleared when
 * the first email screen is logged, and the tracker itself is reset on Cancel or on an input
 * reset.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import app.mvi.middleware.Gateway
import app.mvi.middleware.Middleware
import app.mvi.middleware.MiddlewareHandler
import com.vk.emailforwarding.VkMailRestore
import com.vk.mvi.TaskId
import com.vk.registration.funnels.FunnelFieldsBuilder
import com.vk.registration.funnels.FunnelStatTracker
import com.vk.stat.sak.scheme.SchemeStatSak

internal class MailRestorePresenter(
    override val gateway: Gateway<MailRestoreMviState, MailRestoreAction, TaskId, MailRestoreInput, MailRestorePatch, MailRestoreEvent>
) : MiddlewareHandler<MailRestoreMviState, MailRestoreAction, TaskId, MailRestoreInput, MailRestorePatch, MailRestoreEvent> {
    /**
     * Makes the input interaction event fire once per presenter instance, however many focus
     * actions arrive.
     */
    private var emailInputTracked = false
    /**
     * Holds funnel fields gathered across patches. logEvent sends a copy of this list, while
     * logScreen hands the tracker the list itself.
     */
    private val fieldItems = arrayListOf<SchemeStatSak.RegistrationFieldItem>()

    private fun logEvent(type: SchemeStatSak.TypeRegistrationItem.EventType) {
        FunnelStatTracker.trackEvent(type, ArrayList(fieldItems))
    }

    private fun logScreen(screen: SchemeStatSak.EventScreen) {
        // Entering the first email screen drops fields left over from any earlier attempt before
        // the screen is tracked.
        if (screen == SchemeStatSak.EventScreen.RESTORE_EMAIL_MAIL) {
            fieldItems.clear()
        }
        FunnelStatTracker.trackScreen(screen = screen, fields = fieldItems)
    }

    override fun handleEvent(
        event: MailRestoreEvent,
        initiator: Middleware<MailRestoreMviState>?
    ) {
        when (event) {
            is MailRestoreEvent.OpenMailRestore -> {
                // Only OpenMailRestore and Cancel results are handled here. Cancel resets the
                // tracker rather than logging, and results such as Error or OpenSwitchVkId pass
                // with no tracking.
                if (event.result is VkMailRestore.Result.OpenMailRestore) {
                    logEvent(SchemeStatSak.TypeRegistrationItem.EventType.REDIRECT_MAIL_RESTORE)
                }
                if (event.result is VkMailRestore.Result.Cancel) {
                    FunnelStatTracker.reset()
                }
            }

            is MailRestoreEvent.ProceedWithAccount -> {
                logEvent(SchemeStatSak.TypeRegistrationItem.EventType.RESTORE_AUTH_START)
            }

            is MailRestoreEvent.ChooseRestore -> {
                logEvent(SchemeStatSak.TypeRegistrationItem.EventType.CHOOSE_RESTORE)
            }
        }
    }

    override fun handleTask(
        task: MailRestoreInput,
        initiator: Middleware<MailRestoreMviState>?
    ) {
        when (task) {
            is MailRestoreInput.Initial -> {
                logScreen(SchemeStatSak.EventScreen.RESTORE_EMAIL_MAIL)
                logEvent(SchemeStatSak.TypeRegistrationItem.EventType.MAIL_RESTORE_START)
            }

            else -> Unit
        }
    }

    override fun handlePatch(
        patch: MailRestorePatch,
        initiator: Middleware<MailRestoreMviState>?
    ) {
        when (patch) {
            is MailRestorePatch.RestoreCompetionPatch -> {
                // The check response is read from the current state, preferring RestoreCompetion
                // and falling back to InputEmail. If the state is neither, a null extendedRestore
                // goes to the builder.
                fieldItems.add(
                    SchemeStatSak.RegistrationFieldItem(
                        SchemeStatSak.RegistrationFieldItem.Name.IS_PHONE_LINKED,
                        "",
                        "",
                        FunnelFieldsBuilder.build(
                            (
                                    (state as? MailRestoreMviState.RestoreCompetion)?.checkRestore
                                        ?: (state as? MailRestoreMviState.InputEmail)?.checkRestore
                                    )?.extendedRestore
                        )
                    )
                )
                logScreen(SchemeStatSak.EventScreen.BLOCKED_EMAIL)
            }

            is MailRestorePatch.RebindVkIdPatch -> {
                logScreen(SchemeStatSak.EventScreen.SWITCH_VKID_MODAL_WINDOW)
            }

            is MailRestorePatch.VkIdCompetionPatch -> {
                fieldItems.add(
                    SchemeStatSak.RegistrationFieldItem(
                        SchemeStatSak.RegistrationFieldItem.Name.IS_ACTIVE_SESSION,
                        "",
                        "",
                        FunnelFieldsBuilder.build(patch.jalsaVelInfo != null)
                    )
                )

                // Rebind availability comes from the state only when it is VkIdCompetion; in any
                // other state null is passed to the builder.
                fieldItems.add(
                    SchemeStatSak.RegistrationFieldItem(
                        SchemeStatSak.RegistrationFieldItem.Name.IS_NOT_MY_VKID_ENABLE,
                        "",
                        "",
                        FunnelFieldsBuilder.build(
                            (state as? MailRestoreMviState.VkIdCompetion)?.enableMailVkIdRebind
                        )
                    )
                )
                logScreen(SchemeStatSak.EventScreen.RESTORE_AUTH_MAIL)
            }

            is MailRestorePatch.InputResetPatch -> {
                FunnelStatTracker.reset()
            }

            is MailRestorePatch.CheckResponsePatch -> {
                // An error code is reported as its own EMAIL_ERROR event, with the error
                // description placed before the accumulated fields.
                val errorCode = patch.checkRestore.errorCode
                if (errorCode != null) {
                    FunnelStatTracker.trackEvent(
                        type = SchemeStatSak.TypeRegistrationItem.EventType.EMAIL_ERROR,
                        items = arrayListOf(
                            SchemeStatSak.RegistrationFieldItem(
                                SchemeStatSak.RegistrationFieldItem.Name.ERROR_DESCRIPTION,
                                "",
                                "",
                                errorCode
                            )
                        ).apply {
                            addAll(fieldItems)
                        }
                    )
                }

                // With no token, a restore hash logs a password-change event. With neither token
                // nor hash, a support-only reason is added to the fields for later reports. A hash
                // also triggers ERROR_EMAIL_ALREADY_LINKED below, so a response with a hash and no
                // token logs two events.
                if (patch.checkRestore.authToken == null) {
                    if (patch.checkRestore.restoreHash != null) {
                        logEvent(SchemeStatSak.TypeRegistrationItem.EventType.EMAIL_NEED_PASSWORD_CHANGE)
                    } else {
                        fieldItems.add(
                            SchemeStatSak.RegistrationFieldItem(
                                SchemeStatSak.RegistrationFieldItem.Name.RESTORE_REASON,
                                "",
                                "",
                                "only_via_support:dfr"
                            )
                        )
                    }
                }

                if (patch.checkRestore.restoreHash != null) {
                    logEvent(SchemeStatSak.TypeRegistrationItem.EventType.ERROR_EMAIL_ALREADY_LINKED)
                }
            }

            else -> {
                return
            }
        }
    }

    override fun handleAction(
        action: MailRestoreAction,
        initiator: Middleware<MailRestoreMviState>?
    ) {
        when (action) {
            MailRestoreAction.InputEmailFocus -> {
                if (!emailInputTracked) {
                    emailInputTracked = true
                    logEvent(SchemeStatSak.TypeRegistrationItem.EventType.INPUT_EMAIL_INTERACTION)
                }
            }

            // Both no-access actions share one event type.
            MailRestoreAction.NoAccessTap,
            MailRestoreAction.NoPhoneAccessTap -> {
                logEvent(SchemeStatSak.TypeRegistrationItem.EventType.NO_ACCESS_TO_PHONE_TAP)
            }

            MailRestoreAction.SwitchVkIdTap -> {
                logEvent(SchemeStatSak.TypeRegistrationItem.EventType.CONTINUE_TAP)
            }

            else -> Unit
        }
    }
}
