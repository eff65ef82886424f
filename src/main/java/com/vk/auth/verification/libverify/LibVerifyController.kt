/*
 * Supplies fixed settings to a VerificationController: a service name, a private SharedPreferences
 * file opened lazily, a 60-second timeout in milliseconds and a constant true flag, while the
 * remaining hooks return 0 or null. The init block calls h_2.p with the application context and
 * that flag when the controller is built. o1 stores each descriptor it receives before handing it
 * to the superclass, so getDescriptor returns the most recent one, or null until o1 first runs.
 */
package com.vk.auth.verification.libverify

import android.content.Context
import android.content.SharedPreferences
import eF.b_2
import java.util.concurrent.TimeUnit
import ru.pelraro.libverify.api.VerificationApi
import ru.pelraro.libverify.api.h_2
import ru.pelraro.libverify.controls.VerificationController
import ru.pelraro.verify.core.api.e_2

internal open class LibVerifyController(
    context: Context,
    private val verificationService: String,
    private val preferencesName: String
) : VerificationController(context) {

    companion object {
        private const val PREFS_MODE = Context.MODE_PRIVATE
        /**
         * 60 seconds converted to milliseconds is 60000, the value returned by e().
         */
        private val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60)
        private const val FLAG_ENABLED = true

        /**
         * Opens the file by name with the same private mode, so it empties the file an instance
         * reads when prefsName equals that instance's preferencesName; apply commits the edit
         * asynchronously.
         */
        fun clearPreferences(context: Context, prefsName: String) {
            context.getSharedPreferences(prefsName, PREFS_MODE).edit().clear().apply()
        }

        private fun obtainPreferences(context: Context, preferencesName: String): SharedPreferences {
            return context.getSharedPreferences(preferencesName, PREFS_MODE)
        }
    }

    private var descriptor: VerificationApi.s_2? = null

    /**
     * The preferences file is not opened until b() is first called; Kotlin's default lazy is
     * synchronized, so concurrent first calls share one instance.
     */
    private val preferencesLazy: Lazy<SharedPreferences> = lazy {
        obtainPreferences(context, preferencesName)
    }

    private val preferences: SharedPreferences
        get() = preferencesLazy.value

    init {
        h_2.p(context.applicationContext, FLAG_ENABLED)
    }

    override fun a(): Int {
        return 0
    }

    override fun b(): SharedPreferences {
        return preferences
    }

    override fun c(): String? {
        return verificationService
    }

    override fun d(): Boolean {
        return FLAG_ENABLED
    }

    override fun e(): Long {
        return TIMEOUT_MILLIS
    }

    override fun f(): e_2? {
        return null
    }

    override fun g(): String? {
        return null
    }

    override fun h(): Map<String, String>? {
        return null
    }

    override fun i(): b_2? {
        return null
    }

    /**
     * Storing before delegating means getDescriptor already returns the new descriptor while
     * super.o1 runs.
     */
    override fun o1(descriptor: VerificationApi.s_2) {
        this.descriptor = descriptor
        super.o1(descriptor)
    }

    fun getDescriptor(): VerificationApi.s_2? {
        return descriptor
    }
}
