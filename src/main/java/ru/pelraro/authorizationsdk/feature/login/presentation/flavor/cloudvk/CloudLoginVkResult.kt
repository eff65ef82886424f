/*
 * Defines a closed set of result values, each concrete subtype carrying its own fields (a login,
 * URLs, tokens, flags, or nothing) and its own hand-written Parcelable code, plus two helpers that
 * store one value in a Bundle under a fixed key and read it back. A caller builds a subtype and
 * passes it to putInBundle. When that Bundle is later parceled, Android calls the subtype's
 * writeToParcel; on the receiving side, fromBundle calls getParcelable, which finds the concrete
 * class's static CREATOR and runs createFromParcel. Each subtype's read order must match its write
 * order exactly, because Parcel stores values by position with no field names.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.bundleOf

import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/**
 * The sealed base declares no parcel logic, so every concrete subtype supplies writeToParcel,
 * describeContents and a static CREATOR itself. Unmarshalling looks up CREATOR on the concrete
 * class that was written, not on this base, so a new subtype without its own CREATOR cannot be
 * read back from a Bundle.
 */
sealed class CloudLoginVkResult : Parcelable {

    /**
     * Direct subtypes that do not override this, such as StartEsiaAuthByUrl, StartVkAutologin or
     * FinishVkAutologinChoice, always report this default. It is never written to a parcel; the
     * value comes back simply by constructing the subtype again.
     */
    open val login: String = ""

