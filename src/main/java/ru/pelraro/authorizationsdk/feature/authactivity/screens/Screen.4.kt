package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.feature.enterphone.presentation.EnterPhoneResult
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.ExternalAccountMigrationResult
import ru.pelraro.authorizationsdk.feature.google.common.presentation.GoogleResult
import ru.pelraro.authorizationsdk.feature.phone.entercode.presentation.EnterPhoneCodeResult
import ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation.EnterEmailCodeAfterListAccResult
import ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.RalnoLinResult

// Screens of the authorization flow; each keeps its own result, dismiss flag and parcel creator.
sealed class Screen<R> : Parcelable {

    /**
     * Navigates to the Google sign-in step. It is never dismissible, and the result stays null
     * until assignResult is called.
     */
    class GoogleNative(
        val hint: String = "",
        val xmailMigrationFrom: String = "",
        private val isReplace: Boolean = false,
        private var result: GoogleResult? = null
    ) : Screen<GoogleResult>() {

        /**
         * Not written to the parcel, so a restored instance falls back to this value. It is also
         * left out of equals and hashCode.
         */
        private var isCancelable = false
        /**
         * The id is fixed per class, not per instance, so two GoogleNative screens with different
         * hints share the id "G".
         */
        private val tag = "G"

        override fun getId(): String = tag

        override fun getResult(): GoogleResult? = result

        override fun isReplace(): Boolean = isReplace

        override fun isDismissible(): Boolean = isCancelable

        override fun describeContents(): Int = 0

        /**
         * This mutates a field that takes part in equals and hashCode. An instance stored in a
         * hash-based set or map under its old hash can no longer be found after this call.
         */
        override fun assignResult(result: GoogleResult?) {
            this.result = result
        }

        /**
         * Compares every parcelled field, including the mutable result. Two screens that differ
         * only in their result are therefore unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is GoogleNative) return false

            if (hint != other.hint) return false
            if (xmailMigrationFrom != other.xmailMigrationFrom) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        /**
         * Combines the fields in the same order equals compares them, each step as 31 * previous +
         * next. A null result contributes 0.
         */
        override fun hashCode(): Int {
            var result1 = hint.hashCode()
            result1 = 31 * result1 + xmailMigrationFrom.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "GoogleNative(hint=$hint, xmailMigrationFrom=$xmailMigrationFrom, isReplace=$isReplace, result=$result)"
        }

        /**
         * The field order here must match createFromParcel exactly. Parcel values are read back by
         * position, not by name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeString(xmailMigrationFrom)
            // Written as an int because the read side turns any non-zero value back into true.
            dest.writeInt(if (isReplace) 1 else 0)
            // result may be null. readParcelable then yields null again, which matches the
            // constructor default.
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR : Parcelable.Creator<GoogleNative> {
            /**
             * readString()!! throws if a null string was written. writeToParcel only writes the
             * non-null hint and xmailMigrationFrom, so a parcel it produced never hits that.
             */
            override fun createFromParcel(parcel: Parcel): GoogleNative {
                return GoogleNative(
                    hint = parcel.readString()!!,
                    xmailMigrationFrom = parcel.readString()!!,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(GoogleNative::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<GoogleNative?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds only the replace flag and the result, so its parcel is just one int followed by one
     * Parcelable.
     */
    class EnterPhone(
        private val isReplace: Boolean = false,
        private var result: EnterPhoneResult? = null
    ) : Screen<EnterPhoneResult>() {
        private var isCancelable = false
        /**
         * "E" differs from ExternalAccMigration's "e" only by case, so any comparison of ids must
         * stay case-sensitive.
         */
        private val tag = "E"

        override fun isReplace(): Boolean = isReplace

        override fun isDismissible(): Boolean = isCancelable

        override fun getId(): String = tag

        override fun getResult(): EnterPhoneResult? = result

        override fun describeContents(): Int = 0


        override fun assignResult(result: EnterPhoneResult?) {
            this.result = result
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is EnterPhone) return false

            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EnterPhone(isReplace=$isReplace, result=$result)"
        }

        /**
         * The order is isReplace first, then result, and createFromParcel reads them back in the
         * same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR : Parcelable.Creator<EnterPhone> {
            override fun createFromParcel(parcel: Parcel): EnterPhone {
                return EnterPhone(
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(EnterPhone::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<EnterPhone?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the Google and phone-entry screens, this step is always dismissible.
     */
    class EnterPhoneCode(
        val codeReceiveType: Int = -1,
        private val isReplace: Boolean = false,
        private var result: EnterPhoneCodeResult? = null
    ) : Screen<EnterPhoneCodeResult>() {
        /**
         * Declared val, so dismissibility of this screen cannot change at runtime.
         */
        private val isCancelable = true
        private val tag = "EC"

        override fun isReplace(): Boolean = isReplace

        override fun isDismissible(): Boolean = isCancelable

        override fun getId(): String = tag

        override fun getResult(): EnterPhoneCodeResult? = result


        override fun describeContents(): Int = 0

        override fun assignResult(result: EnterPhoneCodeResult?) {
            this.result = result
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is EnterPhoneCode) return false

            if (codeReceiveType != other.codeReceiveType) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        /**
         * With codeReceiveType = -1, isReplace = false and a null result, this gives 31 * (31 * -1
         * + 1237) + 0 = 37386, because false.hashCode() is 1237.
         */
        override fun hashCode(): Int {
            var result1 = codeReceiveType.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EnterPhoneCode(codeReceiveType=$codeReceiveType, isReplace=$isReplace, result=$result)"
        }

        /**
         * The order is the int type, then the replace flag, then the result, and it must match
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(codeReceiveType)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR : Parcelable.Creator<EnterPhoneCode> {
            override fun createFromParcel(parcel: Parcel): EnterPhoneCode {
                return EnterPhoneCode(
                    codeReceiveType = parcel.readInt(),
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(EnterPhoneCode::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<EnterPhoneCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * url has no default, so every caller must supply it. It is written with writeString and read
     * back with a non-null assertion.
     */
    class EsiaAuthScreen(
        val url: String,
        private val isReplace: Boolean = false,
        private var result: RalnoLinResult? = null
    ) : Screen<RalnoLinResult>() {
        /**
         * Unlike the other screens, this id is more than one or two letters.
         */
        private val tag = "Esia"

        private var isCancelable = false

        override fun getResult(): RalnoLinResult? = result

        override fun isReplace(): Boolean = isReplace

        override fun isDismissible(): Boolean = isCancelable

        override fun getId(): String = tag

        override fun describeContents(): Int = 0

        override fun assignResult(result: RalnoLinResult?) {
            this.result = result
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is EsiaAuthScreen) return false

            if (url != other.url) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = url.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EsiaAuthScreen(url=$url, isReplace=$isReplace, result=$result)"
        }

        /**
         * The url is written first because createFromParcel reads it first.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR : Parcelable.Creator<EsiaAuthScreen> {
            override fun createFromParcel(parcel: Parcel): EsiaAuthScreen {
                return EsiaAuthScreen(
                    url = parcel.readString()!!,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(EsiaAuthScreen::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<EsiaAuthScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Dismissible like EnterPhoneCode, and its one extra field is a boolean, stored in the parcel
     * as an int.
     */
    class EnterEmailCodeAfterListAcc(
        val shouldResendCode: Boolean = false,
        private val isReplace: Boolean = false,
        private var result: EnterEmailCodeAfterListAccResult? = null
    ) : Screen<EnterEmailCodeAfterListAccResult>() {

        private val isCancelable = true
        private val tag = "EECAL"

        override fun getResult(): EnterEmailCodeAfterListAccResult? = result

        override fun isReplace(): Boolean = isReplace

        override fun isDismissible(): Boolean = isCancelable

        override fun describeContents(): Int = 0

        override fun assignResult(result: EnterEmailCodeAfterListAccResult?) {
            this.result = result
        }

        override fun getId(): String = tag

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnterEmailCodeAfterListAcc) return false

            if (shouldResendCode != other.shouldResendCode) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = shouldResendCode.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EnterEmailCodeAfterListAcc(shouldResendCode=$shouldResendCode, isReplace=$isReplace, result=$result)"
        }

        /**
         * Two boolean ints are followed by the result. Swapping the two writes would silently swap
         * the flags on restore, since both are plain ints.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (shouldResendCode) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object CREATOR :
            android.os.Parcelable.Creator<EnterEmailCodeAfterListAcc> {
            override fun createFromParcel(parcel: android.os.Parcel): EnterEmailCodeAfterListAcc {
                // The with receiver is unused, because every read goes through parcel explicitly.
                return kotlin.with(parcel) {
                    EnterEmailCodeAfterListAcc(
                        shouldResendCode = parcel.readInt() != 0,
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(
                            EnterEmailCodeAfterListAcc::class.java.classLoader
                        )
                    )
                }
            }

            override fun newArray(size: Int): Array<EnterEmailCodeAfterListAcc?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * mode, email and isNeedChangeInsets have no defaults and are required at construction. Only
     * isReplace and result are optional.
     */
    class ExternalAccMigration(
        val mode: String,
        val email: String,
        val isNeedChangeInsets: Boolean,
        private val isReplace: Boolean = false,
        private var result: ExternalAccountMigrationResult? = null
    ) : Screen<ExternalAccountMigrationResult>() {

        private var isCancelable = false
        /**
         * A lowercase "e", distinct from EnterPhone's "E".
         */
        private val tag = "e"

        override fun isReplace(): Boolean = isReplace

        override fun isDismissible(): Boolean = isCancelable

        override fun describeContents(): Int = 0

        override fun assignResult(result: ExternalAccountMigrationResult?) {
            this.result = result
        }

        /**
         * isNeedChangeInsets takes part in equality even though it is a layout flag rather than
         * flow data.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true

            if (other !is ExternalAccMigration) return false

            if (mode != other.mode) return false
            if (email != other.email) return false
            if (isNeedChangeInsets != other.isNeedChangeInsets) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = mode.hashCode()
            result1 = 31 * result1 + email.hashCode()
            result1 = 31 * result1 + isNeedChangeInsets.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "ExternalAccMigration(mode=$mode, email=$email, isNeedChangeInsets=$isNeedChangeInsets, isReplace=$isReplace, result=$result)"
        }

        /**
         * The order is the two strings, then the two boolean ints, then the result, and
         * createFromParcel follows the same sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mode)
            dest.writeString(email)
            dest.writeInt(if (isNeedChangeInsets) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun getResult(): ExternalAccountMigrationResult? = result

        override fun getId(): String = tag

        companion object CREATOR : Parcelable.Creator<ExternalAccMigration> {
            /**
             * Both strings are read with !!. This relies on writeToParcel having written the
             * non-null mode and email properties.
             */
            override fun createFromParcel(parcel: Parcel): ExternalAccMigration {
                return ExternalAccMigration(
                    mode = parcel.readString()!!,
                    email = parcel.readString()!!,
                    isNeedChangeInsets = parcel.readInt() != 0,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(ExternalAccMigration::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ExternalAccMigration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
