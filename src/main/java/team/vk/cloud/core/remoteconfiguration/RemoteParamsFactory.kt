/*
 * Resolves named remote configuration values from an ordered list of providers, falling back to a
 * default, and reports each registered value with the provider that supplied it. The typed factory
 * methods build delegates that reach the providers through a shared reference and add them to a
 * shared set. Plain delegates query the providers again on each read. Flow delegates combine the
 * provider flows with their default into one stream, built once. getAllValues turns each
 * registered delegate into a ConfigParam, and observeAllValues recomputes that list whenever a
 * provider signals a change. List order is priority order: the first provider with a non-null
 * value wins.
 */
package team.vk.cloud.core.remoteconfiguration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.runBlocking
import kotlin.reflect.KProperty
import team.vk.cloud.core.remoteconfiguration.data.BooleanConfigParam
import team.vk.cloud.core.remoteconfiguration.data.ConfigParam
import team.vk.cloud.core.remoteconfiguration.data.FloatConfigParam
import team.vk.cloud.core.remoteconfiguration.data.GenericConfigItem
import team.vk.cloud.core.remoteconfiguration.data.IntConfigParam
import team.vk.cloud.core.remoteconfiguration.data.LongConfigParam
import team.vk.cloud.core.remoteconfiguration.data.RemoteParamsProvider
import team.vk.cloud.core.remoteconfiguration.data.StringConfigItem

/**
 * Owns the provider list that every inner delegate reads through a bound reference to providers,
 * plus the set of delegates that the typed factory methods register.
 */
@Suppress("wildcard", "UNCHECKED_CAST", "TooManyFunctions")
class RemoteParamsFactory(private val providers: List<RemoteParamsProvider>) {

    /**
     * A set, so registering an equal delegate, with the same class, key and default, a second time
     * keeps only one entry. Registration may run while another thread reads the values, so reads
     * go over a snapshot.
     */
    private val delegates = java.util.concurrent.CopyOnWriteArraySet<ParamDelegate<*>>()

    /**
     * Builds the delegate and adds it to the shared set in one step, so getAllValues lists it; the
     * other typed factories below follow the same pattern.
     */
    fun boolParam(key: String, description: String, defaultVal: Boolean): BoolParamDelegate {
        return BoolParamDelegate(key, description, defaultVal).apply {
            delegates += this
        }
    }

    /**
     * Picks the delegate class from the runtime type of defaultVal. For example, createParam("k",
     * 5L) yields a LongParamDelegate, while a default of 5.0, a Double, matches no branch and
     * yields an UnsupportedTypeParamDelegate. The unchecked casts rely on T matching the branch
     * just tested.
     */
    fun <T : Any> createParam(key: String, defaultVal: T, description: String = ""): ParamDelegate<T> {
        return when (defaultVal) {
            is Boolean -> BoolParamDelegate(key, description, defaultVal) as ParamDelegate<T>
            is Float -> FloatParamDelegate(key, description, defaultVal) as ParamDelegate<T>
            is String -> StringParamDelegate(key, description, defaultVal) as ParamDelegate<T>
            is Int -> IntParamDelegate(key, description, defaultVal) as ParamDelegate<T>
            is Long -> LongParamDelegate(key, description, defaultVal) as ParamDelegate<T>
            else -> UnsupportedTypeParamDelegate(key, description, defaultVal) // other types
        }
    }

    fun floatParam(key: String, description: String, defaultVal: Float): FloatParamDelegate {
        return FloatParamDelegate(key, description, defaultVal).apply {
            delegates += this
        }
    }

    fun intParam(key: String, description: String, defaultVal: Int): IntParamDelegate {
        return IntParamDelegate(key, description, defaultVal).apply {
            delegates += this
        }
    }

    fun longParam(key: String, description: String, defaultVal: Long): LongParamDelegate {
        return LongParamDelegate(key, description, defaultVal).apply {
            delegates += this
        }
    }

    fun stringParam(key: String, description: String, defaultVal: String): StringParamDelegate {
        return StringParamDelegate(key, description, defaultVal).apply {
            delegates += this
        }
    }

