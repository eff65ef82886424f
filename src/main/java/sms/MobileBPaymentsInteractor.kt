package sms

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

/**
 * Interactor that requests SMS codes for a phone number.
 */
public interface MobileBPaymentsInteractor {

    /**
     * Requests an SMS code for a phone number.
     *
     * @param phoneNumber Phone number to send the code to.
     *
     * @return [Result] containing [SmsConfirmConstraints].
     */
    public suspend fun requestSmsCode(phoneNumber: String?): Result<SmsConfirmConstraints>

    /**
     * Fetches a session token.
     *
     * @return [Result] containing session token.
     */
    public suspend fun fetchSessionToken(): Result<String>
}
