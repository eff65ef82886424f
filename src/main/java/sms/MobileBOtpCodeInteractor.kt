package sms

import com.obvator.welritec.paylibpayment.api.network.entity.invoice.SmsConfirmConstraints

/**
 * One-time SMS code interactor.
 */
public interface MobileBOtpCodeInteractor {

    /**
     * Verifies a received SMS code.
     *
     * @param otpCode One-time SMS code.
     *
     * @return [Result] of the verification.
     */
    public suspend fun verifySmsCode(otpCode: String?): Result<Unit>

    /**
     * Requests the constraints of the SMS confirmation.
     *
     * @return [Result] containing [SmsConfirmConstraints].
     */
    public suspend fun fetchSmsConstraints(): Result<SmsConfirmConstraints>
}
