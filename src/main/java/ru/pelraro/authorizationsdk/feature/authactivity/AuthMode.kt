/*
 * Defines the modes an authorization screen can start in, each one a Parcelable so that a Parcel
 * can carry it. Every subtype writes its fields by hand in writeToParcel. A matching Creator
 * nested in AuthMode reads them back in exactly the same order, and each mode's static CREATOR
 * field links the two. Booleans travel as 1 or 0 ints, nullable strings as possibly-null strings,
 * and required strings are unwrapped with !! on read. The two stateless singletons write a marker
 * int, Registration guards its nested value with a presence flag, and SocialAuth nests another
 * Parcelable.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.feature.registration.domain.model.KnownFieldsValues
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthInitMode

/**
 * Being sealed, every mode is declared here, so a when over AuthMode can be exhaustive without an
 * else branch. The base class adds nothing to the parcel; each subtype supplies its own
 * describeContents, writeToParcel and CREATOR.
 */
sealed class AuthMode : Parcelable {

    /**
     * All six parameters have defaults, so Login() is a valid mode with three null strings and
     * three false flags.
     */
    class Login(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        val isManualLogout: Boolean = false,
        val isDeeplinkOpened: Boolean = false,
        val isNeedStartRestore: Boolean = false,
    ) : AuthMode() {

        /**
         * Returning 0 means the parcel holds no file descriptors; every subtype in this hierarchy
         * returns the same.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // writeString accepts null and readString returns it as null, which is why the
                // nullable fields need no separate presence flag.
                writeString(email)
                writeString(from)
                writeString(serviceType)
                // Each flag is stored as an int, 1 for true and 0 for false. The creator decodes
                // it with != 0, so any nonzero value read back counts as true.
                writeInt(if (isManualLogout) 1 else 0)
                writeInt(if (isDeeplinkOpened) 1 else 0)
                writeInt(if (isNeedStartRestore) 1 else 0)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Login> = LoginCreator()
        }
    }

    /**
     * Has the same fields, defaults and parcel layout as Login, but it is a distinct type with its
     * own creator. The two are told apart by which creator reads them, not by their content.
     */
    class CloudLogin(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        val isManualLogout: Boolean = false,
        val isDeeplinkOpened: Boolean = false,
        val isNeedStartRestore: Boolean = false,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        /**
         * Must stay identical to the reads in CloudLoginCreator: three strings, then three int
         * flags.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)
                writeString(from)
                writeString(serviceType)
                writeInt(if (isManualLogout) 1 else 0)
                writeInt(if (isDeeplinkOpened) 1 else 0)
                writeInt(if (isNeedStartRestore) 1 else 0)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CloudLogin> = CloudLoginCreator()
        }
    }

    /**
     * A third copy of the Login layout. Editing the field list of one of these three changes
     * neither of the others, so each writer must be edited together with its own creator.
     */
    class VkLogin(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        val isManualLogout: Boolean = false,
        val isDeeplinkOpened: Boolean = false,
        val isNeedStartRestore: Boolean = false,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)
                writeString(from)
                writeString(serviceType)
                writeInt(if (isManualLogout) 1 else 0)
                writeInt(if (isDeeplinkOpened) 1 else 0)
                writeInt(if (isNeedStartRestore) 1 else 0)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<VkLogin> = VkLoginCreator()
        }
    }

