package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LoginResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.LoginVkResult
import ru.pelraro.authorizationsdk.feature.loginbindflow.presentation.LoginBindFlowResult

/**
 * Base of every screen the auth activity can show. Each subclass is Parcelable so the screen, its
 * flags and any result already assigned survive a parcel round trip. R is the result type that
 * screen produces; it is declared out so a Screen<LoginResult> can be passed where a Screen<Any?>
 * is expected.
 */
sealed class Screen<out R> : Parcelable {
    abstract fun isReplace(): Boolean
    abstract fun isDismissible(): Boolean
    abstract fun getId(): String
    /**
     * Returns the result last stored by assignResult, or null if none was assigned or null was
     * assigned.
     */
    abstract fun getResult(): R?
    abstract fun assignResult(result: @UnsafeVariance R?)

    class Login(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        val isManualLogout: Boolean = false,
        val isDeeplinkOpened: Boolean = false,
        val isNeedStartRestore: Boolean = false,
        private val isReplace: Boolean = false,
        private var result: LoginResult? = null
    ) : Screen<LoginResult>(), ScreenTag {
        // Login and LoginVk both return "L" as their id, so any code that tells screens apart by
        // getId() cannot distinguish these two.
        private val stringId: String = "L"
        override fun isReplace(): Boolean = isReplace
        override fun getId(): String = stringId

        override fun isDismissible(): Boolean = true

        override fun assignResult(result: LoginResult?) {
            this.result = result
        }

        override fun getResult(): LoginResult? = result

        // Field order here must match the argument order read in createFromParcel exactly.
        // Booleans go out as ints, 1 for true and 0 for false. A null result is written too and
        // comes back as null.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeInt(if (isManualLogout) 1 else 0)
            dest.writeInt(if (isDeeplinkOpened) 1 else 0)
            dest.writeInt(if (isNeedStartRestore) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            // The result is written last, so it is read last, after the four boolean ints.
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Login> {
            override fun createFromParcel(parcel: Parcel): Login = parcel.run {
                // Reads fields in the same order writeToParcel wrote them. Any nonzero int reads
                // back as true. The three strings may come back null, which matches the nullable
                // constructor parameters.
                Login(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readParcelable<LoginResult>(Login::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }

        // Compares the exact runtime class, so an instance of another Screen subclass is never
        // equal, even with the same field values. The mutable result takes part in the comparison,
        // so assignResult changes equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Login
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isManualLogout == other.isManualLogout &&
                    isDeeplinkOpened == other.isDeeplinkOpened &&
                    isNeedStartRestore == other.isNeedStartRestore &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        // Standard 31-multiplier hash over the same fields equals uses, with null hashing to 0.
        // Because result is included, the hash changes after assignResult, so a screen used as a
        // hash key should not have its result reassigned while stored.
        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + isManualLogout.hashCode()
            result1 = 31 * result1 + isDeeplinkOpened.hashCode()
            result1 = 31 * result1 + isNeedStartRestore.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "Login(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isManualLogout=$isManualLogout, " +
                    "isDeeplinkOpened=$isDeeplinkOpened, " +
                    "isNeedStartRestore=$isNeedStartRestore, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }

        // Hand-written counterpart of a data-class copy. Every argument defaults to the current
        // value, so copy(result = r) keeps all other fields and only swaps the result.
        fun copy(
            email: String? = this.email,
            from: String? = this.from,
            serviceType: String? = this.serviceType,
            isManualLogout: Boolean = this.isManualLogout,
            isDeeplinkOpened: Boolean = this.isDeeplinkOpened,
            isNeedStartRestore: Boolean = this.isNeedStartRestore,
            isReplace: Boolean = this.isReplace,
            result: LoginResult? = this.result
        ): Login {
            return Login(
                email,
                from,
                serviceType,
                isManualLogout,
                isDeeplinkOpened,
                isNeedStartRestore,
                isReplace,
                result
            )
        }
    }

    /**
     * Same fields and parcel layout as Login, but the result type is LoginVkResult. This class has
     * no copy method.
     */
    class LoginVk(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        val isManualLogout: Boolean = false,
        val isDeeplinkOpened: Boolean = false,
        val isNeedStartRestore: Boolean = false,
        private val isReplace: Boolean = false,
        private var result: LoginVkResult? = null
    ) : Screen<LoginVkResult>(), ScreenTag {
        /**
         * Same id as Login, "L".
         */
        private val stringId: String = "L"
        override fun isReplace(): Boolean = isReplace
        override fun getId(): String = stringId

        override fun isDismissible(): Boolean = true

        override fun assignResult(result: LoginVkResult?) {
            this.result = result
        }

        override fun getResult(): LoginVkResult? = result

        /**
         * Parcel layout matches Login: three strings, four boolean ints, then the result.
         * createFromParcel below depends on this exact order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeInt(if (isManualLogout) 1 else 0)
            dest.writeInt(if (isDeeplinkOpened) 1 else 0)
            dest.writeInt(if (isNeedStartRestore) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0


        companion object CREATOR : Parcelable.Creator<LoginVk> {

            override fun createFromParcel(parcel: Parcel): LoginVk = parcel.run {
                // Same reading order and null handling as Login.createFromParcel.
                LoginVk(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readParcelable<LoginVkResult>(LoginVk::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<LoginVk?> = arrayOfNulls(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as LoginVk
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isManualLogout == other.isManualLogout &&
                    isDeeplinkOpened == other.isDeeplinkOpened &&
                    isNeedStartRestore == other.isNeedStartRestore &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + isManualLogout.hashCode()
            result1 = 31 * result1 + isDeeplinkOpened.hashCode()
            result1 = 31 * result1 + isNeedStartRestore.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "LoginVk(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isManualLogout=$isManualLogout, " +
                    "isDeeplinkOpened=$isDeeplinkOpened, " +
                    "isNeedStartRestore=$isNeedStartRestore, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }
    }

    /**
     * hint and xmailMigrationFrom are non-null here, unlike the optional strings on the login
     * screens.
     */
    class GoogleWeb(
        val hint: String,
        val xmailMigrationFrom: String,
        private val isReplace: Boolean = false,
        private var result: GoogleResult? = null,
    ) : Screen<GoogleResult>() {
        private val stringId: String = "g"
        /**
         * Fixed at false, so this is the only screen shown here whose isDismissible() returns
         * false.
         */
        private val cancelable: Boolean = false

        override fun isReplace(): Boolean = isReplace
        override fun getId(): String = stringId
        override fun getResult(): GoogleResult? = result
        override fun isDismissible(): Boolean = cancelable

        override fun assignResult(result: GoogleResult?) {
            this.result = result
        }

        /**
         * Both strings are written before the isReplace flag and the result. The reader below
         * relies on this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeString(xmailMigrationFrom)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as GoogleWeb
            return hint == other.hint &&
                    xmailMigrationFrom == other.xmailMigrationFrom &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        /**
         * hint and xmailMigrationFrom are non-null, so their hashes are used directly, with no
         * null fallback.
         */
        override fun hashCode(): Int {
            var result1 = hint.hashCode()
            result1 = 31 * result1 + xmailMigrationFrom.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "GoogleWeb(" +
                    "hint=$hint, " +
                    "xmailMigrationFrom=$xmailMigrationFrom, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }

        companion object CREATOR : Parcelable.Creator<GoogleWeb> {
            /**
             * The two strings are read with !!, so a parcel holding null in either slot throws
             * NullPointerException instead of building the screen.
             */
            override fun createFromParcel(parcel: Parcel): GoogleWeb = parcel.run {
                GoogleWeb(
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readParcelable(GoogleWeb::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<GoogleWeb?> = arrayOfNulls(size)
        }

    }

    /**
     * bindToken, socialBindType and vkAccessToken are required and non-null. bindToken is private
     * and read through getBindToken().
     */
    class LoginBindFlow(
        val email: String? = null,
        val from: String? = null,
        val serviceType: String? = null,
        private val bindToken: String,
        val socialBindType: String,
        val vkAccessToken: String,
        private val isReplace: Boolean = false,
        private var result: LoginBindFlowResult? = null
    ) : Screen<LoginBindFlowResult>() {
        /**
         * Lower-case "l", separate from the "L" shared by Login and LoginVk.
         */
        private val stringId: String = "l"
        override fun isReplace(): Boolean = isReplace
        override fun getId(): String = stringId

        override fun isDismissible(): Boolean = true

        override fun assignResult(result: LoginBindFlowResult?) {
            this.result = result
        }

        override fun getResult(): LoginBindFlowResult? = result

        fun getBindToken(): String = bindToken

        /**
         * Writes the three optional strings, then the three required ones, then the flag and the
         * result. This six-string prefix must line up with the six readString calls in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeString(bindToken)
            dest.writeString(socialBindType)
            dest.writeString(vkAccessToken)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<LoginBindFlow> {

            override fun createFromParcel(parcel: Parcel): LoginBindFlow = parcel.run {
                // The first three strings may be null. The next three use !!, so a null bindToken,
                // socialBindType or vkAccessToken in the parcel throws.
                LoginBindFlow(
                    readString(),
                    readString(),
                    readString(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readParcelable<LoginBindFlowResult>(LoginBindFlow::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<LoginBindFlow?> = arrayOfNulls(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as LoginBindFlow
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    bindToken == other.bindToken &&
                    socialBindType == other.socialBindType &&
                    vkAccessToken == other.vkAccessToken &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + bindToken.hashCode()
            result1 = 31 * result1 + socialBindType.hashCode()
            result1 = 31 * result1 + vkAccessToken.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        /**
         * vkAccessToken and bindToken are included in the output, so logging this string writes
         * those values out.
         */
        override fun toString(): String {
            return "LoginBindFlow(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "bindToken=$bindToken, " +
                    "socialBindType=$socialBindType, " +
                    "vkAccessToken=$vkAccessToken, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }
    }

    /**
     * Every field except result and isReplace is private, and no getters are declared for them
     * here.
     */
    class Check(
        private val loginType: String?,
        private val from: String?,
        private val serviceType: String?,
        private val wasPay: Boolean,
        private val isPayFinished: Boolean,
        private var isReplace: Boolean = false,
        private var result: CheckResult? = null,
    ) : Screen<CheckResult>() {
        private val stringId: String = "c"
        override fun isReplace(): Boolean = isReplace
        override fun getId(): String = stringId

        override fun isDismissible(): Boolean = true

        override fun assignResult(result: CheckResult?) {
            this.result = result
        }

        override fun getResult(): CheckResult? = result

        /**
         * Order is three nullable strings, wasPay, isPayFinished, isReplace, then the result.
         * createFromParcel reads in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(loginType)
                writeString(from)
                writeString(serviceType)
                writeInt(if (wasPay) 1 else 0)
                writeInt(if (isPayFinished) 1 else 0)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Check
            return loginType == other.loginType
                    && from == other.from
                    && serviceType == other.serviceType
                    && wasPay == other.wasPay
                    && isPayFinished == other.isPayFinished
                    && isReplace == other.isReplace
                    && result == other.result
        }

        override fun hashCode(): Int {
            var result1 = loginType?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + wasPay.hashCode()
            result1 = 31 * result1 + isPayFinished.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            // The loginType value is printed under the label "email".
            return "Check(" +
                    "email=$loginType, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "wasPay=$wasPay, " +
                    "isPayFinished=$isPayFinished, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }

        companion object CREATOR : Parcelable.Creator<Check> {
            override fun createFromParcel(parcel: Parcel): Check = with(parcel) {
                // The three strings may be null. The three ints are decoded as booleans in the
                // order they were written.
                Check(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readParcelable(CheckResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Check?> = arrayOfNulls(size)
        }
    }

    /**
     * initRequirements is internal and mutable, and it is never written to the parcel.
     */
    class Switch(
        private val from: String?,
        private var isReplace: Boolean = false,
        private var result: SwitchResult? = null,
        internal var initRequirements: SwitchInitRequirements?,
    ) : Screen<SwitchResult>(), ScreenTag {
        /**
         * Switch implements ScreenTag, as Login and LoginVk do.
         */
        private val stringId: String = "w"
        override fun isReplace(): Boolean = isReplace
        override fun getId(): String = stringId

        override fun isDismissible(): Boolean = true

        override fun assignResult(result: SwitchResult?) {
            this.result = result
        }

        override fun getResult(): SwitchResult? = result

        /**
         * Only from, isReplace and result are written. initRequirements is left out, so it does
         * not survive a parcel round trip.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(from)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * initRequirements is not compared, so two Switch screens with different requirements are
         * equal if the parcelled fields match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Switch
            return from == other.from &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = from?.hashCode() ?: 0
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "Switch(" +
                    "from=$from, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }

        companion object CREATOR : Parcelable.Creator<Switch> {
            override fun createFromParcel(parcel: Parcel): Switch = with(parcel) {
                // initRequirements always comes back as null after unparcelling. Callers must set
                // it again if they need it.
                Switch(
                    readString(),
                    readInt() != 0,
                    readParcelable(SwitchResult::class.java.classLoader),
                    null
                )
            }

            override fun newArray(size: Int): Array<Switch?> = arrayOfNulls(size)
        }
    }

    /**
     * Has the same three optional strings as SocialPasswordLoginEnd but a different id and result
     * type.
     */
    class SocialPasswordLoginStart(
        private val email: String? = null,
        private val from: String? = null,
        private val serviceType: String? = null,
        private var isReplace: Boolean = false,
        private var result: SocialPasswordLoginStartResult? = null
    ) : Screen<SocialPasswordLoginStartResult>() {
        /**
         * The id "d" distinguishes this from SocialPasswordLoginEnd, which uses "f".
         */
        private val stringId: String = "d"
        override fun isReplace(): Boolean = isReplace
        override fun getId(): String = stringId

        override fun isDismissible(): Boolean = true

        override fun assignResult(result: SocialPasswordLoginStartResult?) {
            this.result = result
        }

        override fun getResult(): SocialPasswordLoginStartResult? = result

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SocialPasswordLoginStart> {
            /**
             * Reads three nullable strings, the replace flag, then the result, in the order
             * writeToParcel wrote them.
             */
            override fun createFromParcel(parcel: Parcel): SocialPasswordLoginStart = parcel.run {
                SocialPasswordLoginStart(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readParcelable(SocialPasswordLoginStartResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<SocialPasswordLoginStart?> = arrayOfNulls(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as SocialPasswordLoginStart
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "SocialPasswordLoginStart(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }
    }

    class SocialPasswordLoginEnd(
        private val email: String? = null,
        private val from: String? = null,
        private val serviceType: String? = null,
        private var isReplace: Boolean = false,
        private var result: SocialPasswordLoginEndResult? = null
    ) : Screen<SocialPasswordLoginEndResult>() {
        private val stringId: String = "f"
        override fun isReplace(): Boolean = isReplace
        override fun getId(): String = stringId

        override fun isDismissible(): Boolean = true

        override fun assignResult(result: SocialPasswordLoginEndResult?) {
            this.result = result
        }

        override fun getResult(): SocialPasswordLoginEndResult? = result

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(from)
            dest.writeString(serviceType)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SocialPasswordLoginEnd> {
            /**
             * Same layout as SocialPasswordLoginStart, with the result read as
             * SocialPasswordLoginEndResult.
             */
            override fun createFromParcel(parcel: Parcel): SocialPasswordLoginEnd = parcel.run {
                SocialPasswordLoginEnd(
                    readString(),
                    readString(),
                    readString(),
                    readInt() != 0,
                    readParcelable(SocialPasswordLoginEndResult::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<SocialPasswordLoginEnd?> = arrayOfNulls(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as SocialPasswordLoginEnd
            return email == other.email &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        override fun hashCode(): Int {
            var result1 = email?.hashCode() ?: 0
            result1 = 31 * result1 + (from?.hashCode() ?: 0)
            result1 = 31 * result1 + (serviceType?.hashCode() ?: 0)
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "SocialPasswordLoginEnd(" +
                    "email=$email, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }
    }

    /**
     * No parameter has a default, so callers must pass every value, including null for
     * initCommand.
     */
    class Registration(
        private val email: String?,
        private val age: String?,
        private val gender: String?,
        private val from: String?,
        private val serviceType: String?,
        private val isReplace: Boolean,
        private var result: RegistrationResult?,
        internal var initCommand: RegistrationScreenInitData?,
    ) : Screen<RegistrationResult>() {
        /**
         * The only multi-character id shown here.
         */
        private val stringId: String = "reg"
        override fun isReplace(): Boolean {
            return isReplace
        }

        override fun getId(): String {
            return stringId
        }

        override fun isDismissible(): Boolean {
            return true
        }

        override fun assignResult(result: RegistrationResult?) {
            this.result = result
        }

        override fun getResult(): RegistrationResult? {
            return result
        }

        /**
         * The parcel is nullable here. If it is null, nothing is written and no error is raised.
         * initCommand is never written.
         */
        override fun writeToParcel(parcel: Parcel?, flags: Int) {
            parcel?.apply {
                writeString(email)
                writeString(age)
                writeString(gender)
                writeString(from)
                writeString(serviceType)
                writeInt(if (isReplace) 1 else 0)
                writeParcelable(result, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Registration> {
            override fun createFromParcel(parcel: Parcel): Registration {
                return parcel.run {
                    // initCommand is always null after unparcelling, the same way Switch handles
                    // initRequirements.
                    Registration(
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readInt() != 0,
                        readParcelable(RegistrationResult::class.java.classLoader),
                        null
                    )
                }
            }

            override fun newArray(size: Int): Array<Registration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * initCommand is left out of equals, hashCode and toString, matching its absence from the
         * parcel.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as Registration
            return email == other.email &&
                    age == other.age &&
                    gender == other.gender &&
                    from == other.from &&
                    serviceType == other.serviceType &&
                    isReplace == other.isReplace &&
                    result == other.result
        }

        /**
         * The local variable named result hides the property, so the property is reached through
         * this.result.
         */
        override fun hashCode(): Int {
            var result = email?.hashCode() ?: 0
            result = 31 * result + (age?.hashCode() ?: 0)
            result = 31 * result + (gender?.hashCode() ?: 0)
            result = 31 * result + (from?.hashCode() ?: 0)
            result = 31 * result + (serviceType?.hashCode() ?: 0)
            result = 31 * result + isReplace.hashCode()
            result = 31 * result + (this.result?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Registration(" +
                    "email=$email, " +
                    "age=$age, " +
                    "gender=$gender, " +
                    "from=$from, " +
                    "serviceType=$serviceType, " +
                    "isReplace=$isReplace, " +
                    "result=$result)"
        }


    }
}
