package app.auth.check

/**
 * The check of an entered phone number; its [Result] is what the enter-phone state keeps.
 */
class PhoneCheck {

    class Result
}