    /**
     * Builds a fresh snapshot on each call, matching each delegate by concrete class to the
     * ConfigParam type for its value type. Values are read from the providers at call time, so two
     * calls can differ. Flow delegates are resolved synchronously in toParamValue. The else branch
     * asserts a non-null default, which holds because every ProviderParamDelegate has T : Any.
     */
    fun getAllValues(): List<ConfigParam<*>> = delegates.map {
        when (it) {
            is IntParamDelegate -> IntConfigParam(
                key = it.key,
                description = it.description,
                providerValue = it.findProviderValue(),
                default = it.defaultValue,
                providerWithValue = it.getActiveProvider()
            )

            is LongParamDelegate -> LongConfigParam(
                key = it.key,
                description = it.description,
                providerValue = it.findProviderValue(),
                default = it.defaultValue,
                providerWithValue = it.getActiveProvider()
            )

            is BoolParamDelegate -> BooleanConfigParam(
                key = it.key,
                description = it.description,
                providerValue = it.findProviderValue(),
                default = it.defaultValue,
                providerWithValue = it.getActiveProvider()
            )

            is FloatParamDelegate -> FloatConfigParam(
                key = it.key,
                description = it.description,
                providerValue = it.findProviderValue(),
                default = it.defaultValue,
                providerWithValue = it.getActiveProvider()
            )

            is StringParamDelegate -> StringConfigItem(
                key = it.key,
                description = it.description,
                providerValue = it.findProviderValue(),
                default = it.defaultValue,
                providerWithValue = it.getActiveProvider()
            )

            is FlowParamDelegate<*> -> toParamValue(it)

            else -> GenericConfigItem(
                key = it.key,
                description = it.description,
                providerValue = it.findProviderValue(),
                default = it.defaultValue!!,
                providerWithValue = it.getActiveProvider()
            )
        }
    }

    /**
     * The extra state flow emits once straight away, so a collector gets the current list before
     * any provider reports a change. After that, each emission from any provider's change flow
     * triggers a full getAllValues. Providers whose getChanges returns null add nothing, and
     * because a state flow never completes, the merged flow does not complete on its own.
     */
    fun observeAllValues(): Flow<List<ConfigParam<*>>> {
        return merge(*(providers.mapNotNull { it.getChanges() }.toTypedArray() + MutableStateFlow(true).asStateFlow()))
            .map { getAllValues() }
    }

    /**
     * Flattens a flow delegate into one-off values by blocking the calling thread until the first
     * element of each flow arrives. The provider flow already has the default combined in, so
     * providerValue is the resolved value. For example, with a provider emitting null and a
     * default of 3, both providerValue and default come out as 3. The first read builds the flow,
     * which throws unless there are one or two providers.
     */
    private fun toParamValue(it: FlowParamDelegate<*>): ConfigParam<*> = when (it) {
        is IntFlowParamDelegate -> IntConfigParam(
            key = it.key,
            description = it.description,
            providerValue = runBlocking { it.findProviderValue().firstOrNull() },
            default = runBlocking { it.defaultValue.first() },
            providerWithValue = it.getActiveProvider()
        )

        is LongFlowParamDelegate -> LongConfigParam(
            key = it.key,
            description = it.description,
            providerValue = runBlocking { it.findProviderValue().firstOrNull() },
            default = runBlocking { it.defaultValue.first() },
            providerWithValue = it.getActiveProvider()
        )

        is BoolFlowParamDelegate -> BooleanConfigParam(
            key = it.key,
            description = it.description,
            providerValue = runBlocking { it.findProviderValue().firstOrNull() },
            default = runBlocking { it.defaultValue.first() },
            providerWithValue = it.getActiveProvider()
        )

        is FloatFlowParamDelegate -> FloatConfigParam(
            key = it.key,
            description = it.description,
            providerValue = runBlocking { it.findProviderValue().firstOrNull() },
            default = runBlocking { it.defaultValue.first() },
            providerWithValue = it.getActiveProvider()
        )

        is StringFlowParamDelegate -> StringConfigItem(
            key = it.key,
            description = it.description,
            providerValue = runBlocking { it.findProviderValue().firstOrNull() },
            default = runBlocking { it.defaultValue.first() },
            providerWithValue = it.getActiveProvider()
        )

        else -> GenericConfigItem<Any>(
            key = it.key,
            description = it.description,
            providerValue = it.findProviderValue(),
            default = it.defaultValue,
            providerWithValue = it.getActiveProvider()
        )
    }

