/*
 * Flattens CodeState objects into an Android Parcel and rebuilds them. write emits an int tag
 * picked by the runtime subtype, then that subtype's own fields, then its prevState. CREATOR reads
 * the tag, hands the parcel to the matching private reader, and finally restores prevState. Parcel
 * data is positional, so each reader must consume exactly the value types, in exactly the order,
 * that its write branch produced, or every later read is shifted. Because prevState travels
 * through writeParcelable and readParcelable, a chain of earlier states is stored nested, each
 * link carrying its own tag.
 */
package com.vk.auth.verification.base.states

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.verification.libverify.mobile.id.MobileIdScreenType
import com.vk.superapp.core.extensions.readBooleanCompat
import com.vk.superapp.core.extensions.writeBooleanCompat

/**
 * Writes and reads CodeState as a tag-prefixed Parcel record. Tags 0 to 18 pair each subtype with
 * its field layout and must never be reused or renumbered.
 */
internal object CodeStateSerializer {

    /**
     * The only tag with a name; both the Passkey write branch and the matching read case use it,
     * so those two cannot drift apart.
     */
    private const val PASSKEY_TYPE = 8

    @JvmField
    val CREATOR: Parcelable.Creator<CodeState?> = object : Parcelable.Creator<CodeState?> {

        override fun createFromParcel(source: Parcel): CodeState? {

            // The first int is the subtype tag. For example, a parcel that starts with 1 is read
            // as SmsWait: a long, a long and an int, the same values write puts after tag 1. An
            // unrecognised tag yields null.
            val state: CodeState? = when (source.readInt()) {
                0 -> readAppWait(source)
                1 -> readSmsWait(source)
                2 -> readNotReceive(source)
                3 -> readVoiceCallWait(source)
                4 -> readCallResetWait(source)
                5 -> readEmailWait(source)
                6 -> readCallResetWithPhoneWait(source)
                7 -> readPushWait(source)
                PASSKEY_TYPE -> readPasskey(source)
                9 -> readCallInWait(source)
                10 -> readLibverifyMobileId(source)
                11 -> readCallResetPreview(source)
                12 -> readLibverifyMessengersPushWait(source)
                13 -> readMaxMessengerWait(source)
                14 -> readSmsInbox(source)
                15 -> readMaxCodeWait(source)
                16 -> readMessengerLoading(source)
                17 -> readMessengerRegistration(source)
                18 -> readCheckAccess(source)
                else -> null
            }

            // Read last because write appends prevState after the subtype's fields. A nested state
            // is rebuilt from its own tag, and the chain ends at a state that was written with a
            // null prevState.
            state?.prevState = source.readParcelable(CodeState::class.java.classLoader)

            return state
        }

        // Each slot starts as null, which matches the nullable element type.
        override fun newArray(size: Int): Array<CodeState?> = arrayOfNulls(size)

    }

    /**
     * Two longs, in the same order the tag 18 branch writes initTime and delay.
     */
    private fun readCheckAccess(source: Parcel): CodeState.CheckAccess {
        return CodeState.CheckAccess(source.readLong(), source.readLong())
    }

    /**
     * A long then an int, as written under tag 0; AppWait stores no delay.
     */
    private fun readAppWait(source: Parcel): CodeState.AppWait {
        return CodeState.AppWait(source.readLong(), source.readInt())
    }

    /**
     * SmsWait, PushWait and CallResetWait share this long, long, int layout; only the tag (1, 7 or
     * 4) tells them apart.
     */
    private fun readSmsWait(source: Parcel): CodeState.SmsWait {
        return CodeState.SmsWait(source.readLong(), source.readLong(), source.readInt())
    }

    private fun readPushWait(source: Parcel): CodeState.PushWait {
        return CodeState.PushWait(source.readLong(), source.readLong(), source.readInt())
    }

    /**
     * NotReceive carries a single long, nextDelay.
     */
    private fun readNotReceive(source: Parcel): CodeState.NotReceive {
        return CodeState.NotReceive(source.readLong())
    }

    private fun readVoiceCallWait(source: Parcel): CodeState.VoiceCallWait {
        return CodeState.VoiceCallWait(source.readLong(), source.readLong())
    }

    private fun readCallResetWait(source: Parcel): CodeState.CallResetWait {
        return CodeState.CallResetWait(source.readLong(), source.readLong(), source.readInt())
    }

    /**
     * The trailing string is callerPhoneMask; if it was written as null, orEmpty turns it into ""
     * on the way back.
     */
    private fun readCallResetWithPhoneWait(source: Parcel): CodeState.CallResetWithPhoneWait {
        return CodeState.CallResetWithPhoneWait(source.readLong(), source.readLong(), source.readInt(), source.readString().orEmpty())
    }

