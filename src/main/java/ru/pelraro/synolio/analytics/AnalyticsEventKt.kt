/*
 * Adds operators to AnalyticsEvent for indexed reads, delegation keyed by property name,
 * configure-and-return blocks, and conversion of params to strings.
 */
@file:JvmName("AnalyticsEventKt")

package ru.pelraro.synolio.analytics

import kotlin.reflect.KProperty
import ru.pelraro.synolio.internal.NamedMapDelegate

operator fun AnalyticsEvent.get(key: String): Any? = params[key]

/**
 * The cast is unchecked, so a value of the wrong type fails only where the property is used.
 */
operator fun <V> AnalyticsEvent.getValue(thisRef: AnalyticsEvent?, property: KProperty<*>): V = params[property.name] as V

internal fun <T> AnalyticsEvent.named(name: String): NamedMapDelegate<T> = NamedMapDelegate(params, name)

operator fun <V> AnalyticsEvent.setValue(thisRef: AnalyticsEvent?, property: KProperty<*>, value: V) {
    params[property.name] = value
}

inline operator fun <T : AnalyticsEvent> T.invoke(configure: T.() -> Unit): T {
    this.configure()
    return this
}

/**
 * Null values are dropped, while strings, booleans and integer types use toString. Anything else
 * goes to converter, and only when there is no converter does the policy choose between dropping
 * and throwing. Blank results are then dropped. For example, {a=1, b=null, c=" ", d=2.5} with no
 * converter and IGNORE gives {a="1"}.
 */
fun AnalyticsEvent.mapValuesToString(unknownTypePolicy: UnknownValueTypeConversionPolicy = UnknownValueTypeConversionPolicy.IGNORE, converter: ((Any) -> String)? = this.converter): Map<String, String> =
        params
            .mapNotNull { (key, value) ->
                when (value) {
                    null -> null
                    is String, is Boolean, is Byte, is UByte, is Short, is UShort, is Int, is UInt, is Long, is ULong -> value.toString()
                    else -> converter?.invoke(value) ?: when (unknownTypePolicy) {
                        UnknownValueTypeConversionPolicy.IGNORE -> null
                        UnknownValueTypeConversionPolicy.THROW -> throw IllegalStateException("Unsupported class ${value::class}. Convert to String manually")
                    }
                }?.takeIf { it.isNotBlank() }?.let { key to it }
            }
            .toMap()
