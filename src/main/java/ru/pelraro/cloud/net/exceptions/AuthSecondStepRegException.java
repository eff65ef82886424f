/*
 * Auth exception that carries a contact string and a needsConfirm flag next to the auth code, with
 * status fixed at 200 and CE_CODE at 0.
 */
package ru.pelraro.cloud.net.exceptions;

public class AuthSecondStepRegException extends AuthTsaRequestException {
    public final String contact;
    public final boolean needsConfirm;

    public AuthSecondStepRegException(final String message,
                                      final String authCode,
                                      final String contact,
                                      final boolean needsConfirm) {
        // The parent takes authCode first and message second, the reverse of this constructor's
        // order.
        super(authCode, message, 200, 0);

        this.contact = contact;
        this.needsConfirm = needsConfirm;
    }
}
