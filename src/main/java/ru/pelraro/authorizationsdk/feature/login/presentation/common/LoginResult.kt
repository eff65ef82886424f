/*
 * Models the outcomes a login flow can hand on to its next step, each carrying only the data that
 * step needs, and parcels each outcome by hand so it can travel inside an Android Bundle. Each
 * class subtype writes its fields in a fixed order in writeToParcel, and its nested Creator reads
 * them back in exactly that order. Each singleton object writes one marker int that its creator
 * reads and discards before returning the same instance. Hand-written equals, hashCode and
 * toString give the class subtypes value semantics like data classes. The companion's toBundle and
 * fromBundle store and fetch one result under a single fixed key, and unparcelling finds the
 * concrete subtype through its static CREATOR field.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.common

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange.ExchangeVkidResult

/**
 * Результаты ввода email
 */
sealed class LoginResult : Parcelable {

    /**
     * Default login for subtypes that do not override it. StartRegistration, OpenHelp,
     * StartEsiaAuthByUrl, BackClick, FinishVkAutologinChoice and VkAuthAgreementsClicked keep this
     * empty value, so reading login from them gives an empty string, never null.
     */
    open val login = ""
    /**
     * Zero tells Android that the parceled form carries no file descriptors or other special
     * objects.
     */
    override fun describeContents(): Int = 0
    /**
     * Singleton outcome with no payload. As a data object it gets equals, hashCode and toString
     * from the compiler. Its creator returns this same instance, so identity checks still hold
     * after a parcel round trip.
     */
    internal data object PreVkAuthStart : ResultWithNext() {
        @JvmField
        val CREATOR: Parcelable.Creator<PreVkAuthStart> = PreVkAuthStartCreator()

        /**
         * A nested class, not an inner one, so the creator can be built without an enclosing
         * instance, as the CREATOR initializer does.
         */
        class PreVkAuthStartCreator : Parcelable.Creator<PreVkAuthStart> {
            override fun createFromParcel(parcel: Parcel): PreVkAuthStart {
                // Consumes the marker int written by writeToParcel so the read position stays
                // aligned with what was written. Its value is not checked, and any int is
                // accepted.
                parcel.readInt()
                return PreVkAuthStart
            }

            // Gives Parcel's typed-array reading a correctly typed array, filled with nulls until
            // each element is read.
            override fun newArray(size: Int) = arrayOfNulls<PreVkAuthStart>(size)
        }

        /**
         * Writes exactly one int, and the creator reads exactly one int back. Changing either side
         * without the other would shift every value read after this object in the same parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
    /**
     * Carries a nullable avatar URL and, unlike most class subtypes, no login of its own.
     */
    internal class VkAuthAgreementsClicked(val avatarUrl: String?) : LoginResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VkAuthAgreementsClicked> = VkAuthAgreementsClickedCreator()
        }

        class VkAuthAgreementsClickedCreator : Parcelable.Creator<VkAuthAgreementsClicked> {
            /**
             * readString may return null, and the value is passed through unchanged to the
             * nullable field. A null written by writeString therefore comes back as null instead
             * of failing.
             */
            override fun createFromParcel(parcel: Parcel) =
                VkAuthAgreementsClicked(
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<VkAuthAgreementsClicked>(size)
        }

