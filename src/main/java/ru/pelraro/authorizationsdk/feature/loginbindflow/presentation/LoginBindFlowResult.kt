/*
 * Defines every result a login/bind flow can return as a Parcelable type, each with hand-written
 * parcel code. Every variant's writeToParcel writes its fields in a fixed order, and its Creator
 * reads them back in that same order to rebuild the object. BundleSerializer stores one result in
 * a Bundle under a single fixed key and reads it back. A caller sends with toBundle and receives
 * with fromBundle. When the Bundle is unparcelled, Android finds the concrete class's CREATOR and
 * uses it to rebuild the right variant.
 */
package ru.pelraro.authorizationsdk.feature.loginbindflow.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

/**
 * Being sealed, receivers can use an exhaustive when over StartSsoAuth, the BindResult variants
 * and BackClick with no else branch.
 */
sealed interface LoginBindFlowResult : Parcelable {
    data class StartSsoAuth(
        val login: String,
        val url: String,
    ) : LoginBindFlowResult {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartSsoAuth> = StartSsoAuthCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // Writes login and then url, the same order createFromParcel reads them. Swapping
            // either side would silently exchange the two values.
            dest.writeString(this.login)
            dest.writeString(this.url)
        }

        class StartSsoAuthCreator : Parcelable.Creator<StartSsoAuth> {
            /**
             * Uses positional arguments, so the order of the reads is what maps parcel data to
             * login and url. The !! throws if a null string is read, but the non-null fields
             * written above never produce one.
             */
            override fun createFromParcel(parcel: Parcel) = StartSsoAuth(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            /**
             * Called by the framework when it unparcels typed arrays. It returns an array of nulls
             * that the framework then fills.
             */
            override fun newArray(
                size: Int,
            ) = arrayOfNulls<StartSsoAuth?>(size)
        }
    }

    sealed interface BindResult : LoginBindFlowResult {
        /**
         * The base keeps its own private login, and each subclass declares a separate public login
         * that it passes up. Code outside the class only sees the subclass property.
         */
        sealed class ExternalAuth(private val login: String = "") : BindResult {
            /**
             * Fixed at the base for every external variant instead of being taken from the
             * constructor. So they are never written to or read from the parcel.
             */
            override val bindToken: String = ""
            override val bindType: String = ""

            data class StartYandexAuth(val login: String) : ExternalAuth(login) {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StartYandexAuth> = StartYandexAuthCreator()
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(
                    dest: Parcel,
                    flags: Int,
                ) {
                    // Only login is parcelled. After unparcelling, bindToken and bindType come
                    // back from the base-class constants.
                    dest.writeString(this.login)
                }

                class StartYandexAuthCreator : Parcelable.Creator<StartYandexAuth> {
                    /**
                     * Reads exactly one string to match the single write. The same pattern holds
                     * for the Google, Outlook and Yahoo variants.
                     */
                    override fun createFromParcel(parcel: Parcel) = StartYandexAuth(
                        parcel.readString()!!,
                    )

                    override fun newArray(
                        size: Int,
                    ) = arrayOfNulls<StartYandexAuth?>(size)
                }
            }

            data class StartGoogleAuth(val login: String) : ExternalAuth(login) {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StartGoogleAuth> = StartGoogleAuthCreator()
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(
                    dest: Parcel,
                    flags: Int,
                ) {
                    // Same one-field layout as StartYandexAuth. Only the class identity tells the
                    // receiver which provider to start.
                    dest.writeString(this.login)
                }

                class StartGoogleAuthCreator : Parcelable.Creator<StartGoogleAuth> {
                    override fun createFromParcel(parcel: Parcel) = StartGoogleAuth(
                        parcel.readString()!!,
                    )

                    override fun newArray(
                        size: Int,
                    ) = arrayOfNulls<StartGoogleAuth?>(size)
                }
            }

            data class StartOutlookAuth(val login: String) : ExternalAuth(login) {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StartOutlookAuth> = StartOutlookAuthCreator()
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(
                    dest: Parcel,
                    flags: Int,
                ) {
                    // Parcels just login, like the other external-auth variants.
                    dest.writeString(this.login)
                }

                class StartOutlookAuthCreator : Parcelable.Creator<StartOutlookAuth> {
                    override fun createFromParcel(parcel: Parcel) = StartOutlookAuth(
                        parcel.readString()!!,
                    )

                    override fun newArray(
                        size: Int,
                    ) = arrayOfNulls<StartOutlookAuth?>(size)
                }
            }

            data class StartYahooAuth(val login: String) : ExternalAuth(login) {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StartYahooAuth> = StartYahooAuthCreator()
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(
                    dest: Parcel,
                    flags: Int,
                ) {
                    // Parcels just login, like the other external-auth variants.
                    dest.writeString(this.login)
                }

                class StartYahooAuthCreator : Parcelable.Creator<StartYahooAuth> {
                    override fun createFromParcel(parcel: Parcel) = StartYahooAuth(
                        parcel.readString()!!,
                    )

