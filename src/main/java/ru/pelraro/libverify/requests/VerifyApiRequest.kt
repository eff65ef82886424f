package ru.pelraro.libverify.requests

/**
 * Request of the verification API; holds the kinds of check a verification route can take.
 */
class VerifyApiRequest private constructor() {

    /** The check a code is delivered through. */
    enum class VerifyChecks {
        MESSENGER
    }
}
