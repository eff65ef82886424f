/*
 * Models the steps of a verification-code flow as linked states, where each state knows which
 * state should follow it. A caller moves forward with getOrCreateNext, or fixes a chosen successor
 * in advance with setNextState. Both of these set the successor's prevState back to the current
 * state. Most states fall back to NotReceive, and NotReceive leads to a fresh SmsWait. Parcelling
 * in both directions goes through CodeStateSerializer.
 */
package com.vk.auth.verification.base.states

import android.os.Parcel
import android.os.Parcelable

import com.vk.auth.verification.libverify.mobile.id.MobileIdScreenType

import java.util.concurrent.TimeUnit

sealed class CodeState : BaseCodeState() {

    /**
     * Set by getOrCreateNext and setNextState to the state that led here; unwrapNotReceive reads
     * it.
     */
    var prevState: CodeState? = null

    /**
     * For [NotReceive] returns the state it was created from, if any; otherwise this state.
     */
    fun unwrapNotReceive(): CodeState {
        return if (this is NotReceive) prevState ?: this else this
    }

    /**
     * Only setNextState assigns this. While it is null, getOrCreateNext builds a new successor on
     * every call and does not store it.
     */
    private var nextState: CodeState? = null

    /**
     * Called by getOrCreateNext only when no successor has been set, so it should return a new
     * instance each time.
     */
    protected abstract fun createNextState(): CodeState

    /**
     * Example: an SmsWait with no stored successor returns a new NotReceive with a one-minute
     * nextDelay and prevState pointing at that SmsWait. A second call yields another, distinct
     * NotReceive.
     */
    fun getOrCreateNext(): CodeState = nextState ?: createNextState().also {
        it.prevState = this
    }

    /**
     * The successor's back link is set before it is stored, so later getOrCreateNext calls return
     * this same linked object.
     */
    fun setNextState(nextCodeState: CodeState) {
        nextCodeState.prevState = this
        nextState = nextCodeState
    }

    /**
     * Overrides the base write so every subclass is written through CodeStateSerializer.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = writeState(this, parcel, flags)

    /**
     * The SmsWait created here starts its timer when it is created, uses nextDelay as its wait and
     * expects six digits. With the default, that wait is one minute.
     */
    class NotReceive(val nextDelay: Long = defaultTimeoutMillis) : CodeState() {
        override fun createNextState(): CodeState {
            return SmsWait(
                initTime = System.currentTimeMillis(),
                delay = nextDelay,
                digitsCount = 6
            )
        }
    }

