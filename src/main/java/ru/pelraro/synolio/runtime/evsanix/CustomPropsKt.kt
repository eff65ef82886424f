@file:JvmName("CustomPropsKt")

package ru.pelraro.synolio.runtime.evsanix

import kotlin.math.absoluteValue
import ru.pelraro.synolio.spec.CustomPropKey
import ru.pelraro.synolio.spec.CustomPropType
import ru.pelraro.synolio.spec.CustomViewDeclaration

/**
 * This value as a map of strings, or null if it is no map or holds any entry that is not a
 * string to a string.
 */
private fun Any?.asStringMap(): Map<String, String>? {
    // An entry with a non-string key or value is skipped here, and the size check below turns any
    // skip into null.
    val map = this as? Map<*, *> ?: return null
    val typed = map.entries.mapNotNull { (key, value) ->
        val typedKey = key as? String ?: return@mapNotNull null
        val typedValue = value as? String ?: return@mapNotNull null
        typedKey to typedValue
    }.toMap()
    // Keys of the source map are distinct, so equal sizes mean no entry was dropped, and an empty
    // map stays an empty map.
    return typed.takeIf { it.size == map.size }
}

/**
 * Builds props for [declaration] directly, failing on a prop it does not declare or a value that
 * does not fit its prop's type.
 */
internal fun customProps(declaration: CustomViewDeclaration, vararg values: Pair<CustomPropKey<*>, Any>): CustomProps =
    values.associate { (key, value) ->
        require(key in declaration.props) {
            "Custom view '${declaration.type}' has no prop '${key.name}' in its declaration"
        }
        // The value is narrowed as a card value would be, so a Long that fits becomes an Int and a
        // Double a Float.
        val narrowed = key.narrow(value)
        require(narrowed is NarrowedProp.Value) {
            "Custom view '${declaration.type}' prop '${key.name}' is declared as ${key.type}, " +
                "and $value does not fit it"
        }
        key to narrowed.value
    }.let(::CustomProps)

/** Narrows a card value to the key's type. */
private fun CustomPropKey<*>.narrow(value: Any?): NarrowedProp = when (type) {
    CustomPropType.STRING -> (value as? String).orMistyped()
    CustomPropType.BOOLEAN -> (value as? Boolean).orMistyped()
    CustomPropType.INT -> narrowedInt(value)
    CustomPropType.FLOAT -> narrowedFloat(value)
    CustomPropType.STRING_MAP -> value.asStringMap().orMistyped()
}

/**
 * A finite `Double` that only becomes infinite as a `Float` is out of range.
 */
private fun narrowedFloat(value: Any?): NarrowedProp = when (value) {
    is Float -> NarrowedProp.Value(value)
    is Double -> {
        val narrowed = value.toFloat()
        // A Double beyond Float range turns infinite; one already infinite is kept. For example
        // 1e39 is out of range, while positive infinity passes through.
        if (narrowed.isInfinite() && value.absoluteValue <= Double.MAX_VALUE) NarrowedProp.OutOfRange
        else NarrowedProp.Value(narrowed)
    }
    else -> NarrowedProp.Mistyped
}

/** A card number is a `Long`; one that does not fit an `Int` is out of range. */
private fun narrowedInt(value: Any?): NarrowedProp = when (value) {
    is Int -> NarrowedProp.Value(value)
    is Long -> {
        // For example 2147483648L is out of range, while -5L becomes -5.
        if (value in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong()) NarrowedProp.Value(value.toInt())
        else NarrowedProp.OutOfRange
    }
    else -> NarrowedProp.Mistyped
}

/**
 * A failed safe cast gives null, so null here means the value had the wrong type, or was absent.
 */
private fun Any?.orMistyped(): NarrowedProp =
    if (this == null) NarrowedProp.Mistyped else NarrowedProp.Value(this)

/**
 * The props the card holds for one view, narrowed to their keys' types.
 *
 * A mistyped or out-of-range value is reported and dropped, and so is every name the card holds
 * that the declaration does not know.
 */
internal fun customPropsSnapshot(
    declaration: CustomViewDeclaration,
    cardPropNames: Set<String>,
    diagnostics: CustomViewDiagnostics,
    valueOf: (CustomPropKey<*>) -> Any?,
): CustomProps {
    val readable = buildMap {
        // Only props the card names are read, so an unset prop is absent rather than reported as
        // mistyped.
        for (key in declaration.props.filter { it.name in cardPropNames }) {
            when (val narrowed = key.narrow(valueOf(key))) {
                is NarrowedProp.Value -> put(key, narrowed.value)
                NarrowedProp.Mistyped -> diagnostics.props.typeMismatch(declaration.type, key)
                NarrowedProp.OutOfRange -> diagnostics.props.outOfRange(declaration.type, key)
            }
        }
    }
    // Names the declaration lacks are reported after the declared ones, one report per unknown
    // name.
    cardPropNames.filter { it !in declaration.declaredNames }.forEach { name ->
        diagnostics.props.undeclared(declaration.type, name)
    }
    return CustomProps(readable)
}
