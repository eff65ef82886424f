package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.feature.customserver.presentation.CustomServerResult
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud.CreateCloudResult
import ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation.CodeReceiveTypeDialogResult
import ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation.CodeReceiveTypeFromEmailDialogResult
import ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation.EnterEmailCodeResult

/**
 * Each subclass stores its own result of type R and its own isReplace flag. Each one parcels only
 * its constructor values.
 */
sealed class Screen<R> : Parcelable {
    /**
     * This is not written to any parcel and not part of equals or hashCode, so a screen rebuilt
     * from a parcel always starts with false.
     */
    var isCancelable: Boolean = false

    class CustomServer(
        val login: String,
        val password: String,
        val serviceType: String,
        private val isForImapOnly: Boolean = false,
        private val needCaptcha: Boolean = false,
        private val isReplace: Boolean = false,
        private var result: CustomServerResult? = null
    ) : Screen<CustomServerResult>() {
        /**
         * This is always false, so isDismissible on this screen always returns false. The other
         * screens return true.
         */
        private var isTerminal = false
        /**
         * getId returns this constant. Each screen type keeps its own distinct value.
         */
        private val screenId = "c"

        fun isForImapOnly() = isForImapOnly

        fun isNeedCaptcha() = needCaptcha

        override fun isDismissible() = isTerminal
        override fun isReplace() = isReplace
        override fun getId() = screenId
        override fun getResult() = result
        override fun setResult(result: CustomServerResult?) {
            this.result = result
        }

        override fun describeContents() = 0

        /**
         * Field order here is the wire format and must match createFromParcel exactly. Booleans go
         * out as 1 or 0, and the nullable result goes last.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(password)
            dest.writeString(serviceType)
            dest.writeInt(if (isForImapOnly) 1 else 0)
            dest.writeInt(if (needCaptcha) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }
        /**
         * This compares every constructor value, including the mutable result. Calling setResult
         * changes both equality and hashCode, so an instance stored in a hash-based collection can
         * no longer be found after its result is set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomServer) return false

            if (login != other.login) return false
            if (password != other.password) return false
            if (serviceType != other.serviceType) return false
            if (isForImapOnly != other.isForImapOnly) return false
            if (needCaptcha != other.needCaptcha) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        /**
         * This uses the same fields as equals, combined with the usual 31 multiplier. For example,
         * 31 * h + x, with a null result adding 0. Int overflow just wraps, which is harmless for
         * a hash.
         */
        override fun hashCode(): Int {
            var result1 = login.hashCode()
            result1 = 31 * result1 + password.hashCode()
            result1 = 31 * result1 + serviceType.hashCode()
            result1 = 31 * result1 + isForImapOnly.hashCode()
            result1 = 31 * result1 + needCaptcha.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        /**
         * Every field, including password, appears verbatim in this string.
         */
        override fun toString(): String {
            return "CustomServer(login=$login, password=$password, serviceType=$serviceType, isForImapOnly=$isForImapOnly, needCaptcha=$needCaptcha, isReplace=$isReplace, result=$result)"
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomServer> = CustomServerCreator()
        }

        class CustomServerCreator: Parcelable.Creator<CustomServer> {
            override fun createFromParcel(parcel: Parcel): CustomServer {
                // Reads must follow the order of writeToParcel. The `!!` throws if a null string
                // was written, so login, password and serviceType must never be null when
                // parcelled.
                return CustomServer(
                    login = parcel.readString()!!,
                    password = parcel.readString()!!,
                    serviceType = parcel.readString()!!,
                    isForImapOnly = parcel.readInt() != 0,
                    needCaptcha = parcel.readInt() != 0,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(CustomServer::class.java.classLoader),
                )
            }

            /**
             * The Parcelable contract needs an array sized for `size` entries. The entries stay
             * null until the framework fills them.
             */
            override fun newArray(size: Int): Array<CustomServer?> {
                return arrayOfNulls(size)
            }

        }
    }

    class CreateCloud(
        private val isReplace: Boolean = false,
        private var result: CreateCloudResult? = null
    ) : Screen<CreateCloudResult>() {

        /**
         * This screen is always dismissible.
         */
        private val isTerminal = true
        private val screenId = "CC"

        override fun isDismissible() = isTerminal
        override fun isReplace() = isReplace
        override fun getId() = screenId
        override fun getResult() = result
        override fun setResult(result: CreateCloudResult?) {
            this.result = result
        }

        override fun toString(): String {
            return "CreateCloud(isReplace=$isReplace, result=$result)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CreateCloud) return false

            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun describeContents() = 0
        /**
         * This writes isReplace as an int, then the result. createFromParcel reads them back in
         * the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<CreateCloud> = CreateCloudCreator()
        }

        class CreateCloudCreator: Parcelable.Creator<CreateCloud> {
            /**
             * The order must match writeToParcel. Any nonzero int reads back as true.
             */
            override fun createFromParcel(parcel: Parcel): CreateCloud {
                return CreateCloud(
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(CreateCloud::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<CreateCloud?> {
                return arrayOfNulls(size)
            }
        }
    }

    class EnterEmailCode(
        private val shouldSwitchToSms: Boolean = false,
        private val shouldResendCode: Boolean = false,
        private val isReplace: Boolean = false,
        private var result: EnterEmailCodeResult? = null
    ) : Screen<EnterEmailCodeResult>() {
        /**
         * This screen is always dismissible.
         */
        private val isTerminal = true
        private val screenId = "EEC"

        override fun isDismissible() = isTerminal
        override fun isReplace() = isReplace

        override fun getResult() = result
        override fun setResult(result: EnterEmailCodeResult?) {
            this.result = result
        }

        override fun getId() = screenId

        fun shouldSwitchToSms() = shouldSwitchToSms
        fun shouldResendCode() = shouldResendCode

        override fun describeContents() = 0
        /**
         * There are three flags in constructor order, then the result. Reordering any of them
         * silently swaps values on restore.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (shouldSwitchToSms) 1 else 0)
            dest.writeInt(if (shouldResendCode) 1 else 0)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        /**
         * The result is part of equality, so setResult changes equals and hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnterEmailCode) return false

            if (shouldSwitchToSms != other.shouldSwitchToSms) return false
            if (shouldResendCode != other.shouldResendCode) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        override fun hashCode(): Int {
            var result1 = shouldSwitchToSms.hashCode()
            result1 = 31 * result1 + shouldResendCode.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "EnterEmailCode(shouldSwitchToSms=$shouldSwitchToSms, shouldResendCode=$shouldResendCode, isReplace=$isReplace, result=$result)"
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<EnterEmailCode> = EnterEmailCodeCreator()
        }

        class EnterEmailCodeCreator: Parcelable.Creator<EnterEmailCode> {
            override fun createFromParcel(parcel: Parcel): EnterEmailCode {
                // This reads shouldSwitchToSms, shouldResendCode and isReplace in the order they
                // were written, then the result.
                return EnterEmailCode(
                    shouldSwitchToSms = parcel.readInt() != 0,
                    shouldResendCode = parcel.readInt() != 0,
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(EnterEmailCode::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<EnterEmailCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    class CodeReceiveTypeFromEmailDialog(
        private val isReplace: Boolean = false,
        private var result: CodeReceiveTypeFromEmailDialogResult? = null
    ) : Screen<CodeReceiveTypeFromEmailDialogResult>() {

        /**
         * This screen is always dismissible.
         */
        private val isTerminal = true
        private val screenId = "CRTFED"

        override fun isDismissible() = isTerminal
        override fun isReplace() = isReplace

        override fun getId() = screenId
        override fun getResult() = result
        override fun setResult(result: CodeReceiveTypeFromEmailDialogResult?) {
            this.result = result
        }
        /**
         * Equality covers isReplace and the mutable result.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CodeReceiveTypeFromEmailDialog) return false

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
            return "CodeReceiveTypeFromEmailDialog(isReplace=$isReplace, result=$result)"
        }

        override fun describeContents() = 0
        /**
         * The write order here is what createFromParcel below expects.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<CodeReceiveTypeFromEmailDialog> = CodeReceiveTypeFromEmailDialogCreator()
        }

        class CodeReceiveTypeFromEmailDialogCreator: Parcelable.Creator<CodeReceiveTypeFromEmailDialog> {
            override fun createFromParcel(parcel: Parcel): CodeReceiveTypeFromEmailDialog {
                // This mirrors writeToParcel, reading the int flag first and then the nullable
                // result.
                return CodeReceiveTypeFromEmailDialog(
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(CodeReceiveTypeFromEmailDialog::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<CodeReceiveTypeFromEmailDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * hasSmsInfo and hasWaitCallInfo have no defaults, so callers must always pass them. The
     * delays default to 0 and receiveType defaults to -1.
     */
    class CodeReceiveTypeDialog(
        val hasSmsInfo: Boolean,
        val smsDelayFrom: Long = 0,
        val smsDelay: Long = 0,
        val hasWaitCallInfo: Boolean,
        val callDelayFrom: Long = 0,
        val callDelay: Long = 0,
        val receiveType: Int = -1,
        private val isReplace: Boolean = false,
        private var result: CodeReceiveTypeDialogResult? = null
    ) : Screen<CodeReceiveTypeDialogResult>() {
        /**
         * This screen is always dismissible.
         */
        private val isTerminal = true
        private val screenId = "CRTD"

        override fun isDismissible() = isTerminal
        override fun isReplace() = isReplace

        override fun getId() = screenId
        override fun getResult() = result
        override fun setResult(result: CodeReceiveTypeDialogResult?) {
            this.result = result
        }

        override fun describeContents() = 0
        /**
         * The layout is int, long, long, int, long, long, int, int, then parcelable. A mismatch in
         * type or order with createFromParcel shifts every later read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (hasSmsInfo) 1 else 0)
            dest.writeLong(smsDelayFrom)
            dest.writeLong(smsDelay)
            dest.writeInt(if (hasWaitCallInfo) 1 else 0)
            dest.writeLong(callDelayFrom)
            dest.writeLong(callDelay)
            dest.writeInt(receiveType)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CodeReceiveTypeDialog) return false

            if (hasSmsInfo != other.hasSmsInfo) return false
            if (smsDelayFrom != other.smsDelayFrom) return false
            if (smsDelay != other.smsDelay) return false
            if (hasWaitCallInfo != other.hasWaitCallInfo) return false
            if (callDelayFrom != other.callDelayFrom) return false
            if (callDelay != other.callDelay) return false
            if (receiveType != other.receiveType) return false
            if (isReplace != other.isReplace) return false
            if (result != other.result) return false

            return true
        }

        /**
         * This covers all nine values compared in equals. Long.hashCode folds the high and low 32
         * bits together, so two different delays may share a hash.
         */
        override fun hashCode(): Int {
            var result1 = hasSmsInfo.hashCode()
            result1 = 31 * result1 + smsDelayFrom.hashCode()
            result1 = 31 * result1 + smsDelay.hashCode()
            result1 = 31 * result1 + hasWaitCallInfo.hashCode()
            result1 = 31 * result1 + callDelayFrom.hashCode()
            result1 = 31 * result1 + callDelay.hashCode()
            result1 = 31 * result1 + receiveType.hashCode()
            result1 = 31 * result1 + isReplace.hashCode()
            result1 = 31 * result1 + (result?.hashCode() ?: 0)
            return result1
        }

        override fun toString(): String {
            return "CodeReceiveTypeDialog(hasSmsInfo=$hasSmsInfo, smsDelayFrom=$smsDelayFrom, smsDelay=$smsDelay, hasWaitCallInfo=$hasWaitCallInfo, callDelayFrom=$callDelayFrom, callDelay=$callDelay, receiveType=$receiveType, isReplace=$isReplace, result=$result)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CodeReceiveTypeDialog> = CodeReceiveTypeDialogCreator()
        }

        class CodeReceiveTypeDialogCreator : Parcelable.Creator<CodeReceiveTypeDialog> {
            override fun createFromParcel(parcel: Parcel): CodeReceiveTypeDialog {
                // Reads must use the same types in the same order as writeToParcel. Using readInt
                // where a long was written would misalign everything after it.
                return CodeReceiveTypeDialog(
                    hasSmsInfo = parcel.readInt() != 0,
                    smsDelayFrom = parcel.readLong(),
                    smsDelay = parcel.readLong(),
                    hasWaitCallInfo = parcel.readInt() != 0,
                    callDelayFrom = parcel.readLong(),
                    callDelay = parcel.readLong(),
                    receiveType = parcel.readInt(),
                    isReplace = parcel.readInt() != 0,
                    result = parcel.readParcelable(CodeReceiveTypeDialog::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<CodeReceiveTypeDialog?> {
                return arrayOfNulls(size)
            }

        }
    }
}