    /**
     * Stateless singleton. It writes one placeholder int that carries no information, and its
     * CREATOR consumes that int and returns this same instance, so reference identity survives a
     * round trip.
     */
    data object PreVkAuthStart : CloudResultWithNextVk() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        /**
         * Zero means the written data contains no file descriptors; no subtype here writes any,
         * and each one returns 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PreVkAuthStart> =
            object : Parcelable.Creator<PreVkAuthStart> {
                override fun createFromParcel(parcel: Parcel): PreVkAuthStart {
                    // Reads and discards the placeholder. Without this read the parcel position
                    // would stay four bytes behind, and whatever follows this entry would be read
                    // misaligned.
                    parcel.readInt()
                    // Returns the existing singleton instead of creating a new instance, so
                    // equality and `is` checks against PreVkAuthStart keep working after
                    // unmarshalling.
                    return PreVkAuthStart
                }

                // Required by Parcelable.Creator for typed array unmarshalling; it returns p0
                // empty slots that the framework fills afterwards.
                override fun newArray(p0: Int): Array<PreVkAuthStart?> {
                    return arrayOfNulls(p0)
                }
            }
    }

    /**
     * Layout is login, then url. Both are non-null Strings, so writeString never receives null
     * here, and the `!!` in createFromParcel holds as long as the two orders stay identical.
     */
    data class StartSsoAuth(
        override val login: String,
        val url: String
    ) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Order matters: swapping these two lines without also swapping the reads below would
            // silently exchange login and url after a round trip.
            dest.writeString(login)
            dest.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<StartSsoAuth> =
                object : Parcelable.Creator<StartSsoAuth> {
                    // Kotlin evaluates arguments left to right, so the first readString fills
                    // login and the second fills url, mirroring writeToParcel.
                    override fun createFromParcel(parcel: Parcel): StartSsoAuth {
                        return StartSsoAuth(
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<StartSsoAuth?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Same singleton pattern as PreVkAuthStart: a placeholder int 1 is written and read back only
     * to keep the parcel aligned, and its login stays at the base default.
     */
    data object StartVkAutologin : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StartVkAutologin> =
            object : Parcelable.Creator<StartVkAutologin> {
                override fun createFromParcel(parcel: Parcel): StartVkAutologin {
                    parcel.readInt()
                    return StartVkAutologin
                }

                override fun newArray(p0: Int): Array<StartVkAutologin?> {
                    return arrayOfNulls(p0)
                }
            }
    }

    /**
     * Carries no login override. Its layout is email, then superAppToken, then the flag as an int.
     */
    data class StartVkEmailForwardingAuth(
        val email: String,
        val superAppToken: String,
        val isSoftVkIdBind: Boolean
    ) : CloudResultWithNextVk() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(superAppToken)
            // The Boolean is stored as a plain int: true becomes 1 and false becomes 0. The reader
            // treats any non-zero value as true, so 1 → true and 0 → false.
            dest.writeInt(if (isSoftVkIdBind) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<StartVkEmailForwardingAuth> =
                object : Parcelable.Creator<StartVkEmailForwardingAuth> {
                    override fun createFromParcel(parcel: Parcel): StartVkEmailForwardingAuth {
                        // Arguments are read strictly in write order: two strings first, then the
                        // int that becomes isSoftVkIdBind through `!= 0`.
                        return StartVkEmailForwardingAuth(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt() != 0
                        )
                    }

                    override fun newArray(p0: Int): Array<StartVkEmailForwardingAuth?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Layout is login, then agToken. This is the same layout VkAuthSuccess uses, but each class
     * reads only through its own CREATOR, so the two are never confused.
     */
    data class FinishVkAutologinAuth(override val login: String, val agToken: String) :
        CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(agToken)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<FinishVkAutologinAuth> =
                object : Parcelable.Creator<FinishVkAutologinAuth> {
                    override fun createFromParcel(parcel: Parcel): FinishVkAutologinAuth {
                        return FinishVkAutologinAuth(
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<FinishVkAutologinAuth?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Adds no bytes of its own. Its parcel body is exactly what ExchangeVkidResult.Success writes,
     * so it stays readable only while Success's writeToParcel and Success.CREATOR agree on their
     * layout.
     */
    data class FinishVkAutologinChoice(val data: ExchangeVkidResult.Success) :
        CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Delegates straight to the nested value instead of calling writeParcelable, so no
            // class name is written for it. That is why the reader must call Success.CREATOR
            // explicitly rather than looking the class up.
            data.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<FinishVkAutologinChoice> =
                object : Parcelable.Creator<FinishVkAutologinChoice> {
                    override fun createFromParcel(parcel: Parcel): FinishVkAutologinChoice {
                        // Reads the nested value from the current parcel position with Success's
                        // own CREATOR, mirroring the direct delegation in writeToParcel.
                        return FinishVkAutologinChoice(
                            ExchangeVkidResult.Success.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(p0: Int): Array<FinishVkAutologinChoice?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * A single login string is the whole layout, read back with readString()!!. The assertion
     * holds because the written login is a non-null property.
     */
    data class RestoreVKID(override val login: String) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<RestoreVKID> =
                object : Parcelable.Creator<RestoreVKID> {
                    override fun createFromParcel(parcel: Parcel): RestoreVKID {
                        // Reads one string, matching the single writeString above.
                        return RestoreVKID(parcel.readString()!!)
                    }

                    override fun newArray(p0: Int): Array<RestoreVKID?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Layout is login, then the flag as an int, 1 for true and 0 for false.
     */
    data class JaldeVanAvailable(
        override val login: String,
        val isAlternativeAuthAvailable: Boolean
    ) : CloudResultWithNextVk() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            // Encodes the Boolean with the same 1/0 convention as the other flags in this file;
            // the reader below decodes it with `!= 0`.
            dest.writeInt(if (isAlternativeAuthAvailable) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<JaldeVanAvailable> =
                object : Parcelable.Creator<JaldeVanAvailable> {
                    // Reads the string first and the int second, in the order written.
                    override fun createFromParcel(parcel: Parcel): JaldeVanAvailable {
                        return JaldeVanAvailable(
                            parcel.readString()!!,
                            parcel.readInt() != 0
                        )
                    }

                    override fun newArray(p0: Int): Array<JaldeVanAvailable?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Layout is login, then url, the same two-string shape as StartSsoAuth but under a separate
     * CREATOR.
     */
    data class StartVkPasswordAuth(override val login: String, val url: String) :
        CloudResultWithNextVk() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<StartVkPasswordAuth> =
                object : Parcelable.Creator<StartVkPasswordAuth> {
                    override fun createFromParcel(parcel: Parcel): StartVkPasswordAuth {
                        return StartVkPasswordAuth(
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<StartVkPasswordAuth?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Stateless singleton with the placeholder-int pattern. Any change to what it writes must also
     * change the readInt in its CREATOR.
     */
    data object StartCreateCloud : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StartCreateCloud> =
            object : Parcelable.Creator<StartCreateCloud> {
                override fun createFromParcel(parcel: Parcel): StartCreateCloud {
                    parcel.readInt()
                    return StartCreateCloud
                }

                override fun newArray(p0: Int): Array<StartCreateCloud?> {
                    return arrayOfNulls(p0)
                }
            }
    }

    /**
     * Stateless singleton; its parcel body is the single placeholder int that its CREATOR
     * discards.
     */
    data object StartRegistration : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StartRegistration> =
            object : Parcelable.Creator<StartRegistration> {
                override fun createFromParcel(parcel: Parcel): StartRegistration {
                    parcel.readInt()
                    return StartRegistration
                }

                override fun newArray(p0: Int): Array<StartRegistration?> {
                    return arrayOfNulls(p0)
                }
            }
    }

    /**
     * Stateless singleton; it writes and reads exactly one int, so it takes up four bytes of
     * parcel data.
     */
    data object StartEnterEmailCode : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StartEnterEmailCode> =
            object : Parcelable.Creator<StartEnterEmailCode> {
                override fun createFromParcel(parcel: Parcel): StartEnterEmailCode {
                    parcel.readInt()
                    return StartEnterEmailCode
                }

                override fun newArray(p0: Int): Array<StartEnterEmailCode?> {
                    return arrayOfNulls(p0)
                }
            }
    }

    /**
     * Stateless singleton; the CREATOR hands back this object itself, keeping one instance per
     * process.
     */
    data object StartEnterPhone : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StartEnterPhone> =
            object : Parcelable.Creator<StartEnterPhone> {
                override fun createFromParcel(parcel: Parcel): StartEnterPhone {
                    parcel.readInt()
                    return StartEnterPhone
                }

                override fun newArray(p0: Int): Array<StartEnterPhone?> {
                    return arrayOfNulls(p0)
                }
            }
    }

    /**
     * Layout is login, then failUrl. Both are non-null and read back with `!!`.
     */
    data class StartRestoreVkEmail(override val login: String, val failUrl: String) :
        CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(failUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<StartRestoreVkEmail> =
                object : Parcelable.Creator<StartRestoreVkEmail> {
                    override fun createFromParcel(parcel: Parcel): StartRestoreVkEmail {
                        return StartRestoreVkEmail(
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<StartRestoreVkEmail?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Layout is login, then serviceType, then supportRestore as a 1/0 int.
     */
    data class StartPassword(
        override val login: String,
        val serviceType: String,
        val supportRestore: Boolean,
    ) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(serviceType)
            // The flag goes last, so the reader must take both strings before the int.
            dest.writeInt(if (supportRestore) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<StartPassword> =
                object : Parcelable.Creator<StartPassword> {
                    override fun createFromParcel(parcel: Parcel): StartPassword {
                        return StartPassword(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt() != 0
                        )
                    }

                    override fun newArray(p0: Int): Array<StartPassword?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Does not override login, so login on this type is the base default; only url travels through
     * the parcel.
     */
    data class StartEsiaAuthByUrl(val url: String) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<StartEsiaAuthByUrl> =
                object : Parcelable.Creator<StartEsiaAuthByUrl> {
                    override fun createFromParcel(parcel: Parcel): StartEsiaAuthByUrl {
                        return StartEsiaAuthByUrl(
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<StartEsiaAuthByUrl?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Stateless singleton using the placeholder-int pattern, distinct from StartEsiaAuthByUrl,
     * which carries a url.
     */
    data object StartEsiaAuth : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<StartEsiaAuth> =
            object : Parcelable.Creator<StartEsiaAuth> {
                override fun createFromParcel(parcel: Parcel): StartEsiaAuth {
                    parcel.readInt()
                    return StartEsiaAuth
                }

                override fun newArray(p0: Int): Array<StartEsiaAuth?> {
                    return arrayOfNulls(p0)
                }
            }
    }

    /**
     * Stateless singleton; it writes one int and its CREATOR reads that int and returns this
     * instance.
     */
    data object OpenHelp : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OpenHelp> =
            object : Parcelable.Creator<OpenHelp> {
                override fun createFromParcel(parcel: Parcel): OpenHelp {
                    parcel.readInt()
                    return OpenHelp
                }

                override fun newArray(p0: Int): Array<OpenHelp?> {
                    return arrayOfNulls(p0)
                }
            }
    }

    /**
     * A single login string is the entire layout.
     */
    data class OneTimeCodeAuth(override val login: String) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<OneTimeCodeAuth> =
                object : Parcelable.Creator<OneTimeCodeAuth> {
                    override fun createFromParcel(parcel: Parcel): OneTimeCodeAuth {
                        return OneTimeCodeAuth(
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<OneTimeCodeAuth?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * A single login string is the entire layout, read back with `!!`.
     */
    data class MailRestore(override val login: String) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<MailRestore> =
                object : Parcelable.Creator<MailRestore> {
                    override fun createFromParcel(parcel: Parcel): MailRestore {
                        return MailRestore(
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<MailRestore?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Intermediate sealed class with no members of its own. A `when` can match all its nested
     * subtypes with one `is ExternalAuth` branch, while each nested type still carries its own
     * parcel code and CREATOR.
     */
    sealed class ExternalAuth : CloudLoginVkResult() {
        /**
         * StartYandexAuth, StartGoogleAuth, StartOutlookAuth and StartYahooAuth share one layout,
         * a single login string, each with its own CREATOR.
         */
        data class StartYandexAuth(override val login: String) : ExternalAuth() {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<StartYandexAuth> =
                    object : Parcelable.Creator<StartYandexAuth> {
                        // Reads back the single login string.
                        override fun createFromParcel(parcel: Parcel): StartYandexAuth {
                            return StartYandexAuth(
                                parcel.readString()!!
                            )
                        }

                        override fun newArray(p0: Int): Array<StartYandexAuth?> {
                            return arrayOfNulls(p0)
                        }
                    }
            }
        }

        /**
         * Same one-string layout as StartYandexAuth.
         */
        data class StartGoogleAuth(override val login: String) : ExternalAuth() {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<StartGoogleAuth> =
                    object : Parcelable.Creator<StartGoogleAuth> {
                        override fun createFromParcel(parcel: Parcel): StartGoogleAuth {
                            return StartGoogleAuth(
                                parcel.readString()!!
                            )
                        }

                        override fun newArray(p0: Int): Array<StartGoogleAuth?> {
                            return arrayOfNulls(p0)
                        }
                    }
            }
        }

        /**
         * Same one-string layout as StartYandexAuth.
         */
        data class StartOutlookAuth(override val login: String) : ExternalAuth() {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<StartOutlookAuth> =
                    object : Parcelable.Creator<StartOutlookAuth> {
                        override fun createFromParcel(parcel: Parcel): StartOutlookAuth {
                            return StartOutlookAuth(
                                parcel.readString()!!
                            )
                        }

                        override fun newArray(p0: Int): Array<StartOutlookAuth?> {
                            return arrayOfNulls(p0)
                        }
                    }
            }
        }

        /**
         * Same one-string layout as StartYandexAuth.
         */
        data class StartYahooAuth(override val login: String) : ExternalAuth() {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<StartYahooAuth> =
                    object : Parcelable.Creator<StartYahooAuth> {
                        override fun createFromParcel(parcel: Parcel): StartYahooAuth {
                            return StartYahooAuth(
                                parcel.readString()!!
                            )
                        }

                        override fun newArray(p0: Int): Array<StartYahooAuth?> {
                            return arrayOfNulls(p0)
                        }
                    }
            }
        }

        /**
         * StartGmailAuth and StartOKAuth carry no login, so they report the base default. They
         * follow the singleton placeholder-int pattern.
         */
        data object StartGmailAuth : ExternalAuth() {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<StartGmailAuth> =
                object : Parcelable.Creator<StartGmailAuth> {
                    override fun createFromParcel(parcel: Parcel): StartGmailAuth {
                        // Discards the placeholder so that later reads from the same parcel stay
                        // aligned.
                        parcel.readInt()
                        return StartGmailAuth
                    }

                    override fun newArray(p0: Int): Array<StartGmailAuth?> {
                        return arrayOfNulls(p0)
                    }
                }
        }

        /**
         * Stateless singleton; it writes one int and returns itself on read.
         */
        data object StartOKAuth : ExternalAuth() {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<StartOKAuth> =
                object : Parcelable.Creator<StartOKAuth> {
                    override fun createFromParcel(parcel: Parcel): StartOKAuth {
                        parcel.readInt()
                        return StartOKAuth
                    }

                    override fun newArray(p0: Int): Array<StartOKAuth?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Layout is login, authUrlWithQuery, a count, that many serialized pairs, then silentToken.
     * The count must come before the pairs, because the reader has no other way to know where the
     * list ends.
     */
    data class VkJalsaVelSuccess(
        override val login: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val silentToken: String
    ) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(login)
                writeString(authUrlWithQuery)
                // Length prefix for the list. For example, two params are written as int 2, then
                // two serialized pairs, then silentToken.
                writeInt(baseParams.size)
                baseParams.forEach {
                    // Each Pair is written with Java serialization, which kotlin.Pair supports
                    // because it implements Serializable. Its String components are serializable
                    // too.
                    writeSerializable(it)
                }
                // Comes after the list, so it can be read only after all the serialized entries
                // have been consumed.
                writeString(silentToken)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused", "UNCHECKED_CAST")
            @JvmField
            val CREATOR: Parcelable.Creator<VkJalsaVelSuccess> =
                object : Parcelable.Creator<VkJalsaVelSuccess> {
                    // Reads the two leading strings, then the count that presizes the ArrayList. A
                    // negative count would make the ArrayList constructor throw
                    // IllegalArgumentException.
                    override fun createFromParcel(parcel: Parcel): VkJalsaVelSuccess {
                        return VkJalsaVelSuccess(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt().let { size ->
                                ArrayList<Pair<String, String>>(size).apply {
                                    // Runs exactly `size` times, consuming one serialized entry
                                    // per pass. A count of 0 yields an empty list and moves
                                    // straight on to silentToken.
                                    repeat(size) {
                                        // readSerializable returns Serializable?, and generic type
                                        // arguments are erased, so this cast checks only that the
                                        // value is a Pair, not its components. @Suppress
                                        // UNCHECKED_CAST on CREATOR covers that warning.
                                        add(parcel.readSerializable() as Pair<String, String>)
                                    }
                                }
                            },
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<VkJalsaVelSuccess?> {
                        return arrayOfNulls(p0)
                    }
                }

        }
    }

    /**
     * Layout is login, then agToken, read back with `!!` in the same order.
     */
    data class VkAuthSuccess(override val login: String, val agToken: String) :
        CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(agToken)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<VkAuthSuccess> =
                object : Parcelable.Creator<VkAuthSuccess> {
                    override fun createFromParcel(parcel: Parcel): VkAuthSuccess {
                        return VkAuthSuccess(
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<VkAuthSuccess?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Layout is three strings in a fixed order: login, serviceType, password. A reordering on
     * either side would swap values without any error.
     */
    data class Two2FaForwarding(
        override val login: String,
        val serviceType: String,
        val password: String
    ) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(serviceType)
            // Written last, so it is also the last value read in createFromParcel.
            dest.writeString(password)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Two2FaForwarding> =
                object : Parcelable.Creator<Two2FaForwarding> {
                    override fun createFromParcel(parcel: Parcel): Two2FaForwarding {
                        // Three reads in write order; each `!!` holds because all three properties
                        // are non-null.
                        return Two2FaForwarding(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<Two2FaForwarding?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * A single login string is the entire layout.
     */
    data class AlreadyLoggedIn(override val login: String) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<AlreadyLoggedIn> =
                object : Parcelable.Creator<AlreadyLoggedIn> {
                    override fun createFromParcel(parcel: Parcel): AlreadyLoggedIn {
                        return AlreadyLoggedIn(
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<AlreadyLoggedIn?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * A single login string is the entire layout.
     */
    data class VkIdBindAvailable(override val login: String) : CloudResultWithNextVk() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<VkIdBindAvailable> =
                object : Parcelable.Creator<VkIdBindAvailable> {
                    override fun createFromParcel(parcel: Parcel): VkIdBindAvailable {
                        return VkIdBindAvailable(
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<VkIdBindAvailable?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * The only subtype whose property is nullable. writeString accepts null and readString returns
     * it, so the reader has no `!!` and a missing avatar survives the round trip as null.
     */
    data class VkAuthAgreementsClicked(val avatarUrl: String?) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A null avatarUrl is written as a null string entry rather than skipped, so the read
            // below still consumes exactly one value.
            dest.writeString(avatarUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<VkAuthAgreementsClicked> =
                object : Parcelable.Creator<VkAuthAgreementsClicked> {
                    override fun createFromParcel(parcel: Parcel): VkAuthAgreementsClicked {
                        // Passes readString's result through unchanged, null included.
                        return VkAuthAgreementsClicked(
                            parcel.readString()
                        )
                    }

                    override fun newArray(p0: Int): Array<VkAuthAgreementsClicked?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * A single non-null type string is the entire layout.
     */
    data class BackClick(val type: String) : CloudLoginVkResult() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<BackClick> =
                object : Parcelable.Creator<BackClick> {
                    override fun createFromParcel(parcel: Parcel): BackClick {
                        return BackClick(
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(p0: Int): Array<BackClick?> {
                        return arrayOfNulls(p0)
                    }
                }
        }
    }

    /**
     * Helpers that put one CloudLoginVkResult into a Bundle and take it back out, both through the
     * same key.
     */
    companion object {
        /**
         * A single fixed key, so a Bundle holds at most one result at a time. putInBundle and
         * fromBundle must share this constant for a read to find what was written.
         */
        private const val KEY = "CloudLoginVkResult_SerializeKey"

        /**
         * With no bundle, a new empty one from bundleOf() is used. With a bundle, the result is
         * added to it in place, replacing any value already under KEY, and that same instance is
         * returned.
         */
        fun putInBundle(res: CloudLoginVkResult, bundle: Bundle? = null): Bundle =
            (bundle ?: bundleOf()).also {
                // A Bundle keeps the object as is until the Bundle itself is parceled. Only then
                // does writeToParcel run, and createFromParcel runs when the receiver unparcels
                // it; within one process the same instance may come back.
                it.putParcelable(KEY, res)
            }

        /**
         * Returns null when the bundle is null or holds nothing under KEY. Otherwise it returns
         * the concrete subtype rebuilt by its CREATOR.
         */
        @Suppress("DEPRECATION")
        fun fromBundle(res: Bundle?): CloudLoginVkResult? =
            res?.run {
                when {
                    // From API 33 (TIRAMISU) the typed overload checks the stored value against
                    // CloudLoginVkResult. Older releases have only the untyped overload,
                    // deprecated since then, which is why DEPRECATION is suppressed on this
                    // function.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getParcelable(
                        KEY,
                        CloudLoginVkResult::class.java
                    )
                    else -> getParcelable<CloudLoginVkResult>(KEY)
                }
            }
    }
}
