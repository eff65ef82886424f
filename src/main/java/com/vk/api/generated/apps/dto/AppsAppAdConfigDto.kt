/*
 * Holds an app's advertising settings, filled from JSON by Gson using the serialized names, and
 * carries them between Android components as a Parcelable. The writeToParcel method and the
 * createFromParcel method in CREATOR must stay in lockstep. Each field is written in constructor
 * order as a presence int (0 for null, 1 for present), followed by its value only when present.
 * The reader consumes the same ints in the same order.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

public data class AppsAppAdConfigDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("banner_portlet_enabled")
    private val bannerPortletEnabled: Boolean? = null,
    @SerializedName("test_mode")
    val testMode: Boolean? = null,
    @SerializedName("mob_web_enabled")
    val mobWebEnabled: Boolean? = null,
    @SerializedName("ads_external_id")
    val adsExternalId: Int? = null,
    @SerializedName("splash_ad_enabled")
    val splashAdEnabled: Boolean? = null,
    @SerializedName("closing_ad_enabled")
    val closingAdEnabled: Boolean? = null,
    @SerializedName("pause_ad_enabled")
    private val pauseAdEnabled: Boolean? = null,
    @SerializedName("test_ids")
    private val testIds: List<Int>? = null
) : Parcelable {
    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A lone 0 marks null, and no value int follows it, so the reader must check the marker
        // before it reads any value.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (bannerPortletEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Booleans travel as ints; the reader turns any nonzero int back into true.
            dest.writeInt(if (bannerPortletEnabled) 1 else 0)
        }
        if (testMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (testMode) 1 else 0)
        }
        if (mobWebEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (mobWebEnabled) 1 else 0)
        }
        if (adsExternalId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(adsExternalId)
        }
        if (splashAdEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (splashAdEnabled) 1 else 0)
        }
        if (closingAdEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (closingAdEnabled) 1 else 0)
        }
        if (pauseAdEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (pauseAdEnabled) 1 else 0)
        }
        // For testIds = [3, 7] the ints written are 1, 2, 3, 7. An empty list writes 1, 0 and
        // reads back as an empty list, not as null.
        if (testIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Size first, then each id as a plain int
            dest.writeInt(testIds.size)
            for (testId in testIds) {
                dest.writeInt(testId)
            }
        }
    }

    public companion object CREATOR : Parcelable.Creator<AppsAppAdConfigDto> {
        /**
         * Every readInt consumes the next int, so the argument order here must match the write
         * order exactly; swapping any two fields shifts every later value.
         */
        public override fun createFromParcel(parcel: Parcel): AppsAppAdConfigDto = with(parcel) {
            AppsAppAdConfigDto(
                id = if (readInt() == 0) null else readInt(),
                bannerPortletEnabled = if (readInt() == 0) null else readInt() != 0,
                testMode = if (readInt() == 0) null else readInt() != 0,
                mobWebEnabled = if (readInt() == 0) null else readInt() != 0,
                adsExternalId = if (readInt() == 0) null else readInt(),
                splashAdEnabled = if (readInt() == 0) null else readInt() != 0,
                closingAdEnabled = if (readInt() == 0) null else readInt() != 0,
                pauseAdEnabled = if (readInt() == 0) null else readInt() != 0,
                testIds = if (readInt() == 0) null else {
                    // Sizing the ArrayList from the stored count avoids regrowth while the loop
                    // reads exactly that many ints.
                    val size = readInt()
                    ArrayList<Int>(size).apply { repeat(size) { add(readInt()) } }
                }
            )
        }

        /**
         * Android uses this to allocate typed arrays when it unparcels arrays of this class.
         */
        public override fun newArray(size: Int): Array<AppsAppAdConfigDto?> = arrayOfNulls(size)
    }
}
