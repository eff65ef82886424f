/*
 * Holds the texts, image source and MIME type of one onboarding screen and makes them Parcelable.
 * The optional blob holds Base64 image data, either bare or as a data URI. It is decoded into a
 * Bitmap on the first read of bitmapResource. The blob is not written to the Parcel, so a step
 * read back from one has a null blob and no bitmap.
 */
package com.vk.superapp.base.js.bridge.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

public data class OnboardingStep(
    public val title: String,
    public val subtitle: String,
    public val positiveButtonText: String,
    public val sourceMimeType: String,
    public val negativeButtonText: String?,
    public val url: String?,
    public val blob: String? = null
) : Parcelable {

    /**
     * Decoded at most once per instance, and the result is cached even when it is null. As a body
     * property it is not part of the data class's equals, hashCode or copy.
     */
    private val bitmapLazy by lazy { decodeBitmap(this) }

    public val bitmapResource: Bitmap? get() = bitmapLazy

    override fun describeContents(): Int = 0

    // blob is not parceled
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(positiveButtonText)
        dest.writeString(sourceMimeType)
        dest.writeString(negativeButtonText)
        dest.writeString(url)
    }

    public class OnboardingStepCreator : Parcelable.Creator<OnboardingStep> {
        /**
         * Reads fields in the exact order writeToParcel wrote them. The four required strings are
         * asserted with !!, so a null in any of them throws NullPointerException. blob keeps its
         * default null.
         */
        override fun createFromParcel(parcel: Parcel): OnboardingStep {
            return OnboardingStep(
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                positiveButtonText = parcel.readString()!!,
                sourceMimeType = parcel.readString()!!,
                negativeButtonText = parcel.readString(),
                url = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<OnboardingStep?> {
            return arrayOfNulls(size)
        }
    }

    public companion object CREATOR : Parcelable.Creator<OnboardingStep> by OnboardingStepCreator() {

        private fun decodeBitmap(step: OnboardingStep): Bitmap? {
            val blob = step.blob
            return if (blob != null) {
                // Anything up to and including "base64," is dropped, so both a data URI and a bare
                // Base64 string decode. Malformed Base64 makes Base64.decode throw, and the step then
                // has no bitmap.
                val bytes = try {
                    Base64.decode(blob.substringAfter("base64,"), Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    return null
                }
                // BitmapFactory returns null when the bytes are not a decodable image, so valid
                // Base64 can still yield no bitmap.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                null
            }
        }
    }
}
