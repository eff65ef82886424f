/*
 * Wraps a single string as a ShowcaseConfiguration that can be parcelled. Equality, hashing,
 * toString and the parcel format all depend on that one string alone.
 */
package com.vk.superapp.api.dto.configurations

import android.os.Parcel
import android.os.Parcelable

class ShowcaseConfigurationExtra(
    private val value: String
) : ShowcaseConfiguration() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowcaseConfigurationExtra) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal values give equal hashes because equals and hashCode both use only value.
        return value.hashCode()
    }

    override fun toString(): String {
        return "ShowcaseConfigurationExtra(value=$value)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowcaseConfigurationExtra> {
            override fun createFromParcel(parcel: Parcel): ShowcaseConfigurationExtra {
                // The !! throws if the parcel holds null at this position; writeToParcel always
                // writes the non-null value.
                return ShowcaseConfigurationExtra(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ShowcaseConfigurationExtra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
