package ru.pelraro.synolio.evsanix.attribute.extension

import kotlinx.serialization.KSerializer

/**
 * Interface for implementing extension attributes for Div objects.
 */
interface ExtensionAttribute {
    /**
     * The unique identifier for this extension attribute.
     */
    val id: String

    /**
     * Returns the serializer for this extension attribute.
     * Each extension implementation should implement this to provide its specific serializer.
     *
     * @return The KSerializer for this extension attribute type
     */

    fun serializer(): KSerializer<out ExtensionAttribute>
}
