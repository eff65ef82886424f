/*
 * Base key type for grid items; Parcelable, so every grid key can be written to a Parcel.
 */
package ru.pelraro.cloud.mediafile.model

import android.os.Parcelable

interface Grid {
    interface Key: Parcelable
}
