/*
 * Pairs a registration tracking name with a string value and makes the pair parcelable through
 * Serializer. writeToStream writes the enum ordinal and then the string, and CREATOR reads them
 * back in that same order. Equality and hashing both use the two fields.
 */
package com.vk.auth

import com.vk.core.serialize.Serializer
import com.vk.registration.funnels.TrackingElement

class RegistrationTrackingElement(
    val name: TrackingElement.Registration,
    val value: String
) : Serializer.StreamParcelableAdapter() {
    override fun writeToStream(s: Serializer) {
        // The name is stored by ordinal, so reordering the enum constants changes how stored data
        // is read back.
        s.writeInt(name.ordinal)
        s.writeString(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationTrackingElement) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString() = StringBuilder("RegistrationTrackingElement(name=").append(name)
        .append(", value=").append(value).append(')').toString()

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<RegistrationTrackingElement> {
            override fun createFromSerializer(s: Serializer): RegistrationTrackingElement {
                // An ordinal outside values() throws here.
                val name = TrackingElement.Registration.values()[s.readInt()]
                // A null string fails here with an exception.
                val value = s.readString()!!
                return RegistrationTrackingElement(name, value)
            }

            override fun newArray(size: Int) = arrayOfNulls<RegistrationTrackingElement>(size)
        }
    }
}
