/*
 * Declares typed remote parameters as Kotlin property delegates and resolves each one against an
 * ordered list of providers, falling back to its default. The create methods build one inner
 * delegate per value type and record it in a set. snapshotParams maps that set into RemoteParam
 * records holding the provided value, the default and the supplying provider, and flowAllValues
 * reruns that mapping on provider changes. Delegates reach the factory's providers through a
 * lambda, so every read queries the providers as they are at that moment, and the first provider
 * in list order with a non-null value wins.
 */
package ru.pelraro.cloud.remoteconfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlin.reflect.KProperty
import ru.pelraro.cloud.remoteconfig.data.BoolParamData
import ru.pelraro.cloud.remoteconfig.data.FloatParam
import ru.pelraro.cloud.remoteconfig.data.IntParam
import ru.pelraro.cloud.remoteconfig.data.LongParam
import ru.pelraro.cloud.remoteconfig.data.RemoteParam
import ru.pelraro.cloud.remoteconfig.data.RemoteParamsProvider
import ru.pelraro.cloud.remoteconfig.data.StringParam
import ru.pelraro.cloud.remoteconfig.data.UnknownParam

open class RemoteParamsFactory(
    val providers: List<RemoteParamsProvider>
) {

    /**
     * Membership follows ParamDelegate equality, so a second delegate of the same class, key and
     * default is not added again, although the new instance is still returned and reads values
     * normally.
     */
    private val delegates = mutableSetOf<ParamDelegate<*>>()

    /**
     * Only delegates from the create methods are recorded, so only they appear in snapshots.
     */
    fun createBoolParam(
        key: String,
        description: String,
        defaultVal: Boolean
    ): BoolParamDelegate = BoolParamDelegate(key, description, defaultVal).also {
        delegates.add(it)
    }

    // Builds a delegate matching the type of the default value; it is not registered in the snapshot set
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> field(key: String, defaultVal: T, description: String = ""): ParamDelegate<T> =
        when (defaultVal) {
            is Boolean -> BoolParamDelegate(key, description, defaultVal)
            is Int -> IntParamDelegate(key, description, defaultVal)
            is Long -> LongParamDelegate(key, description, defaultVal)
            is Float -> FloatParamDelegate(key, description, defaultVal)
            is String -> StringParamDelegate(key, description, defaultVal)
            else -> UnsupportedTypeParamDelegate<T>(key, description, defaultVal)
        } as ParamDelegate<T>

    fun createFloatParam(
        key: String,
        description: String,
        defaultVal: Float
    ): FloatParamDelegate = FloatParamDelegate(key, description, defaultVal).also {
        delegates.add(it)
    }

    // Emits a fresh snapshot initially and whenever any provider reports a change
    fun flowAllValues(): Flow<List<RemoteParam<*>>> {
        // A MutableStateFlow hands its current value to each new collector, so the merged flow
        // emits once on collection even when no provider returns a changes flow. Providers whose
        // changesFlow() is null are dropped.
        val providerFlows = providers.mapNotNull { it.changesFlow() } + MutableStateFlow(true)
        // The emitted values are ignored; each emission only triggers a new snapshot read at that
        // moment.
        return merge(*providerFlows.toTypedArray()).map {
            snapshotParams()
        }
    }

    /**
     * The when covers every sealed subclass, so a new ParamDelegate subclass needs a branch here.
     * rawValue is null when no provider has the key, and records follow set insertion order.
     */
    fun snapshotParams() = delegates.map { delegate ->
        when (delegate) {
            is IntParamDelegate -> IntParam(
                key = delegate.key,
                description = delegate.description,
                rawValue = delegate.findProvidedValue(),
                defaultValue = delegate.defaultValue,
                provider = delegate.findProvider()
            )

            is LongParamDelegate -> LongParam(
                key = delegate.key,
                description = delegate.description,
                rawValue = delegate.findProvidedValue(),
                defaultValue = delegate.defaultValue,
                provider = delegate.findProvider()
            )

            is BoolParamDelegate -> BoolParamData(
                key = delegate.key,
                description = delegate.description,
                rawValue = delegate.findProvidedValue(),
                defaultValue = delegate.defaultValue,
                provider = delegate.findProvider()
            )

            is FloatParamDelegate -> FloatParam(
                key = delegate.key,
                description = delegate.description,
                rawValue = delegate.findProvidedValue(),
                defaultValue = delegate.defaultValue,
                provider = delegate.findProvider()
            )

            is StringParamDelegate -> StringParam(
                key = delegate.key,
                description = delegate.description,
                rawValue = delegate.findProvidedValue(),
                defaultValue = delegate.defaultValue,
                provider = delegate.findProvider()
            )

            is UnsupportedTypeParamDelegate -> UnknownParam(
                key = delegate.key,
                description = delegate.description,
                rawValue = delegate.findProvidedValue(),
                defaultValue = delegate.defaultValue,
                provider = delegate.findProvider()
            )
        }
    }

    fun createIntParam(
        key: String,
        description: String,
        defaultVal: Int
    ): IntParamDelegate = IntParamDelegate(key, description, defaultVal).also {
        delegates.add(it)
    }

    fun createLongParam(
        key: String,
        description: String,
        defaultVal: Long
    ): LongParamDelegate = LongParamDelegate(key, description, defaultVal).also {
        delegates.add(it)
    }

    fun createStringParam(
        key: String,
        description: String,
        defaultVal: String
    ): StringParamDelegate = StringParamDelegate(key, description, defaultVal).also {
        delegates.add(it)
    }

    /**
     * Holds providers as a function rather than a list so each lookup sees the enclosing factory's
     * current providers.
     */
    sealed class ParamDelegate<T>(
        val key: String,
        val description: String,
        val defaultValue: T,
        private val providers: () -> Collection<RemoteParamsProvider>
    ) {
        /**
         * A null result from the getter means the provider has no value of this type for the key.
         */
        abstract val paramsProviderValueGetter: (RemoteParamsProvider, String) -> T?

        private val providerFilter: RemoteParamsProvider.(String) -> Boolean = { key ->
            paramsProviderValueGetter(this, key) != null
        }

        /**
         * findProvider and findProvidedValue scan the providers in the same order with the same
         * non-null test, so they agree. For providers [A, B], where A returns null for key "x" and
         * B returns 5, the value is 5 and the provider is B.
         */
        open fun findProvider(): RemoteParamsProvider? =
            providers().find { it.providerFilter(key) }

        open fun findProvidedValue(): T? =
            providers().firstNotNullOfOrNull { paramsProviderValueGetter(it, key) }

        /**
         * Recomputed on every read, with no caching, so provider changes show up on the next
         * access.
         */
        val value: T
            get() = findProvidedValue() ?: defaultValue

        /**
         * thisRef and property are ignored: the delegate's key, not the Kotlin property name,
         * picks the parameter.
         */
        open operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

        /**
         * Equality needs the same concrete class, key and default, and ignores description. So an
         * Int and a Long delegate with the same key are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (
                other !is ParamDelegate<*>
                || other.javaClass != javaClass
            ) return false
            @Suppress("UNCHECKED_CAST")
            other as ParamDelegate<T>
            return key == other.key
                    && defaultValue == other.defaultValue
        }

        /**
         * Hashing on key alone stays consistent with equals, since equal delegates always share a
         * key.
         */
        override fun hashCode(): Int {
            return key.hashCode()
        }
    }

    /**
     * Declared inner so the { providers } lambda can read the enclosing factory's list.
     */
    inner class IntParamDelegate(key: String, description: String, defaultValue: Int) :
        ParamDelegate<Int>(key, description, defaultValue, { providers }) {
        override val paramsProviderValueGetter = RemoteParamsProvider::getInt
    }

    inner class LongParamDelegate(key: String, description: String, defaultValue: Long) :
        ParamDelegate<Long>(key, description, defaultValue, { providers }) {
        override val paramsProviderValueGetter = RemoteParamsProvider::getLong
    }

    inner class StringParamDelegate(key: String, description: String, defaultValue: String) :
        ParamDelegate<String>(key, description, defaultValue, { providers }) {
        override val paramsProviderValueGetter = RemoteParamsProvider::getString
    }

    inner class BoolParamDelegate(key: String, description: String, defaultValue: Boolean) :
        ParamDelegate<Boolean>(key, description, defaultValue, { providers }) {
        override val paramsProviderValueGetter = RemoteParamsProvider::getBool
    }

    inner class FloatParamDelegate(key: String, description: String, defaultValue: Float) :
        ParamDelegate<Float>(key, description, defaultValue, { providers }) {
        override val paramsProviderValueGetter = RemoteParamsProvider::getFloat
    }

    inner class UnsupportedTypeParamDelegate<T : Any>(key: String, description: String, defaultValue: T) :
        ParamDelegate<T>(key, description, defaultValue, { providers }) {

        // Any access throws IllegalStateException. The two overrides below return null without
        // touching this getter, which keeps value and snapshots from reaching it.
        override val paramsProviderValueGetter: (RemoteParamsProvider, String) -> T?
            get() = error("Type not supported by remote params")

        // With no provider and no provided value, value always resolves to defaultValue.
        override fun findProvider(): RemoteParamsProvider? = null

        override fun findProvidedValue(): T? = null
    }
}
