/*
 * Holds the field names under which an animator extension's parameters are stored, one internal
 * constant per parameter, with no behaviour of its own.
 */
package ru.pelraro.synolio.runtime.evsanix

import ru.pelraro.synolio.annotation.InternalAPI

/**
 * The names of the parameter fields of an animator extension.
 */
@InternalAPI
public object AnimatorExtensionParamFields {
    /**
     * Every field name here starts with animator_ and ends with _reference.
     */
    public const val PROPERTY: String = "animator_property_reference"
    public const val VALUE_TYPE: String = "animator_value_type_reference"
    public const val DISPLAY_VARIABLE_NAME: String = "animator_display_variable_reference"
    public const val INTERPOLATOR: String = "animator_interpolator_reference"
    public const val DURATION: String = "animator_duration_reference"
    public const val DELAY: String = "animator_delay_reference"
    public const val VARIABLE_NAME: String = "animator_variable_reference"
}
