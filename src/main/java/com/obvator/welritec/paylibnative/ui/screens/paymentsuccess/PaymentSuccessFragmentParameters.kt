/*
 * Carries the payment success screen's arguments as a Parcelable bundle: whether to show invoice
 * details, the return code, an amount label, a subscription flag and an extra message.
 */
package com.obvator.welritec.paylibnative.ui.screens.paymentsuccess

import android.os.Parcelable
import com.obvator.welritec.paylibnative.ui.common.ErrorType
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class PaymentSuccessFragmentParameters(
    val isInvoiceDetailsShouldBeShown: Boolean,
    val paymentReturnCode: ErrorType? = null,
    val paymentVisibleAmountLabel: String? = null,
    val isSubscription: Boolean,
    val additionalMessage: String? = null
) : Parcelable