    /**
     * emailMask skips orEmpty, so a null mask comes back as null rather than "".
     */
    private fun readEmailWait(source: Parcel): CodeState.EmailWait {
        return CodeState.EmailWait(source.readLong(), source.readLong(), source.readInt(), emailMask = source.readString())
    }

    /**
     * Only isUniqueFactor is stored, as one boolean; any other constructor parameter takes its
     * default value.
     */
    private fun readPasskey(source: Parcel): CodeState.Passkey {
        return CodeState.Passkey(isUniqueFactor = source.readBooleanCompat())
    }

    private fun readLibverifyMobileId(source: Parcel): CodeState.LibverifyMobileId {
        // The value may be null; a null written by the tag 10 branch comes back as null.
        val screenType: MobileIdScreenType? = source.readParcelable(MobileIdScreenType::class.java.classLoader)
        return CodeState.LibverifyMobileId(screenType)
    }

    /**
     * Kotlin evaluates named arguments in the order they are written, so this list is the read
     * order. It must mirror the tag 9 branch: string, long, long, string, boolean, boolean.
     */
    private fun readCallInWait(source: Parcel): CodeState.CallInWait {
        return CodeState.CallInWait(
            phoneToCall = source.readString().orEmpty(),
            phoneToCallStartTimeoutTimestamp = source.readLong(),
            phoneToCallEndTimeoutTimestamp = source.readLong(),
            userPhoneMask = source.readString().orEmpty(),
            hasNextVerificationMethod = source.readBooleanCompat(),
            isMakeCallButtonEnabled = source.readBooleanCompat()
        )
    }

    /**
     * The single string is the phone mask; a null mask becomes "".
     */
    private fun readCallResetPreview(source: Parcel): CodeState.CallResetPreview {
        return CodeState.CallResetPreview(userPhoneMask = source.readString().orEmpty())
    }

    /**
     * messengerIconRes is written as -1 when it is null, and readInt hands that -1 straight back.
     * A null icon therefore returns as -1, not as null.
     */
    private fun readLibverifyMessengersPushWait(source: Parcel): CodeState.LibverifyMessengersPushWait {
        return CodeState.LibverifyMessengersPushWait(
            messengerName = source.readString().orEmpty(),
            messengerIconRes = source.readInt(),
            hideChangeMethod = source.readBooleanCompat()
        )
    }

    /**
     * Two longs, then the hash and the link strings; either string comes back as "" if it was
     * written as null.
     */
    private fun readMaxMessengerWait(source: Parcel): CodeState.MaxMessengerWait {
        return CodeState.MaxMessengerWait(
            initTime = source.readLong(),
            delay = source.readLong(),
            maxMessengerHash = source.readString().orEmpty(),
            maxMessengerOpenLink = source.readString().orEmpty()
        )
    }

    /**
     * timeoutSec is an int and pollDelaySec is a long. Reading them in the other order would
     * consume the wrong byte widths and misalign everything after them.
     */
    private fun readSmsInbox(source: Parcel): CodeState.SmsInbox {
        return CodeState.SmsInbox(
            smsMessage = source.readString().orEmpty(),
            phoneToSms = source.readString().orEmpty(),
            timeoutSec = source.readInt(),
            pollDelaySec = source.readLong()
        )
    }

    /**
     * The two booleans come last, isShowOpenMaxButton before openMaxButtonWasClicked, as in the
     * tag 15 branch.
     */
    private fun readMaxCodeWait(source: Parcel): CodeState.MaxCodeWait {
        return CodeState.MaxCodeWait(
            initTime = source.readLong(),
            delay = source.readLong(),
            digitsCount = source.readInt(),
            maxMessengerOpenLink = source.readString().orEmpty(),
            isShowOpenMaxButton = source.readBooleanCompat(),
            openMaxButtonWasClicked = source.readBooleanCompat()
        )
    }

    /**
     * Same layout as MessengerRegistration. A null icon arrives as -1, while messengerId stays
     * nullable because it has no orEmpty.
     */
    private fun readMessengerLoading(source: Parcel): CodeState.MessengerLoading {
        return CodeState.MessengerLoading(
            messengerName = source.readString().orEmpty(),
            messengerIconRes = source.readInt(),
            messengerId = source.readString()
        )
    }

    /**
     * Identical field layout to MessengerLoading; only tag 17 distinguishes the two.
     */
    private fun readMessengerRegistration(source: Parcel): CodeState.MessengerRegistration {
        return CodeState.MessengerRegistration(
            messengerName = source.readString().orEmpty(),
            messengerIconRes = source.readInt(),
            messengerId = source.readString()
        )
    }

