/*
 * Picks which modal authorization screen to open from the flow type and from whether confirmation
 * codes exist. resolveScreenType maps that pair to an EntryLinkFunnel.ScreenType, and
 * createAuthScreen turns the type into a ModalSheetHost.
 */
package com.vk.auth.modal.base

import android.content.Context
import com.vk.api.generated.auth.dto.AuthIndexedCodeDto
import com.vk.auth.modal.mvk.MvkAuthFragment
import com.vk.auth.modal.qr.QrAuthFragment
import com.vk.auth.modal.qrwithcode.QrWithCodeAuthModal
import com.vk.registration.funnels.EntryLinkFunnel
import com.vk.superapp.api.dto.qr.ModalAuthFlowType
import qr.auth.device.DeviceCodeConfirmFragment

internal object ModalAuthScreenFactory {
    /**
     * A null confirmationCodes list and an empty one both count as having no codes. callerPackage
     * reaches only the MVK screen.
     */
    fun createAuthScreen(
        context: Context,
        authInfo: ModalAuthInfo,
        confirmationCodes: List<AuthIndexedCodeDto>?,
        callerPackage: String?
    ): ModalSheetHost {
        return when (
            resolveScreenType(
                flowType = authInfo.flowType,
                hasConfirmationCodes = !confirmationCodes.isNullOrEmpty()
            )
        ) {

            EntryLinkFunnel.ScreenType.MVK -> ModalSheetHostAdapter(MvkAuthFragment.newInstance(authInfo, callerPackage))
            EntryLinkFunnel.ScreenType.QR -> ModalSheetHostAdapter(QrAuthFragment.Builder(authInfo, context).build())
            EntryLinkFunnel.ScreenType.TV -> ModalSheetHostAdapter(DeviceCodeConfirmFragment.newInstance(authInfo))
            // Only this branch returns a modal directly instead of a ModalSheetHostAdapter. A null
            // list reaches it as empty, though by that point the list is known to be non-empty.
            EntryLinkFunnel.ScreenType.QR_WITH_CODE -> {
                QrWithCodeAuthModal.newInstance(
                    authInfo,
                    confirmationCodes.orEmpty()
                )
            }
        }
    }

    /**
     * Codes matter only for the QR and TV flows, and both switch to QR_WITH_CODE when codes exist.
     * For example, TvCodeAuthFlow with no codes gives TV, while MvkAuthFlow always gives MVK. The
     * when is exhaustive over ModalAuthFlowType, so a new constant will not compile until it is
     * mapped here.
     */
    fun resolveScreenType(flowType: ModalAuthFlowType, hasConfirmationCodes: Boolean): EntryLinkFunnel.ScreenType {
        return when (flowType) {
            ModalAuthFlowType.MvkAuthFlow -> EntryLinkFunnel.ScreenType.MVK
            ModalAuthFlowType.QrAuthFlow -> {
                if (hasConfirmationCodes) {
                    EntryLinkFunnel.ScreenType.QR_WITH_CODE
                } else {
                    EntryLinkFunnel.ScreenType.QR
                }
            }
            ModalAuthFlowType.TvCodeAuthFlow -> {
                if (hasConfirmationCodes) {
                    EntryLinkFunnel.ScreenType.QR_WITH_CODE
                } else {
                    EntryLinkFunnel.ScreenType.TV
                }
            }
        }
    }
}