    /**
     * All four fields are non-null and have no defaults. PasswordCreator unwraps every string with
     * !!, so a misaligned parcel fails on read with a NullPointerException instead of producing
     * nulls.
     */
    class Password(
        val email: String,
        val serviceType: String,
        val password: String,
        val isSupportRestore: Boolean,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        /**
         * The order is email, serviceType, password, then the restore flag, and PasswordCreator
         * depends on exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)
                writeString(serviceType)
                writeString(password)
                writeInt(if (isSupportRestore) 1 else 0)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Password> = PasswordCreator()
        }
    }

    /**
     * Puts two values in the parcel: the email string and the rebind flag as an int.
     */
    class RestorePassword(
        val email: String,
        val isRebind: Boolean,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)
                writeInt(if (isRebind) 1 else 0)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<RestorePassword> = RestorePasswordCreator()
        }
    }

    /**
     * As a data class, BeforeRecovery gets value-based equals, hashCode and copy over email and
     * failUrl. The plain classes in this file compare by reference instead.
     */
    data class BeforeRecovery(
        val email: String,
        val failUrl: String,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)
                writeString(failUrl)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<BeforeRecovery> = BeforeRecoveryCreator()
        }
    }

    /**
     * Writes login and then url; VkPasswordCreator reads them in that order and requires both to
     * be non-null.
     */
    class VkPassword(
        val login: String,
        val url: String,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(login)
                writeString(url)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<VkPassword> = VkPasswordCreator()
        }
    }

    /**
     * isLocalImapFlow defaults to false and is written last as an int, after the three required
     * strings.
     */
    class CustomServer(
        val login: String,
        val password: String,
        val serviceType: String,
        val isLocalImapFlow: Boolean = false,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(login)
                writeString(password)
                writeString(serviceType)
                writeInt(if (isLocalImapFlow) 1 else 0)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CustomServer> = CustomServerCreator()
        }
    }

    /**
     * email may be null while source may not, so the creator reads email with plain readString but
     * source with !!.
     */
    class RestoreVkId(
        val email: String?,
        val source: String,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)
                writeString(source)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<RestoreVkId> = RestoreVkIdCreator()
        }
    }

    /**
     * Same two-string layout as VkPassword; only the creator that reads the parcel decides which
     * type is rebuilt.
     */
    class SSO(
        val login: String,
        val url: String,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(login)
                writeString(url)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SSO> = SSOCreator()
        }
    }

    /**
     * Mixes required and optional values. login and url are required, secondStepCookieHeader and
     * paramXmailFrom may be null, and the flag sits between the two nullable strings.
     */
    class SecondStep(
        val login: String,
        val url: String,
        val secondStepCookieHeader: String?,
        val isXmailMigration: Boolean,
        val paramXmailFrom: String?,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        /**
         * The int flag is written fourth, between strings. SecondStepCreator must therefore read
         * string, string, string, int, string, or every value after the first mismatch is misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(login)
                writeString(url)
                writeString(secondStepCookieHeader)
                writeInt(if (isXmailMigration) 1 else 0)
                writeString(paramXmailFrom)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SecondStep> = SecondStepCreator()
        }
    }

    /**
     * Holds a single required string, which the creator passes positionally to the constructor.
     */
    class MrimDialog(val email: String) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<MrimDialog> = MrimDialogCreator()
        }
    }

    /**
     * The two required strings come first, then the insets flag as an int, matching
     * ExternalAccMigrationPopupCreator.
     */
    class ExternalAccMigrationPopup(
        val mode: String,
        val email: String,
        val isNeedChangeInsets: Boolean,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(mode)
                writeString(email)
                writeInt(if (isNeedChangeInsets) 1 else 0)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ExternalAccMigrationPopup> = ExternalAccMigrationPopupCreator()
        }
    }

    /**
     * A data class with one required login, parcelled as a single string and compared by value.
     */
    data class VkBindInLogin(val login: String) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(login)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<VkBindInLogin> = VkBindInLoginCreator()
        }
    }

    /**
     * The token is parcelled as one string and read back with !!, so the creator expects it to be
     * present.
     */
    class Ludwig(val token: String) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(token)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Ludwig> = LudwigCreator()
        }
    }

    class GoogleNative(
        val hint: String,
        val xmailMigrationFrom: String,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        /**
         * Written without the with scope, but the layout matches GoogleWeb: hint and then
         * xmailMigrationFrom, both required on read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeString(xmailMigrationFrom)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<GoogleNative> = GoogleNativeCreator()
        }
    }

    /**
     * Same two fields and layout as GoogleNative; the concrete type depends on which creator reads
     * the parcel.
     */
    class GoogleWeb(
        val hint: String,
        val xmailMigrationFrom: String,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(hint)
                writeString(xmailMigrationFrom)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<GoogleWeb> = GoogleWebCreator()
        }
    }

    /**
     * Outlook, Yahoo, Yandex and OKAuth each carry only a required hint string. For the same hint
     * their writeToParcel output is identical, and only the creator distinguishes them.
     */
    class Outlook(val hint: String) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Outlook> = OutlookCreator()
        }
    }

    class Yahoo(val hint: String) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Yahoo> = YahooCreator()
        }
    }

    /**
     * A data object is a single instance with generated toString and equality, so its creator
     * returns that same instance instead of building a new one.
     */
    data object YandexHelp : AuthMode() {

        override fun describeContents(): Int = 0

        // The singleton has no state; only a marker value is written
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Paired with YandexHelpCreator, which reads and discards this int. Keeping the pair
            // symmetric leaves the parcel position correct for anything written after it.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<YandexHelp> = YandexHelpCreator()
    }

    class Yandex(val hint: String) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Yandex> = YandexCreator()
        }
    }

    class OKAuth(val hint: String) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OKAuth> = OKAuthCreator()
        }
    }

    /**
     * Follows the same marker pattern as YandexHelp: one int is written, EnterPhoneCreator skips
     * one int, and the singleton is returned.
     */
    data object EnterPhone : AuthMode() {

        override fun describeContents(): Int = 0

        // The singleton has no state; only a marker value is written
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EnterPhone> = EnterPhoneCreator()
    }

    /**
     * Every parameter has a default, so Registration() is valid with all strings null, knownFields
     * null and afterSocialReg false. knownFields is the only nested Parcelable and gets a presence
     * flag in the parcel.
     */
    data class Registration(
        val signupToken: String? = null,
        val knownFields: KnownFieldsValues? = null,
        val afterSocialReg: Boolean = false,
        val socialBindType: String? = null,
        val emailForSignup: String? = null,
        val from: String? = null,
        val vkAccessToken: String? = null,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        /**
         * The layout is signupToken, a presence int, the KnownFieldsValues data if present, the
         * afterSocialReg int, then four strings. For example, with knownFields null and
         * afterSocialReg true, the parcel holds a string, 0, 1 and four strings, and
         * RegistrationCreator mirrors this exactly.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(signupToken)
                // A null nested object cannot write itself, so 0 marks that it is absent and 1
                // marks that KnownFieldsValues data follows.
                if (knownFields == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Calling writeToParcel directly writes the nested values inline, with no
                    // class name as writeParcelable would add. The reader must already know the
                    // type, and KnownFieldsValues.CREATOR must consume exactly what this call
                    // writes.
                    knownFields.writeToParcel(dest, flags)
                }
                // Written after the nested data, so its position in the parcel depends on how much
                // KnownFieldsValues wrote.
                writeInt(if (afterSocialReg) 1 else 0)
                writeString(socialBindType)
                writeString(emailForSignup)
                writeString(from)
                writeString(vkAccessToken)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Registration> = RegistrationCreator()
        }
    }

    /**
     * Holds a single SocialAuthInitMode, which is itself Parcelable and is written with
     * writeParcelable rather than inline.
     */
    data class SocialAuth(val initMode: SocialAuthInitMode) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable also records the concrete class name, so SocialAuthCreator can
            // rebuild whichever SocialAuthInitMode subtype was stored.
            dest.writeParcelable(initMode, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SocialAuth> = SocialAuthCreator()
        }
    }

    /**
     * Each creator is a named class nested in AuthMode. It reads fields in the order its mode's
     * writeToParcel wrote them and builds a new instance from them.
     */
    class BeforeRecoveryCreator : Parcelable.Creator<BeforeRecovery> {

        /**
         * Both strings are required, and !! throws a NullPointerException if either read returns
         * null.
         */
        override fun createFromParcel(parcel: Parcel): BeforeRecovery {

            return BeforeRecovery(
                email = parcel.readString()!!,
                failUrl = parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size filled with nulls; a size of 0 gives an empty
         * array.
         */
        override fun newArray(size: Int): Array<BeforeRecovery?> = arrayOfNulls(size)
    }

    /**
     * Reads the six Login-style values in the order CloudLogin wrote them; each flag is true for
     * any nonzero int.
     */
    class CloudLoginCreator : Parcelable.Creator<CloudLogin> {
        override fun createFromParcel(parcel: Parcel): CloudLogin {
            return CloudLogin(
                email = parcel.readString(),
                from = parcel.readString(),
                serviceType = parcel.readString(),
                isManualLogout = parcel.readInt() != 0,
                isDeeplinkOpened = parcel.readInt() != 0,
                isNeedStartRestore = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CloudLogin?> = arrayOfNulls(size)
    }

    class OutlookCreator : Parcelable.Creator<Outlook> {

        override fun createFromParcel(parcel: Parcel): Outlook {
            return Outlook(hint = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Outlook?> = arrayOfNulls(size)
    }

    class VkLoginCreator : Parcelable.Creator<VkLogin> {
        override fun createFromParcel(parcel: Parcel): VkLogin {
            return VkLogin(
                email = parcel.readString(),
                from = parcel.readString(),
                serviceType = parcel.readString(),
                isManualLogout = parcel.readInt() != 0,
                isDeeplinkOpened = parcel.readInt() != 0,
                isNeedStartRestore = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<VkLogin?> = arrayOfNulls(size)
    }

    class YahooCreator : Parcelable.Creator<Yahoo> {

        override fun createFromParcel(parcel: Parcel): Yahoo {
            return Yahoo(hint = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Yahoo?> = arrayOfNulls(size)
    }

    class YandexHelpCreator : Parcelable.Creator<YandexHelp> {

        override fun createFromParcel(parcel: Parcel): YandexHelp {
            // Consumes the marker int written by YandexHelp.writeToParcel and ignores its value.
            // Skipping this read would shift every later value in a shared parcel.
            parcel.readInt()
            return YandexHelp
        }

        override fun newArray(size: Int): Array<YandexHelp?> = arrayOfNulls(size)
    }

    class YandexCreator : Parcelable.Creator<Yandex> {

        override fun createFromParcel(parcel: Parcel): Yandex {
            return Yandex(hint = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Yandex?> = arrayOfNulls(size)
    }

    class OKAuthCreator : Parcelable.Creator<OKAuth> {

        override fun createFromParcel(parcel: Parcel): OKAuth {
            return OKAuth(hint = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OKAuth?> = arrayOfNulls(size)
    }

    class LudwigCreator : Parcelable.Creator<Ludwig> {

        override fun createFromParcel(parcel: Parcel): Ludwig {
            return Ludwig(token = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Ludwig?> = arrayOfNulls(size)
    }

    class ExternalAccMigrationPopupCreator : Parcelable.Creator<ExternalAccMigrationPopup> {

        override fun createFromParcel(parcel: Parcel): ExternalAccMigrationPopup {
            return ExternalAccMigrationPopup(
                mode = parcel.readString()!!,
                email = parcel.readString()!!,
                isNeedChangeInsets = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ExternalAccMigrationPopup?> = arrayOfNulls(size)
    }

    class VkBindInLoginCreator : Parcelable.Creator<VkBindInLogin> {

        override fun createFromParcel(parcel: Parcel): VkBindInLogin {
            return VkBindInLogin(
                login = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<VkBindInLogin?> = arrayOfNulls(size)
    }

    class MrimDialogCreator : Parcelable.Creator<MrimDialog> {

        override fun createFromParcel(parcel: Parcel): MrimDialog {
            return MrimDialog(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MrimDialog?> = arrayOfNulls(size)
    }

    class SecondStepCreator : Parcelable.Creator<SecondStep> {

        /**
         * Uses !! only where the SecondStep field is non-null. The cookie header and
         * paramXmailFrom come back as null when they were written as null.
         */
        override fun createFromParcel(parcel: Parcel): SecondStep {
            return SecondStep(
                login = parcel.readString()!!,
                url = parcel.readString()!!,
                secondStepCookieHeader = parcel.readString(),
                isXmailMigration = parcel.readInt() != 0,
                paramXmailFrom = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SecondStep?> = arrayOfNulls(size)
    }

    class SSOCreator : Parcelable.Creator<SSO> {

        override fun createFromParcel(parcel: Parcel): SSO {
            return SSO(
                login = parcel.readString()!!,
                url = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SSO?> = arrayOfNulls(size)
    }

    class RestoreVkIdCreator : Parcelable.Creator<RestoreVkId> {

        override fun createFromParcel(parcel: Parcel): RestoreVkId {
            return RestoreVkId(
                email = parcel.readString(),
                source = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RestoreVkId?> = arrayOfNulls(size)
    }

    class EnterPhoneCreator : Parcelable.Creator<EnterPhone> {

        override fun createFromParcel(parcel: Parcel): EnterPhone {
            parcel.readInt()
            return EnterPhone
        }

        override fun newArray(size: Int): Array<EnterPhone?> = arrayOfNulls(size)
    }

    /**
     * All three strings are required and the flag is read last, matching
     * CustomServer.writeToParcel.
     */
    class CustomServerCreator : Parcelable.Creator<CustomServer> {

        override fun createFromParcel(parcel: Parcel): CustomServer {
            return CustomServer(
                login = parcel.readString()!!,
                password = parcel.readString()!!,
                serviceType = parcel.readString()!!,
                isLocalImapFlow = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CustomServer?> = arrayOfNulls(size)
    }

    class VkPasswordCreator : Parcelable.Creator<VkPassword> {

        override fun createFromParcel(parcel: Parcel): VkPassword {
            return VkPassword(
                login = parcel.readString()!!,
                url = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<VkPassword?> = arrayOfNulls(size)
    }

    /**
     * Counterpart of Login.writeToParcel: three nullable strings, then isManualLogout,
     * isDeeplinkOpened and isNeedStartRestore in that order.
     */
    class LoginCreator : Parcelable.Creator<Login> {

        override fun createFromParcel(parcel: Parcel): Login {
            return Login(
                email = parcel.readString(),
                from = parcel.readString(),
                serviceType = parcel.readString(),
                isManualLogout = parcel.readInt() != 0,
                isDeeplinkOpened = parcel.readInt() != 0,
                isNeedStartRestore = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
    }

    /**
     * Declared before PasswordWithBind, which is allowed because members of a class body can refer
     * to each other in any order. Reads email and serviceType as required, then the flag, then
     * bindToken and bindType as nullable.
     */
    class PasswordWithBindCreator : Parcelable.Creator<PasswordWithBind> {

        override fun createFromParcel(parcel: Parcel): PasswordWithBind {

            return PasswordWithBind(
                email = parcel.readString()!!,
                serviceType = parcel.readString()!!,
                isSupportRestore = parcel.readInt() != 0,
                bindToken = parcel.readString(),
                bindType = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PasswordWithBind?> = arrayOfNulls(size)
    }

    /**
     * Like Password, but with no password field and with optional bind data written after the
     * restore flag.
     */
    class PasswordWithBind(
        val email: String,
        val serviceType: String,
        val isSupportRestore: Boolean,
        val bindToken: String?,
        val bindType: String?,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {

            with(dest) {
                writeString(email)
                writeString(serviceType)
                writeInt(if (isSupportRestore) 1 else 0)
                writeString(bindToken)
                writeString(bindType)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<PasswordWithBind> = PasswordWithBindCreator()
        }
    }

    class GoogleWebCreator : Parcelable.Creator<GoogleWeb> {

        override fun createFromParcel(parcel: Parcel): GoogleWeb {
            return GoogleWeb(
                hint = parcel.readString()!!,
                xmailMigrationFrom = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<GoogleWeb?> = arrayOfNulls(size)
    }

    class GoogleNativeCreator : Parcelable.Creator<GoogleNative> {

        override fun createFromParcel(parcel: Parcel): GoogleNative {
            return GoogleNative(
                hint = parcel.readString()!!,
                xmailMigrationFrom = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<GoogleNative?> = arrayOfNulls(size)
    }

    /**
     * Reads the three required strings and then the restore flag, in the order Password wrote
     * them.
     */
    class PasswordCreator : Parcelable.Creator<Password> {

        override fun createFromParcel(parcel: Parcel): Password {
            return Password(
                email = parcel.readString()!!,
                serviceType = parcel.readString()!!,
                password = parcel.readString()!!,
                isSupportRestore = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Password?> = arrayOfNulls(size)
    }

    class RestorePasswordCreator : Parcelable.Creator<RestorePassword> {

        override fun createFromParcel(parcel: Parcel): RestorePassword {

            return RestorePassword(
                email = parcel.readString()!!,
                isRebind = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RestorePassword?> = arrayOfNulls(size)
    }

    class RegistrationCreator : Parcelable.Creator<Registration> {

        override fun createFromParcel(parcel: Parcel): Registration {

            val signupToken = parcel.readString()

            // Reads the presence int first; 0 yields null, and any other value passes the
            // following data to KnownFieldsValues.CREATOR. That call must leave the parcel
            // positioned at the afterSocialReg int.
            val knownFields =
                if (parcel.readInt() == 0) {
                    null
                } else {
                    KnownFieldsValues.CREATOR.createFromParcel(parcel)
                }
            // Reading continues in write order. Because the locals are later passed positionally,
            // their order must also match the Registration constructor.
            val isAfterSocialReg = parcel.readInt() != 0
            val socialBindType = parcel.readString()
            val emailForSignup = parcel.readString()
            val from = parcel.readString()
            val vkAccessToken = parcel.readString()

            // Arguments are positional: signupToken, knownFields, afterSocialReg, socialBindType,
            // emailForSignup, from, vkAccessToken. Swapping two String? locals would still compile
            // but would mix up their values.
            return Registration(
                signupToken,
                knownFields,
                isAfterSocialReg,
                socialBindType,
                emailForSignup,
                from,
                vkAccessToken
            )
        }

        override fun newArray(size: Int): Array<Registration?> = arrayOfNulls(size)
    }

    /**
     * email is required and from may be null, matching OneTimeCode.writeToParcel.
     */
    class OneTimeCodeCreator : Parcelable.Creator<OneTimeCode> {

        override fun createFromParcel(parcel: Parcel): OneTimeCode {

            return OneTimeCode(
                email = parcel.readString()!!,
                from = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<OneTimeCode?> = arrayOfNulls(size)
    }

    class SocialAuthCreator : Parcelable.Creator<SocialAuth> {

        override fun createFromParcel(parcel: Parcel): SocialAuth {
            // Uses the class loader of SocialAuth to resolve the stored class name of the
            // SocialAuthInitMode subtype. The result is nullable and is unwrapped with !! when the
            // constructor is called.
            val initMode = parcel.readParcelable<SocialAuthInitMode>(SocialAuth::class.java.classLoader)
            return SocialAuth(
                initMode = initMode!!
            )
        }

        override fun newArray(size: Int): Array<SocialAuth?> = arrayOfNulls(size)
    }

    /**
     * Declared after its creator and parcelled as email followed by the nullable from.
     */
    class OneTimeCode(
        val email: String,
        val from: String?,
    ) : AuthMode() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(email)
                writeString(from)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OneTimeCode> = OneTimeCodeCreator()
        }
    }
}
