/*
 * Subclass of CustomPropKey with the direction fixed to ONE_WAY; resolution defaults to
 * EXPRESSION.
 */
package ru.pelraro.synolio.spec

public class OneWayCustomPropKey<T : Any> internal constructor(
    name: String,
    type: CustomPropType,
    resolution: CustomPropResolution = CustomPropResolution.EXPRESSION,
) : CustomPropKey<T>(name, type, CustomPropDirection.ONE_WAY, resolution)