                    override fun newArray(
                        size: Int,
                    ) = arrayOfNulls<StartYahooAuth?>(size)
                }
            }
        }

        /**
         * Every BindResult carries these two values, so receivers can read them without knowing
         * the concrete variant. Only the ExternalAuth subtree fixes them instead of taking them as
         * constructor data.
         */
        val bindToken: String
        val bindType: String

        data class StartPassword(
            val email: String,
            val serviceType: String,
            val supportRestore: Boolean,
            override val bindToken: String,
            override val bindType: String,
        ) : BindResult {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StartPassword> = StartPasswordCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                // The write order is email, serviceType, supportRestore, bindToken, bindType. It
                // must stay in step with the five positional reads in StartPasswordCreator.
                dest.writeString(this.email)
                dest.writeString(this.serviceType)
                // Parcel has no plain boolean write here, so the flag is written as an int: true
                // becomes 1 and false becomes 0. The reader treats any nonzero value as true.
                dest.writeInt(if (this.supportRestore) 1 else 0)
                dest.writeString(this.bindToken)
                dest.writeString(this.bindType)
            }

            class StartPasswordCreator : Parcelable.Creator<StartPassword> {
                /**
                 * The readInt() != 0 is the third argument, matching the third write. If the reads
                 * were reordered, the int would be read from a string slot and the data would be
                 * misaligned.
                 */
                override fun createFromParcel(parcel: Parcel) = StartPassword(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    (parcel.readInt()) != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

                override fun newArray(
                    size: Int,
                ) = arrayOfNulls<StartPassword?>(size)
            }
        }

        data class OneTimeCodeAuth(
            val email: String,
            override val bindToken: String,
            override val bindType: String,
        ) : BindResult {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OneTimeCodeAuth> = OneTimeCodeAuthCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                // Writes three strings in constructor order, and the creator reads them back
                // positionally.
                dest.writeString(this.email)
                dest.writeString(this.bindToken)
                dest.writeString(this.bindType)
            }

            class OneTimeCodeAuthCreator : Parcelable.Creator<OneTimeCodeAuth> {
                override fun createFromParcel(parcel: Parcel) = OneTimeCodeAuth(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

                override fun newArray(
                    size: Int,
                ) = arrayOfNulls<OneTimeCodeAuth?>(size)
            }
        }

        data class StartRegistration(
            override val bindToken: String,
            override val bindType: String,
            val vkAccessToken: String,
        ) : BindResult {

            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<StartRegistration> = StartRegistrationCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                // Writes in constructor order, bindToken, bindType and then vkAccessToken, so the
                // positional reads in the creator map back directly.
                dest.writeString(this.bindToken)
                dest.writeString(this.bindType)
                dest.writeString(this.vkAccessToken)
            }

            class StartRegistrationCreator : Parcelable.Creator<StartRegistration> {
                override fun createFromParcel(
                    parcel: Parcel,
                ) = StartRegistration(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

                override fun newArray(
                    size: Int,
                ) = arrayOfNulls<StartRegistration?>(size)
            }
        }
    }

    /**
     * Also implements FeatureMarker, so a back result can be handled both as a flow result and as
     * a marker. The type value is private and only leaves the object through the parcel.
     */
    data class BackClick(
        private val type: String,
    ) : FeatureMarker, LoginBindFlowResult {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackClick> = BackClickCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The single string written here is the only state restored by BackClickCreator.
            dest.writeString(this.type)
        }

        class BackClickCreator : Parcelable.Creator<BackClick> {
            override fun createFromParcel(
                parcel: Parcel,
            ) = BackClick(
                parcel.readString()!!,
            )

            override fun newArray(
                size: Int,
            ) = arrayOfNulls<BackClick?>(size)
        }
    }

    /**
     * As a named companion, its functions can be called as LoginBindFlowResult.toBundle or
     * LoginBindFlowResult.BundleSerializer.toBundle.
     */
    companion object BundleSerializer {
        /**
         * All results share this one key, so a Bundle holds at most one. Calling toBundle again on
         * the same Bundle replaces the earlier result.
         */
        private const val RES_KEY = "LoginBindFlowResult_SerializeKey"

        /**
         * If a Bundle is passed in, it is modified in place and that same instance is returned.
         * Otherwise a new empty Bundle is created, filled and returned.
         */
        fun toBundle(
            res: LoginBindFlowResult,
            bundle: Bundle? = null,
        ) = (bundle ?: bundleOf())
            .apply {
                putParcelable(RES_KEY, res)
            }

        /**
         * A null Bundle gives null. A Bundle without the key also gives null, because
         * getParcelable returns null for a missing entry.
         */
        fun fromBundle(res: Bundle?): LoginBindFlowResult? = res
            ?.run {
                // On API 33 and above, the class-checked getParcelable overload is used with the
                // sealed interface as the expected type. Older versions fall back to the
                // deprecated untyped call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelable(RES_KEY, LoginBindFlowResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelable<LoginBindFlowResult>(RES_KEY)
                }
            }
    }
}
