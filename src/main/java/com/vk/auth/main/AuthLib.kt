package com.vk.auth.main

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The running sign-in flow: the step (data, router, controller) of the activity that shows it,
 * and the callbacks that hear how it ends.
 */
object AuthLib {

    /** The key SignUpStepBase.Builder restores the data holder from. */
    private const val KEY_DATA_HOLDER = "___VkAuthLib_SignUpDataHolder___"

    private val callbacks = CopyOnWriteArrayList<AuthFlowCallbacks>()

    @Volatile
    private var step: SignUpStepBase? = null

    /** What the flow of the attached activity is made of. */
    class Component internal constructor(private val step: SignUpStepBase) {
        internal val signUpRouter: SignUpRouter get() = step.router
        internal val signUpFlowController: SignUpFlowController get() = step.strategy
        val signUpDataHolder: SignUpDataHolder get() = step.dataHolder
        val authCallbacks: MetadataCallbacks = MetadataCallbacks(step.dataHolder)
    }

    /** Lets the host put its own entries into the flow's metadata bundle. */
    class MetadataCallbacks internal constructor(private val dataHolder: SignUpDataHolder) {
        fun onMetadata(block: (Bundle) -> Unit) = dataHolder.updateMetadata(block)
    }

    /** Binds the flow to the activity that shows it; the step was built from its saved state. */
    fun attach(activity: FragmentActivity, step: SignUpStepBase, savedState: Bundle?) {
        this.step = step
    }

    /** The activity came to the front again: its step is the current one. */
    fun resume(step: SignUpStepBase) {
        this.step = step
    }

    fun detach(step: SignUpStepBase) {
        if (this.step === step) this.step = null
    }

    fun saveState(outState: Bundle) {
        step?.let { outState.putParcelable(KEY_DATA_HOLDER, it.dataHolder) }
    }

    /** @throws IllegalStateException when no activity is attached. */
    fun getAuthStep(): SignUpStepBase = checkNotNull(step) { "AuthLib is not attached to an activity" }

    fun getComponent(): Component = Component(getAuthStep())

    val signUpDataHolder: SignUpDataHolder get() = getAuthStep().dataHolder

    internal val router: SignUpRouter get() = getAuthStep().router

    fun addCallback(callback: AuthFlowCallbacks): Boolean {
        return callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: AuthFlowCallbacks): Boolean {
        return callbacks.remove(callback)
    }

    fun forEachCallback(action: (AuthFlowCallbacks) -> Unit) {
        callbacks.forEach(action)
    }

    /** Runs [action] on the callbacks that also listen to access checks. */
    fun notifyCallbacks(action: (AuthCallback) -> Unit) {
        callbacks.forEach { if (it is AuthCallback) action(it) }
    }

    fun notifyAuthResult(authResult: AuthResult) {
        forEachCallback { it.onAuthSuccess(authResult) }
    }
}
