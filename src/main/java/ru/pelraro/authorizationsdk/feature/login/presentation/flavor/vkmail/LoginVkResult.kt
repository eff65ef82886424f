/*
 * Defines the closed set of results the VK login flow hands back, each of which can be parcelled
 * and carried in a Bundle under one fixed key. Every subtype writes its own Parcelable by hand.
 * Its writeToParcel writes the constructor fields in a fixed order, and its static CREATOR reads
 * them back in that same order. Subtypes with no data write one placeholder int, and their CREATOR
 * reads it and returns the singleton. The companion's toBundle stores a result and fromBundle
 * reads it back. Equality and hashing are by value over the constructor fields.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/**
 * Sealed root of all results, so a when expression over it can be exhaustive without an else
 * branch. It declares no writeToParcel of its own, so each concrete subtype must supply
 * describeContents, writeToParcel and a static CREATOR field for the framework to rebuild it.
 */
sealed class LoginVkResult : Parcelable {

    /**
     * Defaults to an empty string for subtypes that do not override it. Those subtypes never write
     * login to the parcel, so after a round trip it is still the default.
     */
    open val login: String = ""

    /**
     * Result carrying a single non-null string, which is also the only entry in its parcel.
     */
    class BackClick(val type: String) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * The write order here is the layout that createFromParcel below reads back. Any new field
         * must be added at the same position in both methods.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }

        override fun toString(): String = "BackClick(type=$type)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackClick) return false
            if (type != other.type) return false
            return true
        }

        override fun hashCode(): Int = type.hashCode()
        companion object {
            // @JvmField turns the companion property into a public static CREATOR field on
            // BackClick. Android looks up that static field by reflection when it reads the
            // parcel; without the annotation it would sit behind a getter and not be found.
            @JvmField
            val CREATOR: Parcelable.Creator<BackClick> = object : Parcelable.Creator<BackClick> {
                // readString returns a nullable String, and the !! throws NullPointerException if
                // the slot held null. writeToParcel never writes null, because type is non-null.
                override fun createFromParcel(parcel: Parcel): BackClick {
                    return BackClick(
                        type = parcel.readString()!!
                    )
                }

                // Lets the framework allocate a typed array that it fills later. Every slot starts
                // as null.
                override fun newArray(size: Int): Array<BackClick?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The only subtype whose payload is nullable. avatarUrl may be null and stays null through
     * parcelling.
     */
    class VkAuthAgreementsClicked(val avatarUrl: String?) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * writeString accepts null and records it as null, so no placeholder is needed for a
         * missing avatar URL.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(avatarUrl)
        }

        override fun toString(): String = "VkAuthAgreementsClicked(avatarUrl=$avatarUrl)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VkAuthAgreementsClicked) return false
            if (avatarUrl != other.avatarUrl) return false
            return true
        }

        /**
         * Maps a null avatarUrl to 0. This agrees with equals, where two nulls compare as equal.
         */
        override fun hashCode(): Int = avatarUrl?.hashCode() ?: 0
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VkAuthAgreementsClicked> =
                object : Parcelable.Creator<VkAuthAgreementsClicked> {
                    // No !! here, unlike the other creators, so a null written by writeToParcel
                    // comes back as null instead of throwing.
                    override fun createFromParcel(parcel: Parcel): VkAuthAgreementsClicked {
                        return VkAuthAgreementsClicked(
                            avatarUrl = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<VkAuthAgreementsClicked?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Carries a login, which overrides the base default, and a token. Both are non-null and both
     * are parcelled.
     */
    class VkAuthSuccess(
        override val login: String,
        val agToken: String
    ) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Parcel layout is login, then agToken. Swapping these two writes without swapping the
         * reads would exchange the values silently, since both are strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(agToken)
        }

        override fun toString(): String = "VkAuthSuccess(login=$login, agToken=$agToken)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VkAuthSuccess) return false
            if (login != other.login) return false
            if (agToken != other.agToken) return false
            return true
        }

        /**
         * Standard 31-multiplier combination. For example, login "a" (hash 97) and agToken "b"
         * (hash 98) give 31*97+98 = 3105. Int overflow wraps silently, which is harmless for
         * hashing.
         */
        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + agToken.hashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VkAuthSuccess> =
                object : Parcelable.Creator<VkAuthSuccess> {
                    // Kotlin evaluates named arguments in the order written at the call site, so
                    // login is read before agToken, matching the write order.
                    override fun createFromParcel(parcel: Parcel): VkAuthSuccess {
                        return VkAuthSuccess(
                            login = parcel.readString()!!,
                            agToken = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<VkAuthSuccess?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Carries a login, a URL, an ordered list of string pairs and a token. Because of the list, it
     * has the only variable-length parcel layout in this hierarchy.
     */
    class VkJalsaVelSuccess(
        override val login: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val silentToken: String
    ) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Layout is login, authUrlWithQuery, an int count, one serialized Pair per element, then
         * silentToken. For two pairs this writes: string, string, 2, pair, pair, string. The
         * reader needs the count to know where silentToken starts.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(authUrlWithQuery)
            dest.writeInt(baseParams.size)
            // kotlin.Pair implements java.io.Serializable, so each element goes through Java
            // serialization individually rather than as one list object.
            baseParams.forEach { dest.writeSerializable(it) }
            dest.writeString(silentToken)
        }

        override fun toString(): String =
            "VkJalsaVelSuccess(login=$login, authUrlWithQuery=$authUrlWithQuery, baseParams=$baseParams, silentToken=$silentToken)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VkJalsaVelSuccess) return false
            if (login != other.login) return false
            if (authUrlWithQuery != other.authUrlWithQuery) return false
            // List equality is element-wise and ordered. The same pairs in a different order make
            // two results unequal.
            if (baseParams != other.baseParams) return false
            if (silentToken != other.silentToken) return false
            return true
        }

        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + authUrlWithQuery.hashCode()
            // The list hash also depends on element order, which keeps it consistent with equals
            // above.
            result = 31 * result + baseParams.hashCode()
            result = 31 * result + silentToken.hashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VkJalsaVelSuccess> =
                object : Parcelable.Creator<VkJalsaVelSuccess> {
                    // Reads back the layout from writeToParcel strictly in order. Any change to
                    // the list encoding must be mirrored here.
                    override fun createFromParcel(parcel: Parcel): VkJalsaVelSuccess {
                        val login = parcel.readString()!!
                        val authUrlWithQuery = parcel.readString()!!
                        // The count comes before the elements. A count of 0 yields an empty list,
                        // and the next read is silentToken.
                        val numValues = parcel.readInt()
                        // Presizes the list to the count. The ArrayList constructor throws
                        // IllegalArgumentException for a negative capacity.
                        val baseParams = ArrayList<Pair<String, String>>(numValues)

                        repeat(numValues) {
                            // Generic type arguments are erased at runtime, so the cast checks
                            // only that the object is a Pair, not that both components are
                            // strings. A null entry fails the cast to the non-null type.
                            @Suppress("UNCHECKED_CAST")
                            baseParams.add(parcel.readSerializable() as Pair<String, String>)
                        }

                        // silentToken is read inside the argument list, after the loop has
                        // consumed all pairs, matching its last position in the write order.
                        return VkJalsaVelSuccess(
                            login,
                            authUrlWithQuery,
                            baseParams,
                            parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<VkJalsaVelSuccess?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Data-less singleton result. Every data-less object below follows the same placeholder parcel
     * scheme.
     */
    object StartVkAutologin : LoginVkResult() {

        override fun describeContents(): Int = 0

        override fun toString(): String = "StartVkAutologin"

        /**
         * There is only one instance, so the identity check already covers every real match. The
         * is check exists only for completeness.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartVkAutologin) return false
            return true
        }

        /**
         * Returns a fixed constant. Since the object is the only instance, any constant is
         * consistent with equals.
         */
        override fun hashCode(): Int = 1573068382

        /**
         * Writes a placeholder int 1 so the parcel entry is not empty. The CREATOR must read
         * exactly this one int back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StartVkAutologin> {
            override fun createFromParcel(parcel: Parcel): StartVkAutologin {
                // Discards the placeholder so the read position moves past exactly what
                // writeToParcel wrote. Dropping this read while keeping the write would leave the
                // parcel out of step.
                parcel.readInt()
                // Returns the existing singleton rather than a new instance, so identity
                // comparisons still hold after parcelling.
                return StartVkAutologin
            }

            override fun newArray(size: Int): Array<StartVkAutologin?> = arrayOfNulls(size)
        }
    }

    /**
     * Data-less singleton that extends ResultWithNextVk instead of LoginVkResult directly. It uses
     * the same placeholder write and read as StartVkAutologin.
     */
    object PreVkAuthStart : ResultWithNextVk() {

        override fun describeContents(): Int = 0

        override fun toString(): String = "PreVkAuthStart"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreVkAuthStart) return false
            return true
        }

        override fun hashCode(): Int = -147507011

        /**
         * Placeholder int. It must be consumed by the readInt in createFromParcel below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PreVkAuthStart> {
            override fun createFromParcel(parcel: Parcel): PreVkAuthStart {
                // Reads the placeholder and returns the singleton, keeping the read position
                // aligned.
                parcel.readInt()
                return PreVkAuthStart
            }

            override fun newArray(size: Int): Array<PreVkAuthStart?> = arrayOfNulls(size)
        }
    }

    /**
     * Login plus a URL under ResultWithNextVk. It has the same two-string layout as StartSsoAuth,
     * but it is a separate type.
     */
    class StartVkPasswordAuth(
        override val login: String,
        val url: String
    ) : ResultWithNextVk() {

        override fun describeContents(): Int = 0

        /**
         * Layout is login, then url. The creator reads them by name in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(url)
        }

        override fun toString(): String = "StartVkPasswordAuth(login=$login, url=$url)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartVkPasswordAuth) return false
            if (login != other.login) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartVkPasswordAuth> =
                object : Parcelable.Creator<StartVkPasswordAuth> {
                    // The second readString fills url, so the write order above must not change
                    // alone.
                    override fun createFromParcel(parcel: Parcel): StartVkPasswordAuth {
                        return StartVkPasswordAuth(
                            login = parcel.readString()!!,
                            url = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<StartVkPasswordAuth?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Login plus a failure URL, parcelled as two non-null strings.
     */
    class StartRestoreVkEmail(
        override val login: String,
        val failUrl: String
    ) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Layout is login, then failUrl.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(failUrl)
        }

        override fun toString(): String = "StartRestoreVkEmail(login=$login, failUrl=$failUrl)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartRestoreVkEmail) return false
            if (login != other.login) return false
            if (failUrl != other.failUrl) return false
            return true
        }

        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + failUrl.hashCode()
            return result
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartRestoreVkEmail> =
                object : Parcelable.Creator<StartRestoreVkEmail> {
                    // Both reads use !!, so a parcel holding null in either slot throws
                    // NullPointerException here.
                    override fun createFromParcel(parcel: Parcel): StartRestoreVkEmail {
                        return StartRestoreVkEmail(
                            login = parcel.readString()!!,
                            failUrl = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<StartRestoreVkEmail?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Login and URL with the same fields as StartVkPasswordAuth. equals checks the exact class, so
     * two results with equal fields but different types are never equal.
     */
    class StartSsoAuth(
        override val login: String,
        val url: String
    ) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Layout is login, then url, mirrored by the creator below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(url)
        }

        override fun toString(): String = "StartSsoAuth(login=$login, url=$url)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartSsoAuth) return false
            if (login != other.login) return false
            if (url != other.url) return false
            return true
        }

        /**
         * Produces the same hash as a StartVkPasswordAuth with equal fields. Such collisions are
         * allowed because equals still tells the types apart.
         */
        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartSsoAuth> =
                object : Parcelable.Creator<StartSsoAuth> {
                    // Rebuilds from the two strings in write order.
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
        }

    }

    /**
     * Data-less singleton that uses the placeholder parcel scheme.
     */
    object StartRegistration : LoginVkResult() {

        override fun describeContents(): Int = 0

        override fun toString(): String = "StartRegistration"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartRegistration) return false
            return true
        }

        override fun hashCode(): Int = -1203032736

        /**
         * Placeholder int, read back and discarded by the creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StartRegistration> {
            override fun createFromParcel(parcel: Parcel): StartRegistration {
                // Consumes the placeholder before returning the singleton.
                parcel.readInt()
                return StartRegistration
            }

            override fun newArray(size: Int): Array<StartRegistration?> = arrayOfNulls(size)
        }
    }

    /**
     * Carries only a login, which overrides the base default.
     */
    class OneTimeCodeAuth(
        override val login: String
    ) : LoginVkResult() {

        override fun describeContents(): Int = 0
        /**
         * A single string entry, so the parcel holds nothing else.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun toString(): String = "OneTimeCodeAuth(login=$login)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OneTimeCodeAuth) return false
            if (login != other.login) return false
            return true
        }

        override fun hashCode(): Int = login.hashCode()
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OneTimeCodeAuth> =
                object : Parcelable.Creator<OneTimeCodeAuth> {
                    // Non-null read of the login. Null throws NullPointerException.
                    override fun createFromParcel(parcel: Parcel): OneTimeCodeAuth {
                        return OneTimeCodeAuth(
                            login = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<OneTimeCodeAuth?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Carries only a URL and does not override login, so login reports the base default.
     */
    class StartEsiaAuthByUrl(val url: String) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * The single parcelled field. The base login is not written.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        override fun toString(): String = "StartEsiaAuthByUrl(url=$url)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartEsiaAuthByUrl) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            return url.hashCode()
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StartEsiaAuthByUrl> {
                // Positional read of the single URL string.
                override fun createFromParcel(parcel: Parcel): StartEsiaAuthByUrl {
                    return StartEsiaAuthByUrl(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<StartEsiaAuthByUrl?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Data-less singleton, the URL-less counterpart of StartEsiaAuthByUrl.
     */
    object StartEsiaAuth : LoginVkResult() {

        override fun describeContents(): Int = 0

        override fun toString(): String = "StartEsiaAuth"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartEsiaAuth) return false
            return true
        }

        override fun hashCode(): Int = -220195531

        /**
         * Placeholder int for the empty payload.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StartEsiaAuth> {
            override fun createFromParcel(parcel: Parcel): StartEsiaAuth {
                // Discards the placeholder and returns the singleton.
                parcel.readInt()
                return StartEsiaAuth
            }

            override fun newArray(size: Int): Array<StartEsiaAuth?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carries an email, a token and a flag under ResultWithNextVk, and does not override login
     * itself.
     */
    class StartVkEmailForwardingAuth(
        val email: String,
        val superAppToken: String,
        val isSoftVkIdBind: Boolean
    ) : ResultWithNextVk() {

        override fun describeContents(): Int = 0

        /**
         * Layout is email, superAppToken, then the flag encoded as int 1 for true and 0 for false.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(superAppToken)
            dest.writeInt(if (isSoftVkIdBind) 1 else 0)
        }

        override fun toString(): String =
            "StartVkEmailForwardingAuth(email=$email, superAppToken=$superAppToken, isSoftVkIdBind=$isSoftVkIdBind)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartVkEmailForwardingAuth) return false
            if (email != other.email) return false
            if (superAppToken != other.superAppToken) return false
            if (isSoftVkIdBind != other.isSoftVkIdBind) return false
            return true
        }

        override fun hashCode(): Int {
            var result = email.hashCode()
            result = 31 * result + superAppToken.hashCode()
            // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so the flag still
            // changes the combined hash.
            result = 31 * result + isSoftVkIdBind.hashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartVkEmailForwardingAuth> =
                object : Parcelable.Creator<StartVkEmailForwardingAuth> {
                    // The flag is decoded with != 0, so any nonzero int reads as true, not just
                    // the 1 that writeToParcel writes.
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
        }
    }

    /**
     * Login plus a flag under ResultWithNextVk.
     */
    class JaldeVanAvailable(
        override val login: String,
        val isAlternativeAuthAvailable: Boolean
    ) : ResultWithNextVk() {

        override fun describeContents(): Int = 0

        /**
         * Layout is login, then the flag as int 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeInt(if (isAlternativeAuthAvailable) 1 else 0)
        }

        override fun toString(): String =
            "JaldeVanAvailable(login=$login, isAlternativeAuthAvailable=$isAlternativeAuthAvailable)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JaldeVanAvailable) return false
            if (login != other.login) return false
            if (isAlternativeAuthAvailable != other.isAlternativeAuthAvailable) return false
            return true
        }

        /**
         * For example, login "a" (97) and true (1231) give 31*97+1231 = 4238.
         */
        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + isAlternativeAuthAvailable.hashCode()
            return result
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JaldeVanAvailable> =
                object : Parcelable.Creator<JaldeVanAvailable> {
                    // Reads the string first, then the int flag, where nonzero means true.
                    override fun createFromParcel(parcel: Parcel): JaldeVanAvailable {
                        return JaldeVanAvailable(
                            login = parcel.readString()!!,
                            isAlternativeAuthAvailable = parcel.readInt() != 0
                        )
                    }

                    override fun newArray(size: Int): Array<JaldeVanAvailable?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Carries only a login, under ResultWithNextVk.
     */
    class VkIdBindAvailable(
        override val login: String
    ) : ResultWithNextVk() {

        override fun describeContents(): Int = 0

        /**
         * Single string layout.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun toString(): String = "VkIdBindAvailable(login=$login)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VkIdBindAvailable) return false
            if (login != other.login) return false
            return true
        }

        override fun hashCode(): Int = login.hashCode()

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VkIdBindAvailable> =
                object : Parcelable.Creator<VkIdBindAvailable> {
                    // Non-null login read. A null slot throws NullPointerException.
                    override fun createFromParcel(parcel: Parcel): VkIdBindAvailable {
                        return VkIdBindAvailable(
                            login = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<VkIdBindAvailable?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Nested sealed group of five results, so a single is ExternalAuth check matches any of them.
     * Each member still parcels itself and exposes its own CREATOR.
     */
    sealed class ExternalAuth : LoginVkResult() {

        /**
         * The only data-less member of the group. It keeps the base login default and uses the
         * placeholder scheme.
         */
        object StartGmailAuth : ExternalAuth() {

            override fun describeContents(): Int = 0

            override fun toString(): String = "StartGmailAuth"

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StartGmailAuth) return false
                return true
            }

            override fun hashCode(): Int = 131252068

            /**
             * Placeholder int. It must stay paired with the readInt below.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<StartGmailAuth> {
                override fun createFromParcel(parcel: Parcel): StartGmailAuth {
                    // Discards the placeholder and returns the singleton.
                    parcel.readInt()
                    return StartGmailAuth
                }

                override fun newArray(size: Int): Array<StartGmailAuth?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Login-only member of the group. The trailing comma in the constructor has no effect.
         */
        class StartOutlookAuth(
            override val login: String,
        ) : ExternalAuth() {

            override fun describeContents(): Int = 0

            /**
             * Single string layout: the login.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StartOutlookAuth) return false
                if (login != other.login) return false
                return true
            }

            override fun hashCode(): Int {
                return login.hashCode()
            }

            override fun toString(): String = "StartOutlookAuth(login=$login)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<StartOutlookAuth> {
                    // Positional read of the login. Null throws NullPointerException.
                    override fun createFromParcel(parcel: Parcel): StartOutlookAuth {
                        return StartOutlookAuth(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<StartOutlookAuth?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Login-only member with the same layout as StartOutlookAuth. The classes differ, so their
         * instances never compare equal.
         */
        class StartYahooAuth(
            override val login: String,
        ) : ExternalAuth() {

            override fun describeContents(): Int = 0

            /**
             * Single string layout: the login.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StartYahooAuth) return false
                if (login != other.login) return false
                return true
            }

            override fun hashCode(): Int {
                return login.hashCode()
            }

            override fun toString(): String = "StartYahooAuth(login=$login)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<StartYahooAuth> {
                    // Rebuilds from the single login string.
                    override fun createFromParcel(parcel: Parcel): StartYahooAuth {
                        return StartYahooAuth(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<StartYahooAuth?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Login-only member. It is parcelled, compared and hashed by login alone.
         */
        class StartYandexAuth(
            override val login: String,
        ) : ExternalAuth() {

            override fun describeContents(): Int = 0

            /**
             * Single string layout: the login.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StartYandexAuth) return false
                if (login != other.login) return false
                return true
            }

            override fun hashCode(): Int {
                return login.hashCode()
            }

            override fun toString(): String = "StartYandexAuth(login=$login)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<StartYandexAuth> {
                    // Rebuilds from the single login string.
                    override fun createFromParcel(parcel: Parcel): StartYandexAuth {
                        return StartYandexAuth(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<StartYandexAuth?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Login-only member, following the same pattern as the other three.
         */
        class StartGoogleAuth(
            override val login: String,
        ) : ExternalAuth() {

            override fun describeContents(): Int = 0

            /**
             * Single string layout: the login.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(login)
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StartGoogleAuth) return false
                if (login != other.login) return false
                return true
            }

            override fun hashCode(): Int {
                return login.hashCode()
            }

            override fun toString(): String = "StartGoogleAuth(login=$login)"

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<StartGoogleAuth> {
                    // Rebuilds from the single login string.
                    override fun createFromParcel(parcel: Parcel): StartGoogleAuth {
                        return StartGoogleAuth(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<StartGoogleAuth?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }


    /**
     * Carries only a login.
     */
    class RestoreVKID(
        override val login: String
    ) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Single string layout.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestoreVKID) return false
            if (login != other.login) return false
            return true
        }

        override fun hashCode(): Int {
            return login.hashCode()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RestoreVKID> =
                object : Parcelable.Creator<RestoreVKID> {
                    // Non-null read of the login.
                    override fun createFromParcel(parcel: Parcel): RestoreVKID {
                        return RestoreVKID(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<RestoreVKID?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        /**
         * Declared after the companion object. Member order inside a class has no effect on
         * behaviour.
         */
        override fun toString(): String {
            return "RestoreVKID(login=$login)"
        }
    }

    /**
     * Same fields and layout as VkAuthSuccess but a separate type. Class-checked equality keeps
     * the two apart.
     */
    class FinishVkAutologinAuth(
        override val login: String,
        val agToken: String
    ) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Layout is login, then agToken.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(agToken)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FinishVkAutologinAuth) return false
            if (login != other.login) return false
            if (agToken != other.agToken) return false
            return true
        }

        /**
         * Combined hash: login first, then 31 times that plus the agToken hash.
         */
        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + agToken.hashCode()
            return result
        }

        override fun toString(): String = "FinishVkAutologinAuth(login=$login, agToken=$agToken)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FinishVkAutologinAuth> =
                object : Parcelable.Creator<FinishVkAutologinAuth> {
                    // Reads login then agToken, in write order.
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
        }
    }

    /**
     * Data-less singleton that uses the placeholder parcel scheme.
     */
    object OpenHelp : LoginVkResult() {

        override fun describeContents(): Int = 0

        override fun toString(): String = "OpenHelp"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenHelp) return false
            return true
        }

        override fun hashCode(): Int = -1647314970

        /**
         * Placeholder int, consumed by the creator.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenHelp> {
            override fun createFromParcel(parcel: Parcel): OpenHelp {
                // Discards the placeholder and returns the singleton.
                parcel.readInt()
                return OpenHelp
            }

            override fun newArray(size: Int): Array<OpenHelp?> = arrayOfNulls(size)
        }
    }

    /**
     * Wraps one ExchangeVkidResult.Success and does not override login.
     */
    class FinishVkAutologinChoice(
        val data: ExchangeVkidResult.Success
    ) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Writes no bytes of its own and hands the parcel to the wrapped value, so this result's
         * layout is exactly Success's layout. Any change there changes this format too.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            data.writeToParcel(parcel, flags)
        }

        override fun toString(): String = "FinishVkAutologinChoice(data=$data)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FinishVkAutologinChoice) return false
            // Equality and hashing defer entirely to the wrapped Success value.
            if (data != other.data) return false
            return true
        }

        override fun hashCode(): Int = data.hashCode()

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FinishVkAutologinChoice> =
                object : Parcelable.Creator<FinishVkAutologinChoice> {
                    override fun createFromParcel(parcel: Parcel): FinishVkAutologinChoice {
                        // Reads through Success.CREATOR on the same parcel, the exact counterpart
                        // of the delegated write. Both sides must keep using the same type's
                        // layout.
                        val data = ExchangeVkidResult.Success.CREATOR.createFromParcel(parcel)
                        return FinishVkAutologinChoice(
                            data = data
                        )
                    }

                    override fun newArray(size: Int): Array<FinishVkAutologinChoice?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Carries only a login.
     */
    class MailRestore(override val login: String) : LoginVkResult() {

        override fun describeContents(): Int = 0

        override fun toString(): String = "MailRestore(login=$login)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MailRestore) return false
            if (login != other.login) return false
            return true
        }

        override fun hashCode(): Int {
            return login.hashCode()
        }

        /**
         * Single string layout. It is declared after equals, but that order is irrelevant.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MailRestore> =
                object : Parcelable.Creator<MailRestore> {
                    // Non-null read of the login.
                    override fun createFromParcel(parcel: Parcel): MailRestore {
                        return MailRestore(
                            login = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<MailRestore?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Login, a service type string and a flag.
     */
    class StartPassword(override val login: String, val serviceType: String, val supportRestore: Boolean) :
        LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Layout is login, serviceType, then supportRestore as int 1 or 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(serviceType)
            dest.writeInt(if (supportRestore) 1 else 0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartPassword) return false
            if (login != other.login) return false
            if (serviceType != other.serviceType) return false
            if (supportRestore != other.supportRestore) return false
            return true
        }

        /**
         * For example, login "a" (97), serviceType "b" (98) and false (1237) give
         * 31*(31*97+98)+1237 = 31*3105+1237 = 97492.
         */
        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + serviceType.hashCode()
            result = 31 * result + supportRestore.hashCode()
            return result
        }

        override fun toString(): String =
            "StartPassword(login=$login, serviceType=$serviceType, supportRestore=$supportRestore)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StartPassword> {
                // Positional arguments, so the reads must follow the constructor order login,
                // serviceType, supportRestore, which is also the write order.
                override fun createFromParcel(parcel: Parcel): StartPassword {
                    return StartPassword(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<StartPassword?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Carries three non-null strings: login, serviceType and password.
     */
    class Two2FaForwarding(
        override val login: String,
        val serviceType: String,
        val password: String
    ) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Layout is login, serviceType, password.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(serviceType)
            dest.writeString(password)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Two2FaForwarding) return false
            if (login != other.login) return false
            if (serviceType != other.serviceType) return false
            if (password != other.password) return false
            return true
        }

        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + serviceType.hashCode()
            result = 31 * result + password.hashCode()
            return result
        }

        override fun toString(): String = "Two2FaForwarding(login=$login, serviceType=$serviceType, password=$password)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Two2FaForwarding> {
                // All three slots are strings read positionally. Reordering the constructor
                // parameters or the writes would swap values without any type error.
                override fun createFromParcel(parcel: Parcel): Two2FaForwarding {
                    return Two2FaForwarding(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Two2FaForwarding?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Carries only a login.
     */
    class AlreadyLoggedIn(override val login: String) : LoginVkResult() {

        override fun describeContents(): Int = 0

        /**
         * Single string layout.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
        }

        override fun toString(): String = "AlreadyLoggedIn(login=$login)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlreadyLoggedIn) return false
            if (login != other.login) return false
            return true
        }

        override fun hashCode(): Int = login.hashCode()
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlreadyLoggedIn> =
                object : Parcelable.Creator<AlreadyLoggedIn> {
                    // Non-null read of the login.
                    override fun createFromParcel(parcel: Parcel): AlreadyLoggedIn {
                        return AlreadyLoggedIn(
                            login = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<AlreadyLoggedIn?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * toBundle and fromBundle share the same key string, so a value stored by one is found only by
     * the other using that exact key.
     */
    companion object {
        /**
         * For wrap Bundle logic, use this methods
         */
        fun toBundle(res: LoginVkResult, bundle: Bundle? = null): Bundle = (bundle ?: bundleOf())
            .apply {
                // Uses the bundle passed in if there is one, which keeps its other keys and
                // returns that same instance; otherwise it starts from an empty bundleOf(). Any
                // earlier value under this key is replaced.
                putParcelable("LoginVkResult_SerializeKey", res)
            }

        /**
         * Returns null for a null bundle, and also when the key is absent.
         */
        fun fromBundle(res: Bundle?): LoginVkResult? {
            if (res == null) return null
            // From API 33 the typed overload returns the value only if it is a LoginVkResult.
            // Older versions use the untyped call, whose generic return is inferred as
            // LoginVkResult?.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                res.getParcelable("LoginVkResult_SerializeKey", LoginVkResult::class.java)
            } else {
                // The untyped getParcelable is deprecated from API 33. This branch runs only below
                // that version, so the warning is suppressed.
                @Suppress("DEPRECATION")
                res.getParcelable("LoginVkResult_SerializeKey")
            }
        }
    }
}
