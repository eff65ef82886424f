package ru.pelraro.libverify.api;

import java.util.List;

import ru.pelraro.libverify.sms.SmsItem;
import ru.pelraro.verify.core.utils.Gsonable;

/**
 * Gsonable type with no fields, constructible empty, from a list of pending SMS items or from an
 * account check result.
 */
class AccountCheckFormatter implements Gsonable {
    AccountCheckFormatter() {}
    AccountCheckFormatter(final List<SmsItem> pendingSmsMessages) {}
    AccountCheckFormatter(final VerificationApi.AccountCheckResult result) {}
}
