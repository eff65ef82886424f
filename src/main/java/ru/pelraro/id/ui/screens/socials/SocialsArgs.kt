/*
 * Carries one StartPath.SocialsContainer between navigation destinations by storing it in a Bundle
 * under the key socialTypes and reading it back. toBundle and fromBundle check at run time whether
 * the container type is Parcelable or Serializable. Both throw UnsupportedOperationException if it
 * is neither.
 */
package ru.pelraro.id.ui.screens.socials

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.id.ui.screens.StartPath

data class SocialsArgs(
    val socialTypes: StartPath.SocialsContainer
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is written as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(StartPath.SocialsContainer::class.java)) {
            result.putParcelable("socialTypes", this.socialTypes as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StartPath.SocialsContainer::class.java)) {
            result.putSerializable("socialTypes", this.socialTypes as Serializable)
        } else {
            throw UnsupportedOperationException(StartPath.SocialsContainer::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString(): String = "MailIdSocialAuthFragmentArgs(socialTypes=$socialTypes)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialsArgs {
            // Uses the class loader that loaded SocialsArgs so that the stored container class can
            // be resolved when the Bundle is unpacked.
            bundle.classLoader = SocialsArgs::class.java.classLoader
            val __socialTypes : StartPath.SocialsContainer
            if (bundle.containsKey("socialTypes")) {
                if (Parcelable::class.java.isAssignableFrom(StartPath.SocialsContainer::class.java) || Serializable::class.java.isAssignableFrom(StartPath.SocialsContainer::class.java)) {
                    // A key that is present but holds null is rejected here, and an absent key is
                    // rejected below, so a returned SocialsArgs always has a non-null container.
                    __socialTypes = bundle.get("socialTypes") as StartPath.SocialsContainer?
                            ?: throw IllegalArgumentException("Argument \"socialTypes\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(StartPath.SocialsContainer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"socialTypes\" is missing and does not have an android:defaultValue")
            }
            return SocialsArgs(__socialTypes)
        }
    }
}
