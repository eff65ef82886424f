/*
 * Lists the detail status codes of the verification API as an enum. Every constant except the last
 * carries a @SerializedValue string that equals its own name.
 */
package ru.pelraro.libverify.api.common;

import serialization.SerializedValue;

public enum DetailStatus {
    /**
     * Each annotation string equals its constant's name, so keep the two in step when adding or
     * renaming a constant.
     */
    @SerializedValue("UNKNOWN_LIBVERIFY") UNKNOWN_LIBVERIFY,
    @SerializedValue("UNDEFINED_PHONE") UNDEFINED_PHONE,
    @SerializedValue("NO_CHECKPARAMS") NO_CHECKPARAMS,
    @SerializedValue("CONFIRM_NOT_ALLOWED") CONFIRM_NOT_ALLOWED,
    @SerializedValue("EMPTY_APPLICATION_ID") EMPTY_APPLICATION_ID,
    @SerializedValue("EMPTY_CODE") EMPTY_CODE,
    @SerializedValue("EMPTY_PHONE") EMPTY_PHONE,
    @SerializedValue("EMPTY_SESSION") EMPTY_SESSION,
    @SerializedValue("EMPTY_STATUS") EMPTY_STATUS,
    @SerializedValue("EMPTY_STORED_CODE") EMPTY_STORED_CODE,
    @SerializedValue("EXPIRED_SESSION") EXPIRED_SESSION,
    @SerializedValue("INCORRECT_CODE") INCORRECT_CODE,
    @SerializedValue("NOT_ENOUGH_DATA") NOT_ENOUGH_DATA,
    @SerializedValue("NO_VERIFICATION_SMS") NO_VERIFICATION_SMS,
    @SerializedValue("SMSACTION_NOT_AVAILABLE") SMSACTION_NOT_AVAILABLE,
    @SerializedValue("SMSGATE_NOT_AVAILABLE") SMSGATE_NOT_AVAILABLE,
    @SerializedValue("TOO_SHORT_CODE") TOO_SHORT_CODE,
    @SerializedValue("UNKNOWN_PHONE") UNKNOWN_PHONE,
    @SerializedValue("UNKNOWN_PRODUCT") UNKNOWN_PRODUCT,
    @SerializedValue("UNKNOWN_SERVICE") UNKNOWN_SERVICE,
    @SerializedValue("UNSUPPORTED_PHONE") UNSUPPORTED_PHONE,
    @SerializedValue("NO_CALL") NO_CALL,
    @SerializedValue("INCORRECT_SIGNATURE") INCORRECT_SIGNATURE,
    @SerializedValue("UNKNOWN_APPLICATION") UNKNOWN_APPLICATION,
    @SerializedValue("INVALID_CODE_SOURCE") INVALID_CODE_SOURCE,
    @SerializedValue("UNSUPPORTED_ROUTES") UNSUPPORTED_ROUTES,

    UNKNOWN,
}
