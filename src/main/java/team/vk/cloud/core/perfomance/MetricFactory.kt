/*
 * Builds plain metrics that carry only a name and an enabled flag, and makes them Parcelable.
 * createMetric returns the private NameMetric data class, whose parcel constructor reads the
 * fields in the same order that writeToParcel writes them.
 */
package team.vk.cloud.core.perfomance

import android.os.Parcel
import android.os.Parcelable

/**
 * A factory for creating metrics
 */
internal object MetricFactory {
    /**
     * Creates metric
     */
    fun createMetric(name: String, isEnabled: Boolean): Metric {
        return NameMetric(name, isEnabled)
    }

    private data class NameMetric(
        override val name: String,
        override val isEnabled: Boolean
    ) : Metric {

        /**
         * Reads the name and then the flag, the order writeToParcel uses; a null name throws, and
         * any non-zero int reads back as enabled.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(if (isEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<NameMetric> {
            override fun createFromParcel(parcel: Parcel): NameMetric {
                return NameMetric(parcel)
            }

            override fun newArray(size: Int): Array<NameMetric?> {
                return arrayOfNulls(size)
            }
        }
    }
}
