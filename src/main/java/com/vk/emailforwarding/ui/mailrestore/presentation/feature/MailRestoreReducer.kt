/*
 * Computes the next screen state from the current state and a patch, using the interactor for
 * email validation and feature config. Moving into a completion state is allowed only from an
 * InputEmail that already holds a check response. Any patch that does not fit the current state is
 * logged, and the state is returned unchanged. InputResetPatch and RebindVkIdPatch are accepted
 * from any state and keep only the email.
 */
package com.vk.emailforwarding.ui.mailrestore.presentation.feature

import app.util.AuthLogger
import com.vk.emailforwarding.ui.mailrestore.domain.MailRestoreInteractor
import reducer.Reducer

internal class MailRestoreReducer(
    private val interactor: MailRestoreInteractor
) : Reducer<MailRestoreMviState, MailRestorePatch> {
    /**
     * Fallback for patches that do not fit the state: it logs both values and returns the state as
     * it is, so the screen stays where it was.
     */
    private fun reportInvalidPatch(
        state: MailRestoreMviState,
        patch: MailRestorePatch
    ): MailRestoreMviState {
        AuthLogger.log(
            "[MailRestoreMviReducer] Invalid patch from state!!!" +
                    "\n\tCurrent state: $state" +
                    "\n\tCurrent patch: $patch"
        )
        return state
    }

    override fun reduce(
        state: MailRestoreMviState,
        patch: MailRestorePatch
    ): MailRestoreMviState {
        return when (patch) {
            is MailRestorePatch.InputResetPatch -> {
                // Rebuilds input from scratch, dropping the check response and clearing
                // firstStage. It revalidates the kept email so that validEmail matches it.
                MailRestoreMviState.InputEmail(
                    loading = false,
                    email = state.email,
                    validEmail = interactor.isValidEmail(state.email),
                    checkRestore = null,
                    firstStage = false
                )
            }

	        is MailRestorePatch.ResetEmailPatch -> {
				// Only InputEmail accepts this patch. It sets firstStage, which is what lets
				// ContinueClick reuse a stored token.
				if(state is MailRestoreMviState.InputEmail)
					state.copy(firstStage = true)
				else reportInvalidPatch(state, patch)
			}

            is MailRestorePatch.RebindVkIdPatch -> {
                // Accepted from any state, since the base state type exposes an email.
                MailRestoreMviState.RebindVkId(
                    email = state.email
                )
            }

            is MailRestorePatch.DeletedVkIdPatch -> {
                when (state) {
                    is MailRestoreMviState.InputEmail -> {
                        // The check response is needed to carry into the deleted state.
                        // closeOnReturnToInputEmail is copied from config, so Back can close the
                        // flow from there.
                        if (state.checkRestore != null) {
                            MailRestoreMviState.DeletedvkidCompetion(
                                email = state.email,
                                checkRestore = state.checkRestore,
                                closeOnReturnToInputEmail = interactor.config.closeOnReturnToInputEmail
                            )
                        } else {
                            reportInvalidPatch(
                                state = state,
                                patch = patch
                            )
                        }
                    }

                    else -> {
                        reportInvalidPatch(
                            state = state,
                            patch = patch
                        )
                    }
                }
            }

            is MailRestorePatch.RestoreCompetionPatch -> {
                when (state) {
                    is MailRestoreMviState.InputEmail -> {
                        if (state.checkRestore != null) {
                            // Both the rebind flag and the close flag are taken from config at the
                            // moment of the transition and stored in the new state.
                            val config = interactor.config
                            MailRestoreMviState.RestoreCompetion(
                                email = state.email,
                                enableMailVkIdRebind = config.enableMailVkIdRebind,
                                checkRestore = state.checkRestore,
                                closeOnReturnToInputEmail = config.closeOnReturnToInputEmail
                            )
                        } else {
                            reportInvalidPatch(
                                state = state,
                                patch = patch
                            )
                        }
                    }

                    else -> {
                        reportInvalidPatch(
                            state = state,
                            patch = patch
                        )
                    }
                }
            }

            is MailRestorePatch.VkIdCompetionPatch -> {
                when (state) {
                    is MailRestoreMviState.InputEmail -> {
                        if (state.checkRestore != null) {
                            // The new state starts out not loading and takes its session info from
                            // the patch, which may be null.
                            MailRestoreMviState.VkIdCompetion(
                                loading = false,
                                email = state.email,
                                jalsaVelInfo = patch.jalsaVelInfo,
                                checkRestore = state.checkRestore,
                                enableMailVkIdRebind = interactor.config.enableMailVkIdRebind
                            )
                        } else {
                            reportInvalidPatch(
                                state = state,
                                patch = patch
                            )
                        }
                    }

                    else -> {
                        reportInvalidPatch(
                            state = state,
                            patch = patch
                        )
                    }
                }
            }

            is MailRestorePatch.LoadingPatch -> {
                // Only these two states have a loading flag. In any other state the patch is
                // logged and has no effect.
                when (state) {
                    is MailRestoreMviState.InputEmail -> state.copy(loading = patch.loading)
                    is MailRestoreMviState.VkIdCompetion -> state.copy(loading = patch.loading)
                    else -> reportInvalidPatch(state, patch)
                }
            }

            is MailRestorePatch.ChangeEmail -> {
                // Each edit stores the new text and revalidates it with the interactor; in other
                // states edits are rejected.
                when (state) {
                    is MailRestoreMviState.InputEmail -> state.copy(
                        email = patch.email,
                        validEmail = interactor.isValidEmail(patch.email)
                    )

                    else -> {
                        reportInvalidPatch(
                            state = state,
                            patch = patch
                        )
                    }
                }
            }

            is MailRestorePatch.CheckResponsePatch -> {
                // The response is stored only while in InputEmail. The completion patches above
                // depend on it being non-null.
                when (state) {
                    is MailRestoreMviState.InputEmail -> state.copy(
                        checkRestore = patch.checkRestore
                    )

                    else -> {
                        reportInvalidPatch(
                            state = state,
                            patch = patch
                        )
                    }
                }
            }
        }
    }
}
