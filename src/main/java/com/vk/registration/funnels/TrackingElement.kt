package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem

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
        VALIDATION_FACTOR_FLOW;

        /** The name the funnel's field items report this input under. */
        fun type(): RegistrationFieldItem.Name = when (this) {
            PHONE_NUMBER -> RegistrationFieldItem.Name.PHONE_NUMBER
            PHONE_COUNTRY -> RegistrationFieldItem.Name.PHONE_COUNTRY
            SELECT_COUNTRY_NAME -> RegistrationFieldItem.Name.SELECT_COUNTRY_NAME
            SMS_CODE -> RegistrationFieldItem.Name.SMS_CODE
            PASSWORD -> RegistrationFieldItem.Name.PASSWORD
            PASSWORD_VERIFY -> RegistrationFieldItem.Name.PASSWORD_VERIFY
            CAPTCHA -> RegistrationFieldItem.Name.CAPTCHA
            VALIDATION_FACTOR_FLOW -> RegistrationFieldItem.Name.VALIDATION_FACTOR_FLOW
        }
    }
}
