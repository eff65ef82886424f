/*
 * Models the outcomes of the cloud login flow as a closed set of Parcelable variants and moves one
 * of them through an Android Bundle. Each concrete variant writes its fields to a Parcel in a
 * fixed order and reads them back in that same order through a nested Parcelable.Creator. That
 * creator is exposed as a static CREATOR field, so the platform can find it on the concrete class.
 * Variants with no fields are data objects that write one placeholder int and hand back their
 * singleton on read. The companion's toBundle and fromBundle share one key, so a result stored by
 * one is found by the other.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/**
 * Sealed, so every result kind is declared here and a when over it can be exhaustive. The base
 * declares no CREATOR, so only concrete variants can be rebuilt from a Parcel, and each one must
 * supply its own.
 */
sealed class CloudLoginResult : Parcelable {
    /**
     * Default for variants that carry no login. Variants with a login override it as a constructor
     * property and write it to the parcel. Others, such as BackClick, StartEsiaAuthByUrl and every
     * data object, keep this default and never parcel it.
     */
    open val login: String = ""

    /**
     * Groups JaldeVanAvailable, VkIdBindAvailable, PreVkAuthStart, StartVkAuthCloud,
     * StartVkEmailForwardingAuth and StartVkPasswordAuth, so one is-check matches all six. It adds
     * no fields and writes nothing to the parcel.
     */
    sealed class ResultWithNextCloud : CloudLoginResult()

    /**
     * Parcel layout is the login string followed by isAlternativeAuthAvailable as an int. The
     * creator below must read them in that same order.
     */
    data class JaldeVanAvailable(
        override val login: String,
        val isAlternativeAuthAvailable: Boolean
    ) : ResultWithNextCloud() {

        object JaldeVanAvailableCreator : Parcelable.Creator<JaldeVanAvailable> {
            /**
             * login is non-null, so writeString never stores null for it, and the !! holds as long
             * as reads stay in step with writes. The flag reads true for any nonzero int, so the
             * written 1 gives true and 0 gives false.
             */
            override fun createFromParcel(parcel: Parcel) = JaldeVanAvailable(
                login = parcel.readString()!!,
                isAlternativeAuthAvailable = parcel.readInt() != 0
            )

            /**
             * Required by Parcelable.Creator for building typed arrays; every slot starts null and
             * is filled by the caller.
             */
            override fun newArray(size: Int): Array<JaldeVanAvailable?> = arrayOfNulls(size)
        }

        /**
         * Write order must mirror createFromParcel exactly. Swapping these two calls would make
         * the reader take the int as the login and misread the rest of the stream.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeInt(isAlternativeAuthAvailable.toInt())
        }

        /**
         * Zero declares that the flattened data holds no file descriptors; the same value is used
         * by every variant here.
         */
        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = JaldeVanAvailableCreator
        }

