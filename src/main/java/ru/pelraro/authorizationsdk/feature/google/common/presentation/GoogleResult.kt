/*
 * Carries the outcome of a Google sign-in flow as one parcelable sealed hierarchy, so a result can
 * cross component boundaries inside a Bundle. The companion's toBundle stores any subtype under a
 * single fixed key, and fromBundle reads it back. The platform then picks the subtype's own
 * CREATOR to rebuild it. Each subtype writes its fields by hand, so every writeToParcel must emit
 * exactly the sequence its creator reads. Error can nest a GoogleErrorCodes value, which is
 * parceled the same way, so singletons come back as the same instances.
 */
package ru.pelraro.authorizationsdk.feature.google.common.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class GoogleResult : Parcelable {

    companion object {
        /**
         * toBundle and fromBundle must agree on this key; a Bundle that lacks it makes fromBundle
         * return null.
         */
        private const val SERIALIZE_KEY = "GoogleResult_SerializeKey"

        /**
         * When a bundle is passed, the result is added to it and that same instance is returned,
         * keeping its other entries; an earlier value under the key is replaced. Without one, a
         * new empty Bundle is used.
         */
        fun toBundle(res: GoogleResult, bundle: Bundle? = null): Bundle {
            return (bundle ?: bundleOf()).apply {
                putParcelable(SERIALIZE_KEY, res)
            }
        }

        /**
         * A null bundle or a missing key gives null. API 33 and later use the typed getParcelable
         * overload; older versions fall back to the deprecated untyped call, cast by inference to
         * GoogleResult?.
         */
        fun fromBundle(res: Bundle?): GoogleResult? {
            return res?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(SERIALIZE_KEY, GoogleResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable(SERIALIZE_KEY)
                }
            }
        }
    }

    /**
     * Singleton result; writeToParcel emits one int that the creator reads and discards, then
     * returns the existing object, so identity and `==` checks still hold after a round trip.
     */
    data object OnClose : GoogleResult(), FeatureMarker {
        @JvmField
        val CREATOR: Parcelable.Creator<OnClose> = OnCloseCreator()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class OnCloseCreator : Parcelable.Creator<OnClose> {
            override fun createFromParcel(parcel: Parcel): OnClose {
                // Consumes the int written by writeToParcel so the parcel position stays aligned
                // for any data that follows.
                parcel.readInt()
                return OnClose
            }

            override fun newArray(size: Int): Array<OnClose?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Three strings in a fixed order; only xmailMigrationFrom may be null, while email and
     * migrantToken are forced non-null on read.
     */
    class MigrantRegistrationRequired(
        val email: String,
        val migrantToken: String,
        val xmailMigrationFrom: String?
    ) : GoogleResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MigrantRegistrationRequired> = MigrantRegistrationRequiredCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This order (email, token, migration source) must stay identical to the reads in the
         * creator below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(migrantToken)
            dest.writeString(xmailMigrationFrom)
        }

        class MigrantRegistrationRequiredCreator : Parcelable.Creator<MigrantRegistrationRequired> {
            override fun createFromParcel(parcel: Parcel): MigrantRegistrationRequired {
                // Kotlin evaluates arguments left to right, so the three reads consume the strings
                // in the order they were written; a null email or token here throws
                // NullPointerException.
                return MigrantRegistrationRequired(parcel.readString()!!, parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<MigrantRegistrationRequired?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Success result; its list of string pairs is flattened into the parcel behind a length
     * prefix, and the auth type travels as its enum name.
     */
    class Success(
        val email: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val googleAccessToken: String,
        val googleRefreshToken: String,
        val xmailMigrationFrom: String?,
        val googleAuthType: GoogleAuthType
    ) : GoogleResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = SuccessCreator()
        }

        /**
         * Stored in the parcel by constant name, so renaming a constant stops older parcels from
         * being read back.
         */
        enum class GoogleAuthType {
            WEB,
            NATIVE
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: email, authUrlWithQuery, pair count, then first/second for each pair, both
         * tokens, migration source, auth type name. For example, two baseParams give the int 2
         * followed by four strings.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(authUrlWithQuery)
            dest.writeInt(baseParams.size)
            baseParams.forEach {
                dest.writeString(it.first)
                dest.writeString(it.second)
            }
            dest.writeString(googleAccessToken)
            dest.writeString(googleRefreshToken)
            dest.writeString(xmailMigrationFrom)
            // valueOf in the creator throws IllegalArgumentException for a name that matches no
            // constant.
            dest.writeString(googleAuthType.name)
        }

        class SuccessCreator : Parcelable.Creator<Success> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Success {
                val email = parcel.readString()!!
                val authUrlWithQuery = parcel.readString()!!
                // Drives how many string pairs are read next; a count of 0 (or a negative one,
                // since `0 until n` is then empty) reads no pairs.
                val baseParamsSize = parcel.readInt()
                // items are stored as pairs of strings
                val baseParams = ArrayList<Pair<String, String>>()
                for (i in 0 until baseParamsSize) {
                    val first = parcel.readString()!!
                    val second = parcel.readString()!!
                    baseParams.add(Pair(first, second))
                }
                // Both tokens are read as nullable and only forced non-null in the constructor
                // call, so a null token fails there with NullPointerException after all fields are
                // consumed.
                val googleAccessToken = parcel.readString()
                val googleRefreshToken = parcel.readString()
                val xmailMigrationFrom = parcel.readString()
                // The name is forced non-null before lookup; reading must happen last to match
                // writeToParcel.
                val googleAuthType = parcel.readString()!!.let { GoogleAuthType.valueOf(it) }
                return Success(email, authUrlWithQuery, baseParams, googleAccessToken!!, googleRefreshToken!!, xmailMigrationFrom, googleAuthType)
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * All fields have defaults, so `Error()` gives an empty message, "UnknownError" as description
     * and no email or code.
     */
    class Error(
        val localizedMessage: String = "",
        val errorDescription: String = "UnknownError",
        val email: String? = null,
        val code: GoogleErrorCodes? = null
    ) : GoogleResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> = ErrorCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(localizedMessage)
            dest.writeString(errorDescription)
            dest.writeString(email)
            // writeParcelable records the concrete class with the object, or a null marker when
            // code is null, letting the creator restore the right GoogleErrorCodes subtype or
            // null.
            dest.writeParcelable(code, flags)
        }

        class ErrorCreator : Parcelable.Creator<Error> {

            override fun createFromParcel(parcel: Parcel): Error {


                // The first two strings are non-null by construction, so the `!!` holds for
                // parcels written by writeToParcel. The class loader passed to readParcelable
                // resolves the nested GoogleErrorCodes subclasses.
                return Error(parcel.readString()!!, parcel.readString()!!,
                    parcel.readString(), parcel.readParcelable<GoogleErrorCodes>(Error::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }

    }
    /**
     * Error codes carried inside Error. description is fixed per subtype by its constructor and is
     * not written to the parcel; each subtype restores it by returning its singleton or rebuilding
     * itself.
     */
    sealed class GoogleErrorCodes(val description: String): Parcelable {

        /**
         * Uses the same one-int layout as OnClose; the creator returns the singleton instead of
         * building a new instance.
         */
        data object XmailMigrationSignInError: GoogleErrorCodes("XmailMigrationSignInError") {
            @JvmField
            val CREATOR: Parcelable.Creator<XmailMigrationSignInError> = XmailMigrationSignInErrorCreator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class XmailMigrationSignInErrorCreator : Parcelable.Creator<XmailMigrationSignInError> {
                override fun createFromParcel(parcel: Parcel): XmailMigrationSignInError {
                    parcel.readInt()
                    return XmailMigrationSignInError
                }

                override fun newArray(size: Int): Array<XmailMigrationSignInError?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Same placeholder-int layout; only the creator's returned object tells it apart after
         * unparceling.
         */
        data object OauthImapFailed: GoogleErrorCodes("OauthImapFailed"){
            @JvmField
            val CREATOR: Parcelable.Creator<OauthImapFailed> = OauthImapFailedCreator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class OauthImapFailedCreator : Parcelable.Creator<OauthImapFailed> {
                override fun createFromParcel(parcel: Parcel): OauthImapFailed {
                    parcel.readInt()
                    return OauthImapFailed
                }

                override fun newArray(size: Int): Array<OauthImapFailed?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Same singleton parceling; the CREATOR field name must stay exactly CREATOR for the
         * platform to find it.
         */
        data object NoEmailError : GoogleErrorCodes("NoEmailError") {
            @JvmField
            val CREATOR: Parcelable.Creator<NoEmailError> = NoEmailErrorCreator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class NoEmailErrorCreator : Parcelable.Creator<NoEmailError> {
                override fun createFromParcel(parcel: Parcel): NoEmailError {
                    parcel.readInt()
                    return NoEmailError
                }

                override fun newArray(size: Int): Array<NoEmailError?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Same single-int layout as the other singleton codes.
         */
        data object UserBlockedError: GoogleErrorCodes("UserBlockedError") {
            @JvmField
            val CREATOR: Parcelable.Creator<UserBlockedError> = UserBlockedErrorCreator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class UserBlockedErrorCreator : Parcelable.Creator<UserBlockedError> {
                override fun createFromParcel(parcel: Parcel): UserBlockedError {
                    parcel.readInt()
                    return UserBlockedError
                }

                override fun newArray(size: Int): Array<UserBlockedError?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Same single-int layout; readInt in the creator keeps the parcel position aligned.
         */
        data object InvalidCredentialsError: GoogleErrorCodes("InvalidCredentialsError"){
            @JvmField
            val CREATOR: Parcelable.Creator<InvalidCredentialsError> = InvalidCredentialsErrorCreator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class InvalidCredentialsErrorCreator : Parcelable.Creator<InvalidCredentialsError> {
                override fun createFromParcel(parcel: Parcel): InvalidCredentialsError {
                    parcel.readInt()
                    return InvalidCredentialsError
                }

                override fun newArray(size: Int): Array<InvalidCredentialsError?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Same singleton parceling pattern as the codes above.
         */
        data object NecessaryScopeNotProvided : GoogleErrorCodes("NecessaryScopeNotProvided"){
            @JvmField
            val CREATOR: Parcelable.Creator<NecessaryScopeNotProvided> = NecessaryScopeNotProvidedCreator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class NecessaryScopeNotProvidedCreator : Parcelable.Creator<NecessaryScopeNotProvided> {
                override fun createFromParcel(parcel: Parcel): NecessaryScopeNotProvided {
                    parcel.readInt()
                    return NecessaryScopeNotProvided
                }

                override fun newArray(size: Int): Array<NecessaryScopeNotProvided?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Same single-int layout and singleton return.
         */
        data object ApiError : GoogleErrorCodes("ApiError") {
            @JvmField
            val CREATOR: Parcelable.Creator<ApiError> = ApiErrorCreator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ApiErrorCreator : Parcelable.Creator<ApiError> {
                override fun createFromParcel(parcel: Parcel): ApiError {
                    parcel.readInt()
                    return ApiError
                }

                override fun newArray(size: Int): Array<ApiError?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Its description matches Error's default errorDescription string, but Error's default
         * code is null, not this object.
         */
        data object UnknownError : GoogleErrorCodes("UnknownError") {
            @JvmField
            val CREATOR: Parcelable.Creator<UnknownError> = UnknownErrorCreator()

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class UnknownErrorCreator : Parcelable.Creator<UnknownError> {
                override fun createFromParcel(parcel: Parcel): UnknownError {
                    parcel.readInt()
                    return UnknownError
                }

                override fun newArray(size: Int): Array<UnknownError?> {
                    return arrayOfNulls(size)
                }
            }

        }
        /**
         * Unlike the singletons, this code carries data and is rebuilt on every read, so equality
         * comes from the data class's `equals` on oauth2Params.
         */
        data class WebViewAuthRequired(val oauth2Params: Oauth2Params) : GoogleErrorCodes("WebViewAuthRequired") {
            companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<WebViewAuthRequired> = WebViewAuthRequiredCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes oauth2Params' fields inline with no class header of their own, so the creator
             * must read them back with Oauth2Params.CREATOR directly.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                oauth2Params.writeToParcel(dest, flags)
            }

            class WebViewAuthRequiredCreator : Parcelable.Creator<WebViewAuthRequired> {
                override fun createFromParcel(parcel: Parcel): WebViewAuthRequired {
                    // Relies on Oauth2Params.CREATOR consuming exactly what
                    // oauth2Params.writeToParcel produced; any mismatch shifts every read after
                    // it.
                    return WebViewAuthRequired(Oauth2Params.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<WebViewAuthRequired?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}
