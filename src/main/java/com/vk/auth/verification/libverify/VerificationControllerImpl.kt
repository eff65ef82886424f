/*
 * Configures the verification controller with fixed values: version 0, the service name given to
 * the constructor, enabled set to true, a 60-second resend timeout and null for the remaining
 * optional values. Preferences come from a private SharedPreferences file opened by name on first
 * use. The last descriptor passed to a1 is kept readable before the call reaches the superclass.
 */
package com.vk.auth.verification.libverify

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import ru.pelraro.libverify.api.VerificationApi
import ru.pelraro.libverify.api.f_2
import ru.pelraro.libverify.controls.VerificationController
import ru.pelraro.verify.core.api.G_2
import ru.pelraro.verify.core.utils.k_2

private const val DEFAULT_VERSION = 0

open class VerificationControllerImpl(
    context: Context,
    private val verificationService: String,
    private val preferencesName: String
) : VerificationController(context) {

    /**
     * Lazy, so the preferences file is not opened until b() first asks for it.
     */
    private val preferencesLazy = lazy { getPreferences(context, preferencesName) }
    private val sharedPreferences: SharedPreferences by preferencesLazy

    init {
        f_2.o(context.applicationContext, true)
    }

    override fun a(): Int = DEFAULT_VERSION

    override fun b(): SharedPreferences = sharedPreferences

    override fun c(): String = verificationService

    override fun d(): Boolean = ENABLED

    override fun e(): Long = RESEND_TIMEOUT_MS

    override fun f(): G_2? = null

    override fun g(): String? = null

    override fun h(): MutableMap<String, String>? = null

    override fun i(): k_2? = null

    /**
     * Stays null until a1 is first called.
     */
    var descriptor: VerificationApi.r_2? = null
        private set

    override fun a1(descriptor: VerificationApi.r_2) {
        this.descriptor = descriptor
        super.a1(descriptor)
    }

    companion object {
        /**
         * 60 seconds, converted to 60000 milliseconds.
         */
        private val RESEND_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60)

        private const val ENABLED = true

        private fun getPreferences(context: Context, prefsName: String): SharedPreferences =
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

        fun clearPreferences(context: Context, prefsName: String) {
            // Removes every key from the named file; apply writes in the background and returns no
            // result.
            getPreferences(context, prefsName).edit().clear().apply()
        }
    }

}