        /**
         * Encodes true as 1 and false as 0, matching the != 0 test in the creator. It is private
         * to this class, so the other variants write the same if inline.
         */
        private fun Boolean.toInt(): Int = if (this) 1 else 0
    }

    /**
     * Holds only the login, so its parcel layout is a single string.
     */
    data class VkIdBindAvailable(override val login: String) : ResultWithNextCloud() {
        object VkIdBindAvailableCreator : Parcelable.Creator<VkIdBindAvailable> {
            override fun createFromParcel(parcel: Parcel) = VkIdBindAvailable(
                login = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<VkIdBindAvailable?> = arrayOfNulls(size)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = VkIdBindAvailableCreator
        }
    }

    /**
     * Groups the six third-party sign-in starts for one type check. StartOKAuth and StartGmailAuth
     * carry no login; the other four carry one.
     */
    sealed class ExternalAuth : CloudLoginResult() {

        data object StartOKAuth : ExternalAuth() {
            object StartOKAuthCreator : Parcelable.Creator<StartOKAuth> {
                override fun createFromParcel(parcel: Parcel): StartOKAuth {
                    // Consumes the placeholder int written below and drops it, keeping reads
                    // aligned with writes. Returning the singleton keeps identity and equality
                    // with StartOKAuth after the round trip.
                    parcel.readInt()
                    return StartOKAuth
                }

                override fun newArray(size: Int): Array<StartOKAuth?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The 1 is only a placeholder so the object writes something. The reader never
                // checks its value.
                dest.writeInt(1)
            }

            override fun describeContents(): Int = 0

            @JvmField
            val CREATOR = StartOKAuthCreator
        }

        /**
         * Parcel layout is the login string alone. The creator builds a new instance that equals
         * the original, because data-class equality compares only login.
         */
        data class StartYandexAuth(override val login: String) : ExternalAuth() {
            object StartYandexAuthCreator : Parcelable.Creator<StartYandexAuth> {
                override fun createFromParcel(parcel: Parcel): StartYandexAuth {
                    val login = parcel.readString()!!
                    return StartYandexAuth(login)
                }

                override fun newArray(size: Int): Array<StartYandexAuth?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = StartYandexAuthCreator
            }
        }

        /**
         * Same single-string layout as StartYandexAuth. The two are told apart only by the
         * concrete class that Android records when writing a Parcelable, not by any field.
         */
        data class StartGoogleAuth(override val login: String) : ExternalAuth() {
            object StartGoogleAuthCreator : Parcelable.Creator<StartGoogleAuth> {
                override fun createFromParcel(parcel: Parcel): StartGoogleAuth {
                    return StartGoogleAuth(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<StartGoogleAuth?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = StartGoogleAuthCreator
            }
        }


        /**
         * Fieldless like StartOKAuth and uses the same placeholder-int scheme, so its creator must
         * also read exactly one int.
         */
        data object StartGmailAuth : ExternalAuth() {

            object StartGmailAuthCreator : Parcelable.Creator<StartGmailAuth> {
                override fun createFromParcel(parcel: Parcel): StartGmailAuth {
                    parcel.readInt()
                    return StartGmailAuth
                }

                override fun newArray(size: Int): Array<StartGmailAuth?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            override fun describeContents(): Int = 0

            @JvmField
            val CREATOR = StartGmailAuthCreator
        }

        /**
         * Login-only variant. If reads fell out of step and readString returned null here, the !!
         * would end in a NullPointerException instead of a half-built object.
         */
        data class StartYahooAuth(override val login: String) : ExternalAuth() {

            object StartYahooAuthCreator : Parcelable.Creator<StartYahooAuth> {
                override fun createFromParcel(parcel: Parcel): StartYahooAuth {
                    return StartYahooAuth(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<StartYahooAuth?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = StartYahooAuthCreator
            }
        }

        /**
         * Same login-only layout as StartYahooAuth; the creator and writeToParcel each touch
         * exactly one string.
         */
        data class StartOutlookAuth(override val login: String) : ExternalAuth() {

            object StartOutlookAuthCreator : Parcelable.Creator<StartOutlookAuth> {
                override fun createFromParcel(parcel: Parcel): StartOutlookAuth {
                    return StartOutlookAuth(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<StartOutlookAuth?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun describeContents(): Int = 0

            companion object {
                @JvmField
                val CREATOR = StartOutlookAuthCreator
            }
        }

    }

    /**
     * Parcel layout is login, authUrlWithQuery, the count of baseParams, each pair as a serialized
     * object, then silentToken. With two params the stream holds string, string, int 2, pair,
     * pair, string.
     */
    data class VkJalsaVelSuccess(
        override val login: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val silentToken: String
    ) : CloudLoginResult() {
        object VkJalsaVelSuccessCreator : Parcelable.Creator<VkJalsaVelSuccess> {
            override fun createFromParcel(parcel: Parcel): VkJalsaVelSuccess {
                val login = parcel.readString()!!
                val authUrlWithQuery = parcel.readString()!!
                // The count written first tells the reader how many pairs follow. A count of 0
                // gives an empty list, and the loop does not run.
                val countBaseParams = parcel.readInt()
                // Presized to the count, so adding the pairs never grows the backing array.
                val baseParams = ArrayList<Pair<String, String>>(countBaseParams)
                repeat(countBaseParams) {
                    // At run time the cast checks only for Pair, because generics are erased. The
                    // parts are taken to be Strings, as writeToParcel wrote them.
                    baseParams.add(parcel.readSerializable() as Pair<String, String>)
                }
                // silentToken comes last because it was written after all the pairs. Reading it
                // before the loop would consume the first pair's bytes as a string.
                val silentToken = parcel.readString()!!
                return VkJalsaVelSuccess(login, authUrlWithQuery, baseParams, silentToken)
            }

            override fun newArray(size: Int): Array<VkJalsaVelSuccess?> = arrayOfNulls(size)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(authUrlWithQuery)
            // Writing the size before the elements is what lets createFromParcel know when to stop
            // reading pairs.
            dest.writeInt(baseParams.size)
            baseParams.forEach {
                // Kotlin's Pair implements Serializable, so each pair goes through Java
                // serialization, which also needs both parts to be serializable; String is.
                dest.writeSerializable(it)
            }
            dest.writeString(silentToken)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = VkJalsaVelSuccessCreator
        }
    }

    /**
     * Login-only variant whose companion comes before the creator object. Declaration order does
     * not affect the parcel layout.
     */
    data class RestoreVKID(override val login: String) : CloudLoginResult() {
        companion object {
            @JvmField
            val CREATOR = RestoreVKIDCreator
        }

        object RestoreVKIDCreator : Parcelable.Creator<RestoreVKID> {
            override fun createFromParcel(parcel: Parcel): RestoreVKID {
                return RestoreVKID(
                    login = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RestoreVKID?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Login-only variant with the same single-string layout as RestoreVKID.
     */
    data class OneTimeCodeAuth(override val login: String) : CloudLoginResult() {

        companion object {
            @JvmField
            val CREATOR = OneTimeCodeAuthCreator
        }

        object OneTimeCodeAuthCreator : Parcelable.Creator<OneTimeCodeAuth> {
            override fun createFromParcel(parcel: Parcel): OneTimeCodeAuth {
                return OneTimeCodeAuth(
                    login = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<OneTimeCodeAuth?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun describeContents() = 0
    }

    /**
     * The only variant whose field may be null. writeString stores a null and readString returns
     * it, so this creator reads without !!. It does not override login.
     */
    data class VkAuthAgreementsClicked(val avatarUrl: String?) : CloudLoginResult() {
        companion object {
            @JvmField
            val CREATOR = VkAuthAgreementsClickedCreator
        }

        object VkAuthAgreementsClickedCreator : Parcelable.Creator<VkAuthAgreementsClicked> {
            override fun createFromParcel(parcel: Parcel): VkAuthAgreementsClicked {
                return VkAuthAgreementsClicked(
                    avatarUrl = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VkAuthAgreementsClicked?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(avatarUrl)
        }

        override fun describeContents() = 0
    }

    data class FinishVkAutologinChoice(val data: ExchangeVkidResult.Success) : CloudLoginResult() {
        companion object {
            @JvmField
            val CREATOR = FinishVkAutologinChoiceCreator
        }

        object FinishVkAutologinChoiceCreator : Parcelable.Creator<FinishVkAutologinChoice> {
            override fun createFromParcel(parcel: Parcel): FinishVkAutologinChoice {
                return FinishVkAutologinChoice(
                    data = ExchangeVkidResult.Success.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<FinishVkAutologinChoice?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Hands the destination and flags straight to Success. Its writeToParcel and its
            // CREATOR must keep matching field orders for this round trip to work.
            data.writeToParcel(dest, flags)
        }

        override fun describeContents() = 0
    }

    /**
     * Layout is login then agToken, both non-null strings, and both are read back with !! in that
     * order.
     */
    data class FinishVkAutologinAuth(override val login: String, val agToken: String) : CloudLoginResult() {
        companion object {
            @JvmField
            val CREATOR = FinishVkAutologinAuthCreator
        }

        object FinishVkAutologinAuthCreator : Parcelable.Creator<FinishVkAutologinAuth> {
            override fun createFromParcel(parcel: Parcel): FinishVkAutologinAuth {
                return FinishVkAutologinAuth(
                    login = parcel.readString()!!,
                    agToken = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FinishVkAutologinAuth?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(agToken)
        }

        override fun describeContents() = 0
    }

    /**
     * Fieldless member of ResultWithNextCloud that uses the placeholder-int scheme of the other
     * data objects.
     */
    data object PreVkAuthStart : ResultWithNextCloud() {

        object PreVkAuthStartCreator : Parcelable.Creator<PreVkAuthStart> {
            override fun createFromParcel(parcel: Parcel): PreVkAuthStart {
                parcel.readInt()
                return PreVkAuthStart
            }

            override fun newArray(size: Int): Array<PreVkAuthStart?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = PreVkAuthStartCreator
    }

    /**
     * Built like PreVkAuthStart. The two are distinct singletons, so a when over them tells them
     * apart by type.
     */
    data object StartVkAuthCloud : ResultWithNextCloud() {

        object StartVkAuthCloudCreator : Parcelable.Creator<StartVkAuthCloud> {
            override fun createFromParcel(parcel: Parcel): StartVkAuthCloud {
                parcel.readInt()
                return StartVkAuthCloud
            }

            override fun newArray(size: Int): Array<StartVkAuthCloud?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = StartVkAuthCloudCreator
    }

    /**
     * Fieldless and outside ResultWithNextCloud, so an is ResultWithNextCloud check does not match
     * it.
     */
    data object StartCreateCloud : CloudLoginResult() {

        object StartCreateCloudCreator : Parcelable.Creator<StartCreateCloud> {
            override fun createFromParcel(parcel: Parcel): StartCreateCloud {
                parcel.readInt()
                return StartCreateCloud
            }

            override fun newArray(size: Int): Array<StartCreateCloud?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = StartCreateCloudCreator
    }

    /**
     * Does not override login; the address travels in email, and login keeps the base default.
     * Layout is email, superAppToken, then isSoftVkIdBind as 1 or 0.
     */
    data class StartVkEmailForwardingAuth(
        val email: String,
        val superAppToken: String,
        val isSoftVkIdBind: Boolean
    ) : ResultWithNextCloud() {

        object StartVkEmailForwardingAuthCreator : Parcelable.Creator<StartVkEmailForwardingAuth> {
            override fun createFromParcel(parcel: Parcel): StartVkEmailForwardingAuth {
                return StartVkEmailForwardingAuth(
                    email = parcel.readString()!!,
                    superAppToken = parcel.readString()!!,
                    isSoftVkIdBind = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<StartVkEmailForwardingAuth?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(superAppToken)
            // Same 1/0 encoding that JaldeVanAvailable gets from its private helper, written
            // inline here.
            dest.writeInt(if (isSoftVkIdBind) 1 else 0)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = StartVkEmailForwardingAuthCreator
        }
    }

    /**
     * Layout is login then url, both required non-null on read.
     */
    data class StartVkPasswordAuth(override val login: String, val url: String) :
        ResultWithNextCloud() {
        companion object {
            @JvmField
            val CREATOR = StartVkPasswordAuthCreator
        }

        object StartVkPasswordAuthCreator : Parcelable.Creator<StartVkPasswordAuth> {
            override fun createFromParcel(parcel: Parcel): StartVkPasswordAuth {
                return StartVkPasswordAuth(
                    login = parcel.readString()!!,
                    url = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<StartVkPasswordAuth?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(url)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Fieldless start of registration. Like every data object here, the creator returns the shared
     * singleton rather than a new instance.
     */
    data object StartRegistration : CloudLoginResult() {

        object StartRegistrationCreator : Parcelable.Creator<StartRegistration> {
            override fun createFromParcel(parcel: Parcel): StartRegistration {
                parcel.readInt()
                return StartRegistration
            }

            override fun newArray(size: Int): Array<StartRegistration?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = StartRegistrationCreator
    }

    /**
     * Layout is login then failUrl; the creator reads both with !! in that order.
     */
    data class StartRestoreVkEmail(override val login: String, val failUrl: String) : CloudLoginResult() {
        object StartRestoreVkEmailCreator : Parcelable.Creator<StartRestoreVkEmail> {
            override fun createFromParcel(parcel: Parcel): StartRestoreVkEmail {
                return StartRestoreVkEmail(
                    login = parcel.readString()!!,
                    failUrl = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<StartRestoreVkEmail?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(failUrl)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = StartRestoreVkEmailCreator
        }
    }

    /**
     * Layout is login, serviceType, then supportRestore as 1 or 0. For example, ("a", "b", true)
     * is written as two strings and the int 1, and it reads back equal.
     */
    data class StartPassword(
        override val login: String,
        val serviceType: String,
        val supportRestore: Boolean
    ) : CloudLoginResult() {

        object StartPasswordCreator : Parcelable.Creator<StartPassword> {
            override fun createFromParcel(parcel: Parcel): StartPassword {
                return StartPassword(
                    login = parcel.readString()!!,
                    serviceType = parcel.readString()!!,
                    supportRestore = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<StartPassword?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(serviceType)
            dest.writeInt(if (supportRestore) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = StartPasswordCreator
        }
    }

    /**
     * Layout is login, token and refreshToken as strings, then expires as a long. The creator's
     * named arguments follow that same order, which is what matters, not the parameter names.
     */
    data class FinishAuth(
        override val login: String,
        val token: String,
        val refreshToken: String,
        val expires: Long
    ) : CloudLoginResult() {

        object FinishAuthCreator : Parcelable.Creator<FinishAuth> {
            override fun createFromParcel(parcel: Parcel): FinishAuth {
                return FinishAuth(
                    login = parcel.readString()!!,
                    token = parcel.readString()!!,
                    refreshToken = parcel.readString()!!,
                    expires = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<FinishAuth?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(token)
            dest.writeString(refreshToken)
            // writeLong keeps all 64 bits of expires. Reading it with readInt would misread the
            // value and shift every later read.
            dest.writeLong(expires)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = FinishAuthCreator
        }
    }

    /**
     * Fieldless; the single placeholder int is the whole parcel payload.
     */
    data object StartEnterPhone : CloudLoginResult() {

        object StartEnterPhoneCreator : Parcelable.Creator<StartEnterPhone> {
            override fun createFromParcel(parcel: Parcel): StartEnterPhone {
                parcel.readInt()
                return StartEnterPhone
            }

            override fun newArray(size: Int): Array<StartEnterPhone?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = StartEnterPhoneCreator
    }

    /**
     * Fieldless; written and read like StartEnterPhone.
     */
    data object StartEnterEmailCode : CloudLoginResult() {

        object StartEnterEmailCodeCreator : Parcelable.Creator<StartEnterEmailCode> {
            override fun createFromParcel(parcel: Parcel): StartEnterEmailCode {
                parcel.readInt()
                return StartEnterEmailCode
            }

            override fun newArray(size: Int): Array<StartEnterEmailCode?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = StartEnterEmailCodeCreator
    }

    /**
     * Fieldless, unlike StartEsiaAuthByUrl below, which carries a url.
     */
    data object StartEsiaAuth : CloudLoginResult() {

        object StartEsiaAuthCreator : Parcelable.Creator<StartEsiaAuth> {
            override fun createFromParcel(parcel: Parcel): StartEsiaAuth {
                parcel.readInt()
                return StartEsiaAuth
            }

            override fun newArray(size: Int): Array<StartEsiaAuth?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = StartEsiaAuthCreator
    }

    /**
     * Layout is login then url, read back in the same order.
     */
    data class StartSsoAuth(
        override val login: String,
        val url: String
    ) : CloudLoginResult() {

        object StartSsoAuthCreator : Parcelable.Creator<StartSsoAuth> {
            override fun createFromParcel(parcel: Parcel): StartSsoAuth {
                return StartSsoAuth(
                    login = parcel.readString()!!,
                    url = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<StartSsoAuth?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = StartSsoAuthCreator
        }
    }

    /**
     * Carries only a url and keeps the base login default, so login is not written.
     */
    data class StartEsiaAuthByUrl(val url: String) : CloudLoginResult() {

        object StartEsiaAuthByUrlCreator : Parcelable.Creator<StartEsiaAuthByUrl> {
            override fun createFromParcel(parcel: Parcel): StartEsiaAuthByUrl {
                return StartEsiaAuthByUrl(
                    url = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<StartEsiaAuthByUrl?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = StartEsiaAuthByUrlCreator
        }
    }

    /**
     * Fieldless; the creator discards the placeholder int and returns the singleton.
     */
    data object OpenHelp : CloudLoginResult() {

        object OpenHelpCreator : Parcelable.Creator<OpenHelp> {
            override fun createFromParcel(parcel: Parcel): OpenHelp {
                parcel.readInt()
                return OpenHelp
            }

            override fun newArray(size: Int): Array<OpenHelp?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = OpenHelpCreator
    }

    /**
     * Fieldless start of the autologin step. Its follow-up variants, FinishVkAutologinChoice and
     * FinishVkAutologinAuth, carry the data.
     */
    data object StartVkAutologin : CloudLoginResult() {

        object StartVkAutologinCreator : Parcelable.Creator<StartVkAutologin> {
            override fun createFromParcel(parcel: Parcel): StartVkAutologin {
                parcel.readInt()
                return StartVkAutologin
            }

            override fun newArray(size: Int): Array<StartVkAutologin?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = StartVkAutologinCreator
    }

    /**
     * Login-only variant with a single-string layout.
     */
    data class AlreadyLoggedIn(override val login: String) : CloudLoginResult() {

        object AlreadyLoggedInCreator : Parcelable.Creator<AlreadyLoggedIn> {
            override fun createFromParcel(parcel: Parcel): AlreadyLoggedIn {
                return AlreadyLoggedIn(login = parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AlreadyLoggedIn?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = AlreadyLoggedInCreator
        }
    }

    /**
     * Carries only the type string and keeps the base login default.
     */
    data class BackClick(val type: String) : CloudLoginResult() {

        object BackClickCreator : Parcelable.Creator<BackClick> {
            override fun createFromParcel(parcel: Parcel): BackClick {
                return BackClick(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BackClick?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = BackClickCreator
        }
    }

    /**
     * Bundle helpers that let a result cross component boundaries under one fixed key.
     */
    companion object {
        /**
         * Both helpers use this one key, so a bundle holds at most one result here; storing
         * another replaces the earlier one.
         */
        private const val KEY = "CloudLoginResult_SerializeKey"

        /**
         * Returns null when res is null or holds no parcelable under KEY. Otherwise the concrete
         * variant comes back typed as the sealed base.
         */
        fun fromBundle(res: Bundle?): CloudLoginResult? {
            return res?.let {
                // From API 33 the typed overload is used, given the sealed base class so that any
                // concrete variant is accepted. Older versions use the untyped call, with
                // @Suppress silencing its deprecation warning.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(KEY, CloudLoginResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<CloudLoginResult>(KEY)
                }
            }
        }

        // Stores the result in the given bundle, or in a new one when none is passed
        fun toBundle(res: CloudLoginResult, bundle: Bundle? = null): Bundle {
            // apply returns its receiver, so a passed bundle is changed in place and returned
            // itself, not copied. With none passed, bundleOf() supplies an empty one.
            return (bundle ?: bundleOf()).apply {
                // When the bundle is later written to a Parcel, Android records the concrete class
                // name and reads it back through that class's CREATOR, which is why every variant
                // declares one.
                putParcelable(KEY, res)
            }
        }
    }
}
