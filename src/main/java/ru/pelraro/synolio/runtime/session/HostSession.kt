/*
 * Binds one session to whichever Mountable is currently attached and relays SessionService calls
 * to it. Each call goes through doOnMounted, which runs it at once when a Mountable is attached
 * and otherwise queues it; attachMountable then drains the queue in arrival order. Tagged calls
 * replace any queued call with the same tag, so only the latest mount or variable value waits.
 * Failures inside service calls are caught and sent to the session info tracker instead of being
 * thrown.
 */
package ru.pelraro.synolio.runtime.session

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import ru.pelraro.synolio.analytics.SynolioSessionInfoTracker
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.Animation
import ru.pelraro.synolio.runtime.action.ActionSpec
import ru.pelraro.synolio.runtime.ui.Mountable
import ru.pelraro.synolio.services.session.MountParams
import ru.pelraro.synolio.services.session.SessionService
import ru.pelraro.synolio.services.session.actionSpec
import ru.pelraro.synolio.utils.queryStringToMap

/**
 * Represents a host/runtime API binding to a specific session.
 * Acts as a relay for service calls to the attached [Mountable]. Calls made while no [Mountable]
 * is attached are queued and executed once one is attached.
 */
class HostSession(
    internal val sessionId: String,
    internal val moduleId: String,
    private val logger: SynolioLogger,
    private val hasFeatureCallback: (String) -> Boolean,
    private val hasFeatureForMountPointCallback: (String) -> Boolean,
) : SessionService {

    /**
     * While this is null, relayed calls are queued instead of run.
     */
    private var mountable: Mountable? = null

    private val onMountQueue: MutableList<MountAction> = mutableListOf()

    /**
     * Replaced as a whole on every mountEvsaNix, even when the mount itself is still queued.
     */
    private val _actionSpecHandlers: MutableSet<ActionSpec> = mutableSetOf()
    internal val actionSpecHandlers: Set<ActionSpec> get() = _actionSpecHandlers

    internal fun attachMountable(mountable: Mountable) {
        this.mountable = mountable

        // The queue is copied and cleared before it runs. Because mountable is already set by
        // then, calls made from inside an action run at once instead of being queued again.
        val mountedQueue = onMountQueue.toList()
        onMountQueue.clear()
        mountedQueue.forEach { it.onMounted(mountable) }
    }

    internal fun detachMountable(mountable: Mountable) {
        // Compares by identity, so a detach call for a mountable other than the attached one leaves
        // the current one in place.
        if (this.mountable === mountable) {
            this.mountable = null
            logger.d("Mountable detached")
        }
    }

    private fun doOnMounted(uniqTag: String? = null, action: (Mountable) -> Unit) {
        val currentMountable = mountable

        if (currentMountable == null) {
            // Removing the old entry and appending the new one moves the call to the end of the
            // queue. For example, queued mountPoint A, applyDivPatch P, mountPoint B leaves P and
            // then B.
            if (uniqTag != null) {
                onMountQueue.removeAll { it.uniqTag == uniqTag }
            }

            onMountQueue.add(MountAction(action, uniqTag))
        } else {
            action(currentMountable)
        }
    }

    /**
     * Does nothing when no Mountable is attached; a remount is never queued.
     */
    internal fun invalidate() {
        mountable?.forceRemount()
    }

    internal fun logger(segment: String): SynolioLogger = logger.inner(tag = segment)

    private data class MountAction(val onMounted: (Mountable) -> Unit, val uniqTag: String?)

    override fun mountEvsaNix(json: String, params: MountParams) {
        // Errors from building Animation or ActionSpecs are caught here, and are reported only
        // when a tracker instance exists.
        runCatching {
            val animation = Animation(params.animation)
            _actionSpecHandlers.clear()
            _actionSpecHandlers.addAll(params.callbacks.map { actionSpec(it) })

            doOnMounted(uniqTag = "mountEvsaNix") { mountable ->
                mountable.clearDivVariables()
                mountable.showEvsaNix(json, animation)
            }
        }.onFailure { error ->
            SynolioSessionInfoTracker.instance?.trackServiceError(SERVICE_NAME, "mountEvsaNix", error)
        }
    }

    override fun applyDivPatch(json: String) {
        runCatching {
            // Untagged, so every queued patch is kept and applied in order.
            doOnMounted { mountable ->
                mountable.applyDivPatch(json)
            }
        }.onFailure { error ->
            SynolioSessionInfoTracker.instance?.trackServiceError(SERVICE_NAME, "applyDivPatch", error)
        }
    }

    override fun mountOriginalContent() {
        // Intentionally does nothing
    }

    override fun mountPoint(name: String, params: String?) {
        runCatching {
            doOnMounted(uniqTag = "mountPoint") { mountable ->
                mountable.forceRemount(
                    params = Mountable.MountPointParams(name, params?.run { params.queryStringToMap })
                )
            }
        }.onFailure { error ->
            SynolioSessionInfoTracker.instance?.trackServiceError(SERVICE_NAME, "mountPoint", error)
        }
    }

    override fun setEvsaNixVariable(name: String, value: String) {
        runCatching {
            // The tag includes the variable name, so each variable keeps only its latest queued
            // value.
            doOnMounted(uniqTag = "setEvsaNixVariable($name)") { mountable ->
                mountable.setEvsaNixVariable(name, value)
            }
        }.onFailure { error ->
            SynolioSessionInfoTracker.instance?.trackServiceError(SERVICE_NAME, "setEvsaNixVariable", error)
        }
    }

    override fun handleDivAction(action: String) {
        runCatching {
            // Untagged, so every queued action runs, in order.
            doOnMounted { mountable ->
                mountable.handleDivAction(action)
            }
        }.onFailure { error ->
            SynolioSessionInfoTracker.instance?.trackServiceError(SERVICE_NAME, "handleDivAction", error)
        }
    }

    override fun hasFeature(featureName: String): Boolean {
        return hasFeatureCallback(featureName)
    }

    override fun hasFeatureForMountPoint(mountPointName: String): Boolean {
        return hasFeatureForMountPointCallback(mountPointName)
    }

    /** Suspends until a [Mountable] is attached and returns it */
    internal suspend fun waitForMountable(): Mountable {
        // Resumes at once if a Mountable is attached, or else on the next attach. Each waiter
        // queues its own untagged action, so all waiters are resumed.
        return suspendCoroutine { continuation ->
            doOnMounted { mountable ->
                continuation.resume(mountable)
            }
        }
    }

    private companion object {
        private const val SERVICE_NAME = "HostSession"
    }
}
