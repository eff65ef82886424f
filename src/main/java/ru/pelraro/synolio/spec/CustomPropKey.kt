/*
 * Builds the keys for custom view props, plus factory functions for one-way and two-way keys of
 * each value type. A key's identity is its name, value type, direction and resolution together.
 * equals and hashCode both use all four, so keys behave as values inside the prop sets of a
 * CustomViewDeclaration.
 */
package ru.pelraro.synolio.spec

/**
 * A prop of a custom view, identified by its [name], value [type], [direction] and [resolution].
 *
 * The factories below create the props that a [CustomViewDeclaration] lists.
 */
public sealed class CustomPropKey<T>(
    public val name: String,
    internal val type: CustomPropType,
    internal val direction: CustomPropDirection,
    internal val resolution: CustomPropResolution,
) {
    /**
     * Runs before any subclass initializer, so a call such as stringProp(" ") throws
     * IllegalArgumentException.
     */
    init {
        require(name.isNotBlank()) { "Custom prop name must not be blank" }
    }

    /**
     * Keys sharing a name but differing in type both survive a Set, and CustomViewDeclaration then
     * rejects them as duplicate names.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is CustomPropKey<*>
        && name == other.name
        && type == other.type
        && direction == other.direction
        && resolution == other.resolution)

    /**
     * Folds the same four fields as equals with multiplier 31, so equal keys always hash alike.
     */
    override fun hashCode(): Int =
        31 * (31 * (31 * name.hashCode() + type.hashCode()) + direction.hashCode()) + resolution.hashCode()

    override fun toString(): String =
        "CustomPropKey($name: $type, $direction, $resolution)"
}

public fun booleanProp(name: String): OneWayCustomPropKey<Boolean> =
    OneWayCustomPropKey(name, CustomPropType.BOOLEAN)

public fun floatProp(name: String): OneWayCustomPropKey<Float> =
    OneWayCustomPropKey(name, CustomPropType.FLOAT)

public fun intProp(name: String): OneWayCustomPropKey<Int> =
    OneWayCustomPropKey(name, CustomPropType.INT)

public fun stringMapProp(name: String): OneWayCustomPropKey<Map<String, String>> =
    OneWayCustomPropKey(name, CustomPropType.STRING_MAP)

public fun stringProp(name: String): OneWayCustomPropKey<String> =
    OneWayCustomPropKey(name, CustomPropType.STRING)

public fun twoWayBooleanProp(name: String): TwoWayCustomPropKey<Boolean> =
    TwoWayCustomPropKey(name, CustomPropType.BOOLEAN)

public fun twoWayFloatProp(name: String): TwoWayCustomPropKey<Float> =
    TwoWayCustomPropKey(name, CustomPropType.FLOAT)

public fun twoWayIntProp(name: String): TwoWayCustomPropKey<Int> =
    TwoWayCustomPropKey(name, CustomPropType.INT)

public fun twoWayStringProp(name: String): TwoWayCustomPropKey<String> =
    TwoWayCustomPropKey(name, CustomPropType.STRING)

private const val VARIABLE_SUFFIX = "_variable"
