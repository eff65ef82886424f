package com.vk.registration.funnels

/** An input of a sign-up screen whose first and last interaction times are tracked. */
interface TrackingElement {

    /** Stored by ordinal (RegistrationTrackingElement): keep the order. */
    enum class Registration : TrackingElement {
        PHONE_NUMBER,
        PHONE_COUNTRY,
        SELECT_COUNTRY_NAME,
        SMS_CODE,
        PASSWORD,
        PASSWORD_VERIFY,
        CAPTCHA,
        VALIDATION_FACTOR_FLOW,
    }
}
