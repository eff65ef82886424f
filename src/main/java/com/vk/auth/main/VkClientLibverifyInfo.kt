package com.vk.auth.main

/**
 * Whether phone checks go through libverify, and the libverify service names of this app:
 * [servicePrefix] followed by the suffix of each [Service].
 */
class VkClientLibverifyInfo(
    private val enabledProvider: () -> Boolean,
    val servicePrefix: String,
    /** Whether libverify is set up right at the auth library's start (off unless the host turns it on). */
    val isPreloadEnabled: Boolean = false,
) {

    enum class Service(val suffix: String) {
        REGISTRATION("registration"),
        PASSWORDLESS("passwordless_auth"),
        OTP_AUTH("otp_auth"),
        ODKL_VERIFICATION_MODULE("odkl_verification"),
    }

    /** Read on every call: the host may switch libverify on or off at run time. */
    val isEnabled: Boolean get() = enabledProvider()

    fun getServiceKey(service: Service): String = "${servicePrefix}_${service.suffix}"
}