    /**
     * flags is passed on to each nested writeParcelable call, for screenType and for prevState.
     */
    fun write(codeState: CodeState, dest: Parcel, flags: Int) {
        // The branches are tested top to bottom, and the first matching type check wins. A subtype
        // listed in none of them reaches else and returns before anything is written, neither a
        // tag nor a prevState.
        when (codeState) {
            is CodeState.AppWait -> {
                dest.writeInt(0)
                dest.writeLong(codeState.initTime)
                dest.writeInt(codeState.digitsCount)
            }
            is CodeState.SmsWait -> {
                dest.writeInt(1)
                dest.writeLong(codeState.initTime)
                dest.writeLong(codeState.delay)
                dest.writeInt(codeState.digitsCount)
            }
            is CodeState.PushWait -> {
                dest.writeInt(7)
                dest.writeLong(codeState.initTime)
                dest.writeLong(codeState.delay)
                dest.writeInt(codeState.digitsCount)
            }
            is CodeState.NotReceive -> {
                dest.writeInt(2)
                dest.writeLong(codeState.nextDelay)
            }
            is CodeState.VoiceCallWait -> {
                dest.writeInt(3)
                dest.writeLong(codeState.initTime)
                dest.writeLong(codeState.delay)
            }
            is CodeState.CallResetWithPhoneWait -> {
                dest.writeInt(6)
                dest.writeLong(codeState.initTime)
                dest.writeLong(codeState.delay)
                dest.writeInt(codeState.digitsCount)
                dest.writeString(codeState.callerPhoneMask)
            }
            is CodeState.CallResetWait -> {
                dest.writeInt(4)
                dest.writeLong(codeState.initTime)
                dest.writeLong(codeState.delay)
                dest.writeInt(codeState.digitsCount)
            }
            is CodeState.EmailWait -> {
                dest.writeInt(5)
                dest.writeLong(codeState.initTime)
                dest.writeLong(codeState.delay)
                dest.writeInt(codeState.digitsCount)
                dest.writeString(codeState.emailMask)
            }
            is CodeState.Passkey -> {
                dest.writeInt(PASSKEY_TYPE)
                dest.writeBooleanCompat(codeState.isUniqueFactor)
            }
            is CodeState.LibverifyMobileId -> {
                dest.writeInt(10)
                dest.writeParcelable(codeState.screenType, flags)
            }
            is CodeState.CallInWait -> {
                dest.writeInt(9)
                dest.writeString(codeState.phoneToCall)
                dest.writeLong(codeState.phoneToCallStartTimeoutTimestamp)
                dest.writeLong(codeState.phoneToCallEndTimeoutTimestamp)
                dest.writeString(codeState.userPhoneMask)
                dest.writeBooleanCompat(codeState.hasNextVerificationMethod)
                dest.writeBooleanCompat(codeState.isMakeCallButtonEnabled)
            }
            is CodeState.CallResetPreview -> {
                dest.writeInt(11)
                dest.writeString(codeState.userPhoneMask)
            }
            is CodeState.LibverifyMessengersPushWait -> {
                dest.writeInt(12)
                dest.writeString(codeState.messengerName)
                // A null icon resource is written as -1 because Parcel.writeInt takes a non-null
                // Int.
                dest.writeInt(codeState.messengerIconRes ?: -1)
                dest.writeBooleanCompat(codeState.hideChangeMethod)
            }
            is CodeState.MaxMessengerWait -> {
                dest.writeInt(13)
                dest.writeLong(codeState.initTime)
                dest.writeLong(codeState.delay)
                dest.writeString(codeState.maxMessengerHash)
                dest.writeString(codeState.maxMessengerOpenLink)
            }
            is CodeState.SmsInbox -> {
                dest.writeInt(14)
                dest.writeString(codeState.smsMessage)
                dest.writeString(codeState.phoneToSms)
                dest.writeInt(codeState.timeoutSec)
                dest.writeLong(codeState.pollDelaySec)
            }
            is CodeState.MaxCodeWait -> {
                dest.writeInt(15)
                dest.writeLong(codeState.initTime)
                dest.writeLong(codeState.delay)
                dest.writeInt(codeState.digitsCount)
                dest.writeString(codeState.maxMessengerOpenLink)
                dest.writeBooleanCompat(codeState.isShowOpenMaxButton)
                dest.writeBooleanCompat(codeState.openMaxButtonWasClicked)
            }
            is CodeState.MessengerLoading -> {
                dest.writeInt(16)
                dest.writeString(codeState.messengerName)
                dest.writeInt(codeState.messengerIconRes ?: -1)
                dest.writeString(codeState.messengerId)
            }
            is CodeState.MessengerRegistration -> {
                dest.writeInt(17)
                dest.writeString(codeState.messengerName)
                dest.writeInt(codeState.messengerIconRes ?: -1)
                dest.writeString(codeState.messengerId)
            }
            is CodeState.CheckAccess -> {
                // CheckAccess writes initTime and then delay, the order readCheckAccess expects.
                dest.writeInt(18)
                dest.writeLong(codeState.initTime)
                dest.writeLong(codeState.delay)
            }
            else -> return
        }
        // The previous state follows the fields of every known state
        dest.writeParcelable(codeState.prevState, flags)
    }

}
