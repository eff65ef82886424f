/*
 * Fixes the direction to TWO_WAY and resolution to EXPRESSION; variableName appends "_variable",
 * so "radius" becomes "radius_variable".
 */
package ru.pelraro.synolio.spec

public class TwoWayCustomPropKey<T : Any> internal constructor(
    name: String,
    type: CustomPropType,
) : CustomPropKey<T>(name, type, CustomPropDirection.TWO_WAY, CustomPropResolution.EXPRESSION) {

    internal val variableName: String
        get() = "${name}_variable"
}
