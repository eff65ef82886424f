package com.vk.toggle.internal

import com.vk.toggle.FeatureToggles
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * Holds the flag values of one named set. Values arrive through [applyConfig]; every flag not
 * given is off.
 */
open class ToggleManager(private val defaultName: String) {

    enum class Sync { Started, Done }

    /** Flag values to apply, stored under [name] (the manager's own name when null). */
    data class ToggleConfig(
        val name: String? = null,
        val toggles: List<FeatureToggles.Toggle> = emptyList(),
    )

    /** The flags an anonymous (logged-out) manager knows, and where it does its work. */
    class AnonymousConfig(
        val allFeatures: Set<String>,
        val executor: Executor? = null,
    )

    private val toggles = ConcurrentHashMap<String, FeatureToggles.Toggle>()
    private val syncSubject = BehaviorSubject.createDefault(Sync.Started)

    @Volatile
    private var knownFeatures: Set<String> = emptySet()

    @Volatile
    var name: String = defaultName
        private set

    @Volatile
    @get:JvmName("isInitializedValue")
    var isInitialized: Boolean = false
        private set

    fun isInitialized(): Boolean = isInitialized

    open fun applyConfig(config: ToggleConfig) {
        name = config.name ?: defaultName
        config.toggles.forEach { toggles[it.key] = it }
        isInitialized = true
        syncSubject.onNext(Sync.Done)
    }

    fun setToggleConfig(config: ToggleConfig) = applyConfig(config)

    fun setConfig(config: AnonymousConfig) {
        knownFeatures = config.allFeatures
    }

    /** Names of the flags this manager was set up to know. */
    fun getKnownFeatures(): Set<String> = knownFeatures

    fun resetStorage() {
        toggles.clear()
    }

    open fun isEnabled(type: FeatureToggles.FeatureToggleKey): Boolean = toggles[type.key]?.isEnabled == true

    /** The flag's value when the flag is known, else null. */
    fun getFeature(type: FeatureToggles.FeatureToggleKey): FeatureToggles.Toggle? = toggles[type.key]

    fun syncObservable(): Observable<Sync> = syncSubject.hide()
}