    /**
     * Reads the key through the provider's Boolean getter; a null result means this provider has
     * no value, and the next provider in the list is tried.
     */
    inner class BoolParamDelegate(key: String, description: String, defaultValue: Boolean) :
        ProviderParamDelegate<Boolean>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> Boolean? = {
            getBoolean(it)
        }
    }

    inner class IntParamDelegate(key: String, description: String, defaultValue: Int) :
        ProviderParamDelegate<Int>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> Int? = {
            getInt(it)
        }
    }

    inner class LongParamDelegate(key: String, description: String, defaultValue: Long) :
        ProviderParamDelegate<Long>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> Long? = {
            getLong(it)
        }
    }

    inner class FloatParamDelegate(key: String, description: String, defaultValue: Float) :
        ProviderParamDelegate<Float>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> Float? = {
            getFloat(it)
        }
    }

    inner class StringParamDelegate(key: String, description: String, defaultValue: String) :
        ProviderParamDelegate<String>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> String? = {
            getString(it)
        }
    }

    /**
     * Streaming counterpart of IntParamDelegate: each provider supplies a Flow of nullable Int,
     * which FlowParamDelegate merges with the default.
     */
    inner class IntFlowParamDelegate(key: String, description: String, defaultValue: Int) :
        FlowParamDelegate<Int>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> Flow<Int?> = {
            getIntFlow(it)
        }
    }

    inner class LongFlowParamDelegate(key: String, description: String, defaultValue: Long) :
        FlowParamDelegate<Long>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> Flow<Long?> = {
            getLongFlow(it)
        }
    }

    inner class BoolFlowParamDelegate(key: String, description: String, defaultValue: Boolean) :
        FlowParamDelegate<Boolean>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> Flow<Boolean?> = {
            getBoolFlow(it)
        }
    }

    inner class FloatFlowParamDelegate(key: String, description: String, defaultValue: Float) :
        FlowParamDelegate<Float>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> Flow<Float?> = {
            getFloatFlow(it)
        }
    }

    inner class StringFlowParamDelegate(key: String, description: String, defaultValue: String) :
        FlowParamDelegate<String>(key, description, defaultValue, ::providers) {
        override val valueGetter: RemoteParamsProvider.(String) -> Flow<String?> = {
            getStringFlow(it)
        }
    }

    /**
     * Common base for both delegate styles. key, description and defaultValue are what
     * getAllValues reports. providers is a function, so the factory's list is read through it on
     * each call.
     */
    sealed class ParamDelegate<T>(
        val key: String,
        val description: String,
        val defaultValue: T,
        protected val providers: () -> List<RemoteParamsProvider>
    ) {
        /**
         * Returns null when no provider has a value; resolveValue relies on that null to fall back
         * to defaultValue.
         */
        abstract fun findProviderValue(): T?

        abstract fun getActiveProvider(): RemoteParamsProvider?

        fun resolveValue(): T {
            // For a flow delegate, findProviderValue is declared non-null, so this returns the
            // combined flow rather than the default flow.
            return findProviderValue() ?: defaultValue
        }
    }

    /**
     * Streaming variant: the default is wrapped in a one-element flow so it can be combined with
     * the provider flows, and providers signal that they have no value by emitting null elements.
     */
    @Suppress("SwallowedException")
    abstract class FlowParamDelegate<T : Any>(
        key: String,
        description: String,
        defaultValue: T,
        providers: () -> List<RemoteParamsProvider>
    ) : ParamDelegate<Flow<T>>(key, description, flowOf(defaultValue), providers) {

        abstract val valueGetter: RemoteParamsProvider.(String) -> Flow<T?>

        /**
         * Asks a provider whether it holds a value by blocking until its flow's first element
         * arrives and testing it for null. A flow that completes empty also counts as no value,
         * while one that never emits keeps the caller blocked.
         */
        private val hasValue: RemoteParamsProvider.(String) -> Boolean = {
            runBlocking {
                (valueGetter(it) as? Flow<*>)?.firstOrNull() != null
            }
        }

        /**
         * Kotlin's lazy builds the combined flow on the first findProviderValue call and returns
         * the same instance afterwards. If buildFlow throws, nothing is cached, and the next call
         * tries again.
         */
        private val lazyFlow = lazy {
            createValueFlow()
        }

        override fun findProviderValue(): Flow<T> {
            return lazyFlow.value
        }

        private fun createValueFlow(): Flow<T> {
            // distinctUntilChanged drops emissions equal to the previous one. For example, if the
            // first provider changes from null to 5 while the second already holds 5, the resolved
            // value stays 5 and nothing new is emitted.
            return buildFlow().distinctUntilChanged()
        }

        private fun buildFlow(): Flow<T> {
            val list = providers()
            // Only one- and two-provider lists are handled. An empty list, or three or more
            // providers, throws IllegalStateException to whoever first reads the flow.
            return when (list.size) {
                0 -> throw IllegalStateException("You should add ParamsProvider")
                1 -> singleProviderFlow(list.first())
                2 -> twoProviderFlow(list.first(), list.last())
                else -> throw IllegalStateException("You should update FlowParamDelegate getValue")
            }
        }

        private fun singleProviderFlow(provider: RemoteParamsProvider): Flow<T> {
            // combine waits until both the provider flow and the default flow have emitted once,
            // then emits on each provider change. A null from the provider is replaced by the
            // default, so the result is never null.
            return combine(valueGetter(provider, key), defaultValue) { providerValue, default ->
                providerValue ?: default
            }
        }

        private fun twoProviderFlow(
            debugProvider: RemoteParamsProvider,
            omicronProvider: RemoteParamsProvider
        ): Flow<T> {
            // The first provider in the list outranks the second. With a = null, b = 7 and default
            // 1 the result is 7; with a = 2 it is 2 whatever b holds.
            return combine(
                valueGetter(debugProvider, key),
                valueGetter(omicronProvider, key),
                defaultValue
            ) { a, b, default ->
                a ?: b ?: default
            }
        }

        /**
         * Picks the first provider in list order whose current first element is non-null, the same
         * priority twoProviderFlow uses; each check blocks, as hasValue does.
         */
        override fun getActiveProvider(): RemoteParamsProvider? {
            return providers().find { it.hasValue(key) }
        }

        /**
         * Equal only for the exact same concrete class with the same key and the same first
         * default element. Reading the defaults blocks, though flowOf emits at once.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null || other !is FlowParamDelegate<*> || other::class.java != this::class.java) {
                return false
            }
            return key == other.key && runBlocking { defaultValue.first() } == runBlocking { other.defaultValue.first() }
        }

        /**
         * Hashes only the key, which stays consistent with equals because equal delegates share a
         * key. Delegates with the same key but different defaults share a bucket yet remain
         * separate set entries.
         */
        override fun hashCode(): Int {
            return key.hashCode()
        }
    }

    /**
     * Synchronous delegate: values are pulled from the providers on every read with no caching, so
     * a changed provider value shows up on the next access.
     */
    abstract class ProviderParamDelegate<T : Any>(
        key: String,
        description: String,
        defaultValue: T,
        providers: () -> List<RemoteParamsProvider>
    ) : ParamDelegate<T>(key, description, defaultValue, providers) {

        abstract val valueGetter: RemoteParamsProvider.(String) -> T?

        open operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // Lets an instance back a Kotlin property declared with by; each property read
            // resolves again through findProviderValue and the default.
            return resolveValue()
        }

        private fun RemoteParamsProvider.hasValue(key: String): Boolean {
            return valueGetter(key) != null
        }

        /**
         * Asks providers in list order and stops at the first non-null answer, so later providers
         * are not queried. Providers returning null then 4 give 4; if all return null, the result
         * is null and resolveValue uses the default.
         */
        override fun findProviderValue(): T? {
            return providers()
                .firstNotNullOfOrNull {
                    it.valueGetter(key)
                }
        }

        /**
         * Uses the same order and null test as findProviderValue, so it names the provider whose
         * value that method returns, as long as values do not change between the two calls.
         */
        override fun getActiveProvider(): RemoteParamsProvider? {
            return providers().find { it.hasValue(key) }
        }

        /**
         * Requires the same concrete class, key and default; this is what lets the delegate set
         * keep one entry for a repeated registration.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null || other !is ProviderParamDelegate<*> || other::class.java != this::class.java) {
                return false
            }
            return key == other.key && defaultValue == other.defaultValue
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }
    }

    /**
     * Built by createParam for defaults that match none of the supported types. It overrides the
     * lookups, so findProviderValue and getActiveProvider never touch its throwing valueGetter.
     */
    inner class UnsupportedTypeParamDelegate<T : Any>(
        key: String,
        description: String,
        defaultValue: T
    ) : ProviderParamDelegate<T>(key, description, defaultValue, ::providers) {

        /**
         * Any access to this property raises IllegalStateException via error.
         */
        override val valueGetter: RemoteParamsProvider.(String) -> T?
            get() = error("Type not supported by remote params")

        /**
         * Both fields start as null and are only read in this class, so findProviderValue and
         * getActiveProvider give null and resolveValue returns defaultValue.
         */
        private var provider: RemoteParamsProvider? = null
        private var value: T? = null

        override fun getActiveProvider(): RemoteParamsProvider? {
            return provider
        }

        override fun findProviderValue(): T? {
            return value
        }
    }
}
