package com.vk.toggle.internal

import com.vk.toggle.FeatureToggles
import feature.toggle.ToggleSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.subjects.BehaviorSubject
import storage.StorageRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

/**
 * Holds the flag values of one named set. Values arrive through [applyConfig] (stored ones, the given ones, then
 * the fetched ones); every flag not given is off.
 */
open class ToggleManager(private val defaultName: String) {

    enum class Sync { Started, Done }

    /**
     * Where a set's values come from: [storage] keeps them between runs; [executors] names the flags the set knows
     * (taken in as off before the first answer when [shouldPreloaded]); [featureSource] fetches their values, on
     * [scheduler] when one is given. [toggles] are applied as given. The set goes under [name] (the manager's own
     * name when null).
     */
    data class ToggleConfig(
        val storage: Lazy<StorageRepository>? = null,
        val shouldPreloaded: Boolean = false,
        val executors: Lazy<ToggleSource>? = null,
        val featureSource: (() -> FeatureToggles.FeatureSource)? = null,
        val scheduler: Lazy<Scheduler>? = null,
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
    private var config: ToggleConfig? = null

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
        this.config = config
        val storage = config.storage?.value
        storage?.readToggles(name)?.forEach { toggles[it.key] = it }
        val source = config.executors?.value
        if (config.shouldPreloaded) {
            source?.getToggles()?.values?.forEach { toggles.putIfAbsent(it.key, it) }
        }
        config.toggles.forEach { toggles[it.key] = it }
        isInitialized = true

        val featureSource = config.featureSource
        if (featureSource == null) {
            syncSubject.onNext(Sync.Done)
            return
        }
        // The flags the set knows, asked for all at once; the answer replaces their values and is stored.
        val setName = name
        val requested = ((source?.supportedFeatures ?: emptyList()) + knownFeatures)
            .distinct()
            .map { FeatureToggles.Toggle(it) }
        var fetch = Observable.defer {
            featureSource().fetchFeatures(FeatureToggles.FeatureList(toggles = requested), null)
        }
        config.scheduler?.value?.let { fetch = fetch.subscribeOn(it) }
        fetch.subscribe(
            { list ->
                list.toggles.forEach { toggles[it.key] = it }
                storage?.writeToggles(setName, list.toggles)
            },
            { syncSubject.onNext(Sync.Done) },
            { syncSubject.onNext(Sync.Done) },
        )
    }

    fun setToggleConfig(config: ToggleConfig) = applyConfig(config)

    fun setConfig(config: AnonymousConfig) {
        knownFeatures = config.allFeatures
    }

    /** Names of the flags this manager was set up to know. */
    fun getKnownFeatures(): Set<String> = knownFeatures

    fun resetStorage() {
        toggles.clear()
        config?.storage?.value?.clear(name)
    }

    open fun isEnabled(type: FeatureToggles.FeatureToggleKey): Boolean = toggles[type.key]?.isEnabled == true

    /** The flag's value when the flag is known, else null. */
    fun getFeature(type: FeatureToggles.FeatureToggleKey): FeatureToggles.Toggle? = toggles[type.key]

    fun syncObservable(): Observable<Sync> = syncSubject.hide()
}