        @SuppressWarnings("detekt:ComplexMethod")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VkAuthAgreementsClicked) return false
            if (avatarUrl != other.avatarUrl) return false
            return true
        }

        override fun hashCode(): Int {
            // A null URL hashes to 0, so equal null-URL instances also share a hash, as the equals
            // contract requires.
            val result = avatarUrl?.hashCode() ?: 0
            return result
        }

        override fun toString(): String {
            return "VkAuthAgreementsClicked(avatarUrl=$avatarUrl)"
        }

        /**
         * The whole parcel layout is one nullable string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(avatarUrl)
        }
    }
    /**
     * Holds a login and a flag. Both take part in equality and in the parcel layout.
     */
    internal class JaldeVanAvailable(override val login: String, val isAlternativeAuthAvailable: Boolean) : ResultWithNext() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JaldeVanAvailable> = JaldeVanAvailableCreator()
        }

        class JaldeVanAvailableCreator : Parcelable.Creator<JaldeVanAvailable> {
            /**
             * Reads in write order, the login string first and then the flag int. The !! holds for
             * parcels made by writeToParcel because login is a non-null String there.
             */
            override fun createFromParcel(parcel: Parcel) =
                JaldeVanAvailable(
                    parcel.readString()!!,
                    isAlternativeAuthAvailable = parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<JaldeVanAvailable>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JaldeVanAvailable) return false
            if (login != other.login) return false
            if (isAlternativeAuthAvailable != other.isAlternativeAuthAvailable) return false
            return true
        }

        override fun hashCode(): Int {
            var result = login.hashCode()
            // Standard 31-multiplier combining. For example, login "a" hashes to 97 and true
            // hashes to 1231, giving 31 * 97 + 1231 = 4238.
            result = 31 * result + isAlternativeAuthAvailable.hashCode()
            return result
        }

        override fun toString(): String {
            return "JaldeVanAvailable(login=$login, isAlternativeAuthAvailable=$isAlternativeAuthAvailable)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(login)
            // Parcel has no plain boolean write used here, so the flag travels as 1 or 0.
            parcel.writeInt(if (isAlternativeAuthAvailable) 1 else 0)
        }
    }
    /**
     * Carries only the login, used for equality, hashing and the one-string parcel layout.
     */
    internal class VkIdBindAvailable(override val login: String) : ResultWithNext() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VkIdBindAvailable> = VkIdBindAvailableCreator()
        }

        class VkIdBindAvailableCreator : Parcelable.Creator<VkIdBindAvailable> {
            override fun createFromParcel(parcel: Parcel) =
                VkIdBindAvailable(
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<VkIdBindAvailable>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VkIdBindAvailable) return false
            if (login != other.login) return false
            return true
        }

        override fun hashCode(): Int {
            return login.hashCode()
        }

        override fun toString(): String {
            return "VkIdBindAvailable(login=$login)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(login)
        }
    }
    /**
     * Holds a login, a URL string, an ordered list of string pairs and a token string. The list
     * has no direct Parcel support, so it is written as a count followed by one serialized entry
     * per pair.
     */
    internal class VkJalsaVelSuccess(override val login: String, val authUrlWithQuery: String, val baseParams: List<Pair<String, String>>, val silentToken: String) :
        LoginResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VkJalsaVelSuccess> = VkJalsaVelSuccessCreator()
        }

        class VkJalsaVelSuccessCreator : Parcelable.Creator<VkJalsaVelSuccess> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VkJalsaVelSuccess {
                // The read order must mirror writeToParcel: login, URL, pair count, the pairs,
                // then the token.
                val login = parcel.readString()!!
                val authUrlWithQuery = parcel.readString()!!
                // Collected as Any? because readSerializable returns a generic Serializable. The
                // elements are treated as pairs only by the cast when the result is built.
                val baseParams = mutableListOf<Any?>()
                // The count prefix tells the loop how many entries follow. With two pairs it reads
                // 2 and then calls readSerializable twice, and with an empty list it reads 0 and
                // reads no entries.
                parcel.readInt().let { size ->
                    repeat(size) {
                        baseParams.add(parcel.readSerializable())
                    }
                }
                // Read last because the token was written after the whole list. Reading it earlier
                // would pick up list bytes instead.
                val silentToken = parcel.readString()!!

                return VkJalsaVelSuccess(
                    login,
                    authUrlWithQuery,
                    baseParams as List<Pair<String, String>>,
                    silentToken
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<VkJalsaVelSuccess>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VkJalsaVelSuccess) return false
            if (login != other.login) return false
            if (authUrlWithQuery != other.authUrlWithQuery) return false
            // List equality compares the pairs element by element, so the same pairs in a
            // different order make the results unequal.
            if (baseParams != other.baseParams) return false
            if (silentToken != other.silentToken) return false
            return true
        }

        override fun hashCode(): Int {
            // Folds all four fields with the 31 multiplier, in the same order equals compares
            // them.
            var result = login.hashCode()
            result = 31 * result + authUrlWithQuery.hashCode()
            result = 31 * result + baseParams.hashCode()
            result = 31 * result + silentToken.hashCode()
            return result
        }

        override fun toString(): String {
            return "VkJalsaVelSuccess(login=$login, authUrlWithQuery=$authUrlWithQuery, baseParams=$baseParams, silentToken=$silentToken)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(login)
            parcel.writeString(authUrlWithQuery)
            // Writes the count first so the reader knows how many entries to expect. The let block
            // ignores its Unit argument and only places the loop after the count.
            parcel.writeInt(baseParams.size).let {
                baseParams.forEach {
                    // Each Pair goes through Java serialization, which Kotlin's Pair supports.
                    parcel.writeSerializable(it)
                }
            }
            parcel.writeString(silentToken)
        }
    }

    /**
     * Holds a login and a failure URL. Both are plain strings, so the two are told apart only by
     * their position in the parcel.
     */
    internal class StartRestoreVkEmail(override val login: String, val failUrl: String) : LoginResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartRestoreVkEmail> = StartRestoreVkEmailCreator()
        }

        class StartRestoreVkEmailCreator : Parcelable.Creator<StartRestoreVkEmail> {
            /**
             * Reads the login first and then failUrl. Swapping these reads would exchange the two
             * values silently, because both are strings.
             */
            override fun createFromParcel(parcel: Parcel) =
                StartRestoreVkEmail(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<StartRestoreVkEmail>(size)
        }

        @SuppressWarnings("detekt:ComplexMethod")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartRestoreVkEmail) return false
            if (login != other.login) return false
            if (failUrl != other.failUrl) return false
            return true
        }

        override fun hashCode(): Int {
            // Same combining as the other two-field types. For example, if both strings were "a",
            // the hash would be 31 * 97 + 97 = 3104.
            var result = login.hashCode()
            result = 31 * result + failUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "StartRestoreVkEmail(login=$login, failUrl=$failUrl)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Login is written first and failUrl second, matching the creator's read order.
            parcel.writeString(login)
            parcel.writeString(failUrl)
        }
    }

    /**
     * Holds a login and a URL, with the same two-string layout and ordering rule as the other
     * login-plus-URL outcomes.
     */
    internal class StartVkPasswordAuth(override val login: String, val url: String) : ResultWithNext() {


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartVkPasswordAuth> = StartVkPasswordAuthCreator()
        }

        class StartVkPasswordAuthCreator : Parcelable.Creator<StartVkPasswordAuth> {
            /**
             * Reads the login first and then the URL, matching writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                StartVkPasswordAuth(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<StartVkPasswordAuth>(size)
        }

        @SuppressWarnings("detekt:ComplexMethod")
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

        override fun toString(): String {
            return "StartVkPasswordAuth(login=$login, url=$url)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Order here must stay in step with the creator just above.
            parcel.writeString(login)
            parcel.writeString(url)
        }
    }

    /**
     * Holds a login and a second string, agToken, written after it. Both are compared in equals.
     */
    internal class FinishVkAutologinAuth(override val login: String, val agToken: String) : LoginResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FinishVkAutologinAuth> = FinishVkAutologinAuthCreator()
        }

        class FinishVkAutologinAuthCreator : Parcelable.Creator<FinishVkAutologinAuth> {
            /**
             * Both reads use !!, which relies on the non-null String fields having been written by
             * writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                FinishVkAutologinAuth(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<FinishVkAutologinAuth>(size)
        }

        @SuppressWarnings("detekt:ComplexMethod")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FinishVkAutologinAuth) return false
            if (login != other.login) return false
            if (agToken != other.agToken) return false
            return true
        }

        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + agToken.hashCode()
            return result
        }

        override fun toString(): String {
            return "FinishVkAutologinAuth(login=$login, agToken=$agToken)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Login first, agToken second, matching the creator.
            parcel.writeString(login)
            parcel.writeString(agToken)
        }
    }

    /**
     * Wraps a single ExchangeVkidResult.Success and adds no fields of its own, so its parcel
     * layout is exactly that object's layout.
     */
    internal class FinishVkAutologinChoice(val data: ExchangeVkidResult.Success) : LoginResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FinishVkAutologinChoice> = FinishVkAutologinChoiceCreator()
        }

        class FinishVkAutologinChoiceCreator : Parcelable.Creator<FinishVkAutologinChoice> {
            /**
             * Delegates to the wrapped type's own CREATOR, which reads what that type's
             * writeToParcel wrote. No class marker is written or read between the two.
             */
            override fun createFromParcel(parcel: Parcel) =
                FinishVkAutologinChoice(
                    ExchangeVkidResult.Success.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int) = arrayOfNulls<FinishVkAutologinChoice>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FinishVkAutologinChoice) return false
            // Equality is whatever ExchangeVkidResult.Success defines for its equals.
            if (data != other.data) return false
            return true
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }

        override fun toString(): String {
            return "FinishVkAutologinChoice(data=$data)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Passes the flags through unchanged and writes nothing else, which is what lets the
            // creator hand the parcel straight to the wrapped type.
            data.writeToParcel(parcel, flags)
        }
    }

    /**
     * Carries only the login.
     */
    internal class OneTimeCodeAuth(override val login: String) : LoginResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OneTimeCodeAuth> = OneTimeCodeAuthCreator()
        }

        class OneTimeCodeAuthCreator : Parcelable.Creator<OneTimeCodeAuth> {
            /**
             * Reads the single login string, and fails with a NullPointerException if a null was
             * stored there.
             */
            override fun createFromParcel(parcel: Parcel) =
                OneTimeCodeAuth(
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<OneTimeCodeAuth>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OneTimeCodeAuth) return false
            if (login != other.login) return false
            return true
        }

        override fun hashCode(): Int {
            return login.hashCode()
        }

        override fun toString(): String {
            return "OneTimeCodeAuth(login=$login)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(login)
        }
    }

    /**
     * Holds a login and a URL, written and read in that order.
     */
    internal class StartSsoAuth(override val login: String, val url: String) : LoginResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartSsoAuth> = StartSsoAuthCreator()
        }

        class StartSsoAuthCreator : Parcelable.Creator<StartSsoAuth> {
            /**
             * Two string reads in write order, login then url.
             */
            override fun createFromParcel(parcel: Parcel) =
                StartSsoAuth(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<StartSsoAuth>(size)
        }

        @SuppressWarnings("detekt:ComplexMethod")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartSsoAuth) return false
            if (login != other.login) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }

        override fun toString(): String {
            return "StartSsoAuth(login=$login, url=$url)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(login)
            parcel.writeString(url)
        }
    }

    /**
     * Holds an email, a token string and a flag. It does not override login.
     */
    internal class StartVkEmailForwardingAuth(val email: String, val superAppToken: String, val isSoftVkIdBind: Boolean) :
        ResultWithNext() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartVkEmailForwardingAuth> = StartVkEmailForwardingAuthCreator()
        }

        class StartVkEmailForwardingAuthCreator : Parcelable.Creator<StartVkEmailForwardingAuth> {
            /**
             * Reads email, then the token, then the flag int. As elsewhere, any non-zero int
             * counts as true.
             */
            override fun createFromParcel(parcel: Parcel) =
                StartVkEmailForwardingAuth(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<StartVkEmailForwardingAuth>(size)
        }

        @SuppressWarnings("detekt:ComplexMethod")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartVkEmailForwardingAuth) return false
            if (email != other.email) return false
            if (superAppToken != other.superAppToken) return false
            if (isSoftVkIdBind != other.isSoftVkIdBind) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the three fields in declaration order. The flag contributes 1231 for true
            // or 1237 for false.
            var result = email.hashCode()
            result = 31 * result + superAppToken.hashCode()
            result = 31 * result + isSoftVkIdBind.hashCode()
            return result
        }

        override fun toString(): String {
            return "StartVkEmailForwardingAuth(email=$email, superAppToken=$superAppToken, isSoftVkIdBind=$isSoftVkIdBind)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            parcel.writeString(superAppToken)
            // The flag is encoded as 1 or 0 after the two strings.
            parcel.writeInt(if (isSoftVkIdBind) 1 else 0)
        }
    }

    /**
     * Payload-free singleton with the same one-int marker protocol as the other objects.
     */
    internal data object StartVkAuthCloud : ResultWithNext() {
        @JvmField
        val CREATOR: Parcelable.Creator<StartVkAuthCloud> = StartVkAuthCloudCreator()

        class StartVkAuthCloudCreator : Parcelable.Creator<StartVkAuthCloud> {
            override fun createFromParcel(parcel: Parcel): StartVkAuthCloud {
                // Discards the marker so the read position matches what writeToParcel wrote.
                parcel.readInt()
                return StartVkAuthCloud
            }

            override fun newArray(size: Int) = arrayOfNulls<StartVkAuthCloud>(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Carries only the login, which is used for equality, hashing and the parcel layout.
     */
    internal class RestoreVKID(override val login: String) : LoginResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RestoreVKID> = RestoreVKIDCreator()
        }

        class RestoreVKIDCreator : Parcelable.Creator<RestoreVKID> {
            override fun createFromParcel(parcel: Parcel) =
                RestoreVKID(
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<RestoreVKID>(size)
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

        override fun toString(): String {
            return "RestoreVKID(login=$login)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(login)
        }
    }

    /**
     * Payload-free singleton. It extends LoginResult directly, so its login is the empty default.
     */
    internal data object StartVkAutologin : LoginResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<StartVkAutologin> = StartVkAutologinCreator()

        class StartVkAutologinCreator : Parcelable.Creator<StartVkAutologin> {
            override fun createFromParcel(parcel: Parcel): StartVkAutologin {
                // Reads and ignores the single marker int.
                parcel.readInt()
                return StartVkAutologin
            }

            override fun newArray(size: Int) = arrayOfNulls<StartVkAutologin>(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Holds a login, a serviceType string and a supportRestore flag, parceled in that order.
     */
    internal class StartPassword(override val login: String, val serviceType: String, val supportRestore: Boolean) :
        LoginResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartPassword> = StartPasswordCreator()
        }

        class StartPasswordCreator : Parcelable.Creator<StartPassword> {
            /**
             * Reads the two strings in write order and then the flag int.
             */
            override fun createFromParcel(parcel: Parcel) =
                StartPassword(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<StartPassword>(size)
        }

        /**
         * Mirrors a data class copy. Omitted arguments keep the current values, so
         * copy(supportRestore = false) keeps login and serviceType and changes only the flag,
         * returning a new instance.
         */
        fun copy(
            login: String = this.login,
            serviceType: String = this.serviceType,
            supportRestore: Boolean = this.supportRestore
        ) = StartPassword(login, serviceType, supportRestore)

        @SuppressWarnings("detekt:ComplexMethod")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartPassword) return false
            // Equality compares all three fields that copy and the parcel layout carry.
            if (login != other.login) return false
            if (serviceType != other.serviceType) return false
            if (supportRestore != other.supportRestore) return false
            return true
        }

        override fun hashCode(): Int {
            var result = login.hashCode()
            result = 31 * result + serviceType.hashCode()
            result = 31 * result + supportRestore.hashCode()
            return result
        }

        override fun toString(): String {
            return "StartPassword(login=$login, serviceType=$serviceType, supportRestore=$supportRestore)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(login)
            parcel.writeString(serviceType)
            // The flag is written last as 1 or 0, matching the final readInt in the creator.
            parcel.writeInt(if (supportRestore) 1 else 0)
        }
    }

    /**
     * Carries only the login.
     */
    internal class AlreadyLoggedIn(override val login: String) : LoginResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AlreadyLoggedIn> = AlreadyLoggedInCreator()
        }

        class AlreadyLoggedInCreator : Parcelable.Creator<AlreadyLoggedIn> {
            override fun createFromParcel(parcel: Parcel) =
                AlreadyLoggedIn(
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<AlreadyLoggedIn>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AlreadyLoggedIn) return false
            if (login != other.login) return false
            return true
        }

        override fun hashCode(): Int {
            return login.hashCode()
        }

        override fun toString(): String {
            return "AlreadyLoggedIn(login=$login)"
        }

        /**
         * Single-string layout, matching the creator's one readString.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(login)
        }
    }

    /**
     * Payload-free singleton, distinct from StartEsiaAuthByUrl, which carries a URL.
     */
    internal data object StartEsiaAuth : LoginResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<StartEsiaAuth> = StartEsiaAuthCreator()

        class StartEsiaAuthCreator : Parcelable.Creator<StartEsiaAuth> {
            override fun createFromParcel(parcel: Parcel): StartEsiaAuth {
                // Reads and ignores the marker int.
                parcel.readInt()
                return StartEsiaAuth
            }

            override fun newArray(size: Int) = arrayOfNulls<StartEsiaAuth>(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Carries only a URL and does not override login, so its login is the empty default.
     */
    internal class StartEsiaAuthByUrl(val url: String) : LoginResult() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartEsiaAuthByUrl> = StartEsiaAuthByUrlCreator()
        }

        class StartEsiaAuthByUrlCreator : Parcelable.Creator<StartEsiaAuthByUrl> {
            /**
             * Reads the single URL string written by writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                StartEsiaAuthByUrl(
                    url = parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<StartEsiaAuthByUrl>(size)
        }

        @SuppressWarnings("detekt:ComplexMethod")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartEsiaAuthByUrl) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            // Hashes on url alone, consistent with equals.
            return url.hashCode()
        }

        override fun toString(): String {
            return "StartEsiaAuthByUrl(url=$url)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

    }

    /**
     * Payload-free singleton using the one-int marker protocol.
     */
    internal data object OpenHelp : LoginResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenHelp> = OpenHelpCreator()

        class OpenHelpCreator : Parcelable.Creator<OpenHelp> {
            override fun createFromParcel(parcel: Parcel): OpenHelp {
                // Discards the marker so later reads stay aligned.
                parcel.readInt()
                return OpenHelp
            }

            override fun newArray(size: Int) = arrayOfNulls<OpenHelp>(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Groups the external-provider outcomes so a when over LoginResult can match them all at once
     * through this sealed parent. The compiler still knows its full list of subtypes.
     */
    internal sealed class ExternalAuth : LoginResult() {

        /**
         * Carries only the login, like its sibling providers below.
         */
        internal class StartGoogleAuth(override val login: String) : ExternalAuth() {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StartGoogleAuth> = StartGoogleAuthCreator()
            }

            class StartGoogleAuthCreator : Parcelable.Creator<StartGoogleAuth> {
                /**
                 * Reads the single login string. Each provider class parcels the same way and
                 * differs only in the class Android records for it.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    StartGoogleAuth(
                        parcel.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<StartGoogleAuth>(size)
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

            override fun toString(): String {
                return "StartGoogleAuth(login=$login)"
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(login)
            }
        }

        /**
         * Same shape as StartGoogleAuth: one login, one-string parcel layout.
         */
        internal class StartYandexAuth(override val login: String) : ExternalAuth() {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StartYandexAuth> = StartYandexAuthCreator()
            }

            class StartYandexAuthCreator : Parcelable.Creator<StartYandexAuth> {
                /**
                 * Reads the login written by writeToParcel.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    StartYandexAuth(
                        parcel.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<StartYandexAuth>(size)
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

            override fun toString(): String {
                return "StartYandexAuth(login=$login)"
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(login)
            }
        }

        /**
         * Same single-login shape as the other provider outcomes.
         */
        internal class StartYahooAuth(override val login: String) : ExternalAuth() {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StartYahooAuth> = StartYahooAuthCreator()
            }

            class StartYahooAuthCreator : Parcelable.Creator<StartYahooAuth> {
                /**
                 * One readString, matching the single writeString below.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    StartYahooAuth(
                        parcel.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<StartYahooAuth>(size)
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

            override fun toString(): String {
                return "StartYahooAuth(login=$login)"
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(login)
            }
        }

        /**
         * Same single-login shape as the other provider outcomes.
         */
        internal class StartOutlookAuth(override val login: String) : ExternalAuth() {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<StartOutlookAuth> = StartOutlookAuthCreator()
            }

            class StartOutlookAuthCreator : Parcelable.Creator<StartOutlookAuth> {
                /**
                 * One readString, matching the single writeString below.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    StartOutlookAuth(
                        parcel.readString()!!
                    )

                override fun newArray(size: Int) = arrayOfNulls<StartOutlookAuth>(size)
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

            override fun toString(): String {
                return "StartOutlookAuth(login=$login)"
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(login)
            }
        }

        /**
         * Provider outcome without a login, so it is a singleton that uses the marker protocol
         * instead of a string payload.
         */
        internal data object StartGmailAuth : ExternalAuth() {
            @JvmField
            val CREATOR: Parcelable.Creator<StartGmailAuth> = StartGmailAuthCreator()

            class StartGmailAuthCreator : Parcelable.Creator<StartGmailAuth> {
                override fun createFromParcel(parcel: Parcel): StartGmailAuth {
                    // Reads and ignores the marker int.
                    parcel.readInt()
                    return StartGmailAuth
                }

                override fun newArray(size: Int) = arrayOfNulls<StartGmailAuth>(size)
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }
    }

    /**
     * Payload-free singleton using the one-int marker protocol.
     */
    internal data object StartRegistration : LoginResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<StartRegistration> = StartRegistrationCreator()

        class StartRegistrationCreator : Parcelable.Creator<StartRegistration> {
            override fun createFromParcel(parcel: Parcel): StartRegistration {
                // Discards the marker so the read position matches.
                parcel.readInt()
                return StartRegistration
            }

            override fun newArray(size: Int) = arrayOfNulls<StartRegistration>(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Carries a single type string, used for equality and as the whole parcel layout.
     */
    internal class BackClick(val type: String) : LoginResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackClick> = BackClickCreator()
        }

        class BackClickCreator : Parcelable.Creator<BackClick> {
            /**
             * Reads the type string, with !! relying on the non-null field written by
             * writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) =
                BackClick(
                    parcel.readString()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<BackClick>(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackClick) return false
            if (type != other.type) return false
            return true
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "BackClick(type=$type)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }
    }


    /**
     * Helpers that store a result in a Bundle and read it back. Both use the same literal key, so
     * changing it in one place breaks the other.
     */
    companion object {

        /**
         * If a bundle is passed, it is changed in place and returned. Otherwise a new empty bundle
         * is created, so the caller always gets back the bundle that holds the result.
         */
        fun toBundle(res: LoginResult, bundle: Bundle? = null) = (bundle ?: bundleOf())
            .apply { putParcelable("LoginResult_SerializeKey", res) }

        /**
         * The suppression covers the untyped getParcelable, which is deprecated on newer Android
         * versions but is the only variant on older ones.
         */
        @Suppress("DEPRECATION")
        fun fromBundle(res: Bundle?): LoginResult? = res?.let {
            // The typed getParcelable overload exists only from API 33 (TIRAMISU), so older
            // versions take the deprecated branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Passing LoginResult as the class accepts any subtype, because the concrete
                // subtype is rebuilt through its own CREATOR.
                it.getParcelable("LoginResult_SerializeKey", LoginResult::class.java)
            } else {
                // The result type is inferred from the function's return type. On older versions
                // this branch does no class check of its own before returning the value.
                it.getParcelable("LoginResult_SerializeKey")
            }
        }

    }
}