    class CheckAccess(
        initTime: Long = System.currentTimeMillis(),
        delay: Long = defaultTimeoutMillis
    ) : WithTime(initTime = initTime, delay = delay) {
        /**
         * NotReceive(0) means a retry through SMS would get a zero delay.
         */
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    /**
     * The delay is fixed at 0, so only initTime and the digit count vary.
     */
    class AppWait(initTime: Long, override val digitsCount: Int) : WithTime(initTime = initTime, delay = 0) {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    /**
     * emailMask is nullable but defaults to an empty string.
     */
    class EmailWait(
        initTime: Long = System.currentTimeMillis(),
        delay: Long = defaultTimeoutMillis,
        override val digitsCount: Int = 6,
        val emailMask: String? = ""
    ) : WithTime(initTime = initTime, delay = delay) {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    class SmsWait(
        initTime: Long,
        delay: Long = defaultTimeoutMillis,
        override val digitsCount: Int = 6
    ) : WithTime(initTime = initTime, delay = delay) {
        override fun createNextState(): CodeState {
            // NotReceive() keeps the default nextDelay, so the following SmsWait waits one minute.
            return NotReceive()
        }
    }

    class VoiceCallWait(initTime: Long, delay: Long) : WithTime(initTime, delay) {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    /**
     * The delay defaults to zeroDelay, which is 0.
     */
    class PushWait(
        initTime: Long,
        delay: Long = zeroDelay,
        override val digitsCount: Int = 6
    ) : WithTime(initTime, delay) {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    class CallResetPreview(val userPhoneMask: String) : CodeState() {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    /**
     * This class is open so CallResetWithPhoneWait can reuse its timing and its default of four
     * digits.
     */
    open class CallResetWait(
        initTime: Long,
        delay: Long = defaultTimeoutMillis,
        override val digitsCount: Int = 4
    ) : WithTime(initTime, delay) {
        override fun createNextState(): CodeState {
            return NotReceive()
        }
    }

    /**
     * digitsCount is forwarded to the parent, which overrides the base value.
     */
    class CallResetWithPhoneWait(
        initTime: Long,
        delay: Long = defaultTimeoutMillis,
        digitsCount: Int = 4,
        val callerPhoneMask: String = ""
    ) : CallResetWait(initTime = initTime, delay = delay, digitsCount = digitsCount) {
        override fun createNextState(): CodeState {
            return NotReceive()
        }
    }

    /**
     * Where constructors default initTime, they use System.currentTimeMillis(). delay is in
     * milliseconds, as defaultTimeoutMillis is.
     */
    abstract class WithTime(val initTime: Long, val delay: Long) : CodeState()

    class MaxMessengerWait(
        initTime: Long,
        delay: Long = defaultTimeoutMillis,
        val maxMessengerHash: String,
        val maxMessengerOpenLink: String
    ) : WithTime(initTime, delay) {
        override fun createNextState(): CodeState {
            return NotReceive()
        }
    }

    class LibverifyMessengersPushWait(
        val messengerName: String,
        val messengerIconRes: Int?,
        val hideChangeMethod: Boolean = false
    ) : CodeState() {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    class Passkey(val isUniqueFactor: Boolean) : CodeState() {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    class MessengerRegistration(
        val messengerName: String,
        val messengerIconRes: Int?,
        val messengerId: String?
    ) : CodeState() {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    class MessengerLoading(
        val messengerName: String,
        val messengerIconRes: Int?,
        val messengerId: String?
    ) : CodeState() {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    /**
     * The start and end timestamps are stored as given and are not checked against each other.
     */
    class CallInWait(
        val phoneToCall: String,
        val phoneToCallStartTimeoutTimestamp: Long,
        val phoneToCallEndTimeoutTimestamp: Long,
        val userPhoneMask: String,
        val hasNextVerificationMethod: Boolean,
        val isMakeCallButtonEnabled: Boolean
    ) : CodeState() {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    class SmsInbox(
        val phoneToSms: String,
        val smsMessage: String,
        val timeoutSec: Int,
        val pollDelaySec: Long
    ) : CodeState() {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    class LibverifyMobileId(val screenType: MobileIdScreenType?) : CodeState() {
        override fun createNextState(): CodeState {
            return NotReceive(0)
        }
    }

    class MaxCodeWait(
        initTime: Long,
        delay: Long = defaultTimeoutMillis,
        override val digitsCount: Int = 6,
        val maxMessengerOpenLink: String,
        val isShowOpenMaxButton: Boolean,
        val openMaxButtonWasClicked: Boolean
    ) : WithTime(initTime = initTime, delay = delay) {
        override fun createNextState(): CodeState {
            return NotReceive()
        }
    }

    companion object {
        /**
         * One minute in milliseconds, which is 60000.
         */
        private val TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(1)
        /**
         * This is the default wait for the timed states and for NotReceive.nextDelay.
         */
        val defaultTimeoutMillis: Long get() = TIMEOUT_MILLIS
        val zeroDelay: Long get() = 0

        @JvmField
        val CREATOR: Parcelable.Creator<CodeState?> = CodeStateSerializer.CREATOR

        /**
         * writeToParcel on every CodeState reaches the serializer only through this method.
         */
        fun writeState(codeState: CodeState, parcel: Parcel, flags: Int) =
            CodeStateSerializer.write(codeState, parcel, flags)
    }
}
