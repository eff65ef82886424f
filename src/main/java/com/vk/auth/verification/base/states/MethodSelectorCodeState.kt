/*
 * Defines the states of a verification-method selector and how each one is written to and rebuilt
 * from an Android Parcel. Every concrete state has a writeToParcel and a static CREATOR, and the
 * CREATOR must read values in exactly the order writeToParcel wrote them, since a Parcel holds no
 * field names. States with no data write a single int marker, and the creator reads it back and
 * discards it. Nullable values other than strings are written as an int presence flag followed by
 * the value. The two Max states share a nullable timer end timestamp through an intermediate
 * sealed base.
 */
package com.vk.auth.verification.base.states

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.verification.libverify.mobile.id.MobileIdScreenType

/**
 * Being sealed, all direct subtypes are declared here, so a `when` over this type can cover every
 * state. Each subtype must keep its write and read sequences in step.
 */
sealed class MethodSelectorCodeState : BaseCodeState() {

    /**
     * Carries no data. Its parcel form is just the int 1, so one Reserve always takes up one int
     * slot.
     */
    class Reserve : MethodSelectorCodeState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Reserve> {

                override fun createFromParcel(parcel: Parcel): Reserve {
                    // Reads the marker written by writeToParcel so the parcel's position moves
                    // past it. The value is not checked, and a new instance is built whatever it
                    // holds.
                    parcel.readInt()
                    return Reserve()
                }

                override fun newArray(size: Int): Array<Reserve?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * A singleton, so the creator returns the same instance rather than a copy, and reference
     * comparisons against Loading still hold after a restore.
     */
    object Loading : MethodSelectorCodeState() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {

            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    /**
     * Uses the same one-int parcel form as Reserve and builds a fresh instance on each read.
     */
    class AppGenerator : MethodSelectorCodeState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AppGenerator> {

                override fun createFromParcel(parcel: Parcel): AppGenerator {
                    parcel.readInt()
                    return AppGenerator()
                }

                override fun newArray(size: Int): Array<AppGenerator?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }



    /**
     * Its only data is a boolean, stored in the parcel as an int because the code writes no
     * boolean directly.
     */
    class Passkey(
        private val isUniqueFactor: Boolean
    ) : MethodSelectorCodeState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Passkey> {

                override fun createFromParcel(parcel: Parcel): Passkey {
                    // Any nonzero int becomes true, so a parcel holding 1 gives isUniqueFactor =
                    // true and one holding 0 gives false.
                    return Passkey(
                        isUniqueFactor = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Passkey?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isUniqueFactor) 1 else 0)
        }
    }

    /**
     * Common parent of MaxMessenger and MaxOtpCode. A null timerEndTimestamp means no timer end is
     * recorded. Both subclasses call this constructor without arguments and override the property,
     * so reads return the subclass's own value.
     */
    sealed class MethodSelectorWithTimerCodeState(
        open val timerEndTimestamp: Long? = null
    ) : MethodSelectorCodeState()

    /**
     * Parcel layout is digitsCount as an int, then phoneMask as a string. phoneMask is private, so
     * outside this class it is reachable only through the parcel.
     */
    class CallReset(
        override val digitsCount: Int,
        private val phoneMask: String,
    ) : MethodSelectorCodeState() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(digitsCount)
            dest.writeString(phoneMask)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CallReset> {

                override fun createFromParcel(parcel: Parcel): CallReset {
                    // readString()!! throws if the string slot held null. phoneMask is non-null,
                    // so a parcel written by writeToParcel always has a string there.
                    return CallReset(
                        digitsCount = parcel.readInt(),
                        phoneMask = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<CallReset?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same int-then-string layout as CallReset, with phoneMask public.
     */
    class LibverifySms(
        override val digitsCount: Int,
        val phoneMask: String
    ) : MethodSelectorCodeState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LibverifySms> {

                override fun createFromParcel(parcel: Parcel): LibverifySms {
                    return LibverifySms(
                        digitsCount = parcel.readInt(),
                        phoneMask = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LibverifySms?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(digitsCount)
            dest.writeString(phoneMask)
        }
    }

    /**
     * Layout is digitsCount, then pushDeviceName. The name is read with !!, so a null in that slot
     * fails the restore.
     */
    class Push(
        override val digitsCount: Int,
        val pushDeviceName: String
    ) : MethodSelectorCodeState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Push> {

                override fun createFromParcel(parcel: Parcel): Push {
                    return Push(
                        digitsCount = parcel.readInt(),
                        pushDeviceName = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Push?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(digitsCount)
            dest.writeString(pushDeviceName)
        }
    }

    /**
     * Parcel form is the single digitsCount int.
     */
    class OfficialMessenger(
        override val digitsCount: Int
    ) : MethodSelectorCodeState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OfficialMessenger> {

                override fun createFromParcel(parcel: Parcel): OfficialMessenger {
                    return OfficialMessenger(
                        digitsCount = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<OfficialMessenger?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(digitsCount)
        }
    }

    /**
     * The optional icon resource is stored between the name and the mask, behind a presence flag,
     * so the reader needs the flag to know whether an extra int follows.
     */
    class LibverifyMessengerPush(
        override val digitsCount: Int,
        val messengerName: String,
        val messengerIconRes: Int?,
        val phoneMask: String
    ) : MethodSelectorCodeState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LibverifyMessengerPush> {

                override fun createFromParcel(parcel: Parcel): LibverifyMessengerPush {
                    // Reads back in write order: count, name, icon flag, icon only when the flag
                    // is nonzero, then mask.
                    return LibverifyMessengerPush(
                        digitsCount = parcel.readInt(),
                        messengerName = parcel.readString()!!,
                        messengerIconRes = if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        phoneMask = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LibverifyMessengerPush?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(digitsCount)
            dest.writeString(messengerName)
            // With messengerIconRes null the sequence is count, name, 0, mask. With an icon of 42
            // it is count, name, 1, 42, mask, so the flag decides whether the next int is the icon
            // or part of the mask's slot.
            if (messengerIconRes == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(messengerIconRes)
            }
            dest.writeString(phoneMask)
        }
    }

    /**
     * Wraps an optional MobileIdScreenType, which writes its own fields into the same parcel.
     */
    class LibverifyMobileId(
        val screenType: MobileIdScreenType?
    ): MethodSelectorCodeState() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LibverifyMobileId> {

                override fun createFromParcel(parcel: Parcel): LibverifyMobileId {
                    // The flag has to be read before the nested value. MobileIdScreenType's
                    // CREATOR then reads from the current position, so its layout must match what
                    // its writeToParcel put there.
                    val hasScreenType = parcel.readInt() != 0
                    return LibverifyMobileId(
                        screenType = if (hasScreenType) MobileIdScreenType.CREATOR.createFromParcel(parcel) else null
                    )
                }

                override fun newArray(size: Int): Array<LibverifyMobileId?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (screenType != null) {
                dest.writeInt(1)
                // Passes the same flags through, so the nested object is written straight after
                // the presence int.
                screenType.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }
        }
    }

    /**
     * Holds the number to call, a start and an end timestamp for calling it, the user's masked
     * phone and whether the call button is enabled.
     */
    class LibverifyCallIn(
        val phoneToCall: String,
        val phoneToCallStartTimeoutTimestamp: Long,
        val phoneToCallEndTimeoutTimestamp: Long,
        val userPhoneMask: String,
        val isMakeCallButtonEnabled: Boolean
    ) : MethodSelectorCodeState() {

        /**
         * Order is string, long, long, string, int. Swapping the two timestamps here without also
         * swapping them in the creator would silently exchange start and end, because both are
         * longs.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phoneToCall)
            dest.writeLong(phoneToCallStartTimeoutTimestamp)
            dest.writeLong(phoneToCallEndTimeoutTimestamp)
            dest.writeString(userPhoneMask)
            dest.writeInt(if (isMakeCallButtonEnabled) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR = object : Parcelable.Creator<LibverifyCallIn> {

                override fun createFromParcel(parcel: Parcel): LibverifyCallIn {
                    return LibverifyCallIn(
                        phoneToCall = parcel.readString()!!,
                        phoneToCallStartTimeoutTimestamp = parcel.readLong(),
                        phoneToCallEndTimeoutTimestamp = parcel.readLong(),
                        userPhoneMask = parcel.readString()!!,
                        isMakeCallButtonEnabled = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<LibverifyCallIn?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same int-then-string layout and private phoneMask as CallReset, but kept as a separate
     * subtype.
     */
    class LibverifyCallReset(
        override val digitsCount: Int,
        private val phoneMask: String,
    ) : MethodSelectorCodeState() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(digitsCount)
            dest.writeString(phoneMask)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LibverifyCallReset> {

                override fun createFromParcel(parcel: Parcel): LibverifyCallReset {
                    return LibverifyCallReset(
                        digitsCount = parcel.readInt(),
                        phoneMask = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<LibverifyCallReset?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Layout is digitsCount, then emailMask.
     */
    class Email(
        override val digitsCount: Int,
        val emailMask: String,
    ) : MethodSelectorCodeState() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(digitsCount)
            dest.writeString(emailMask)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Email> {

                override fun createFromParcel(parcel: Parcel): Email {
                    return Email(
                        digitsCount = parcel.readInt(),
                        emailMask = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Layout is digitsCount, then phoneMask, the same as LibverifySms.
     */
    class Sms(
        override val digitsCount: Int,
        val phoneMask: String,
    ) : MethodSelectorCodeState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Sms> {

                override fun createFromParcel(parcel: Parcel): Sms {
                    return Sms(
                        digitsCount = parcel.readInt(),
                        phoneMask = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<Sms?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(digitsCount)
            dest.writeString(phoneMask)
        }
    }

    /**
     * If not passed, shouldPollingBeRestored defaults to true and timerEndTimestamp to null. It
     * has no digitsCount, unlike the code-entry states.
     */
    class MaxMessenger(
        val phoneMask: String,
        val maxMessengerHash: String,
        val maxMessengerOpenLink: String?,
        val shouldPollingBeRestored: Boolean = true,
        override val timerEndTimestamp: Long? = null,
    ) : MethodSelectorWithTimerCodeState() {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MaxMessenger> {

                // Read order is mask, hash, optional link, polling flag, then timer flag and the
                // timer only when the flag is nonzero.
                override fun createFromParcel(parcel: Parcel): MaxMessenger {
                    return MaxMessenger(
                        phoneMask = parcel.readString()!!,
                        maxMessengerHash = parcel.readString()!!,
                        maxMessengerOpenLink = parcel.readString(),
                        shouldPollingBeRestored = parcel.readInt() != 0,
                        timerEndTimestamp = if (parcel.readInt() != 0) {
                            parcel.readLong()
                        } else {
                            null
                        },
                    )
                }

                override fun newArray(size: Int): Array<MaxMessenger?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phoneMask)
            dest.writeString(maxMessengerHash)
            // Parcel.writeString accepts null and readString returns it, so the nullable link
            // round-trips with no separate flag.
            dest.writeString(maxMessengerOpenLink)
            dest.writeInt(if (shouldPollingBeRestored) 1 else 0)
            // A Long? cannot go to writeLong as null, so it is stored as a presence int. For
            // example, 0 alone means no timer, and 1 followed by the long means a timer end is
            // set.
            if (timerEndTimestamp == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(timerEndTimestamp)
            }
        }
    }

    /**
     * Unlike MaxMessenger, the timer comes second, right after digitsCount. The two Max layouts
     * cannot be read with each other's creator.
     */
    class MaxOtpCode(
        override val digitsCount: Int,
        override val timerEndTimestamp: Long? = null,
        val phoneMask: String,
        val maxMessengerOpenLink: String?,
        val isShowOpenMaxButton: Boolean,
        val openMaxButtonWasClicked: Boolean
    ) : MethodSelectorWithTimerCodeState() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(digitsCount)
            // For example, digitsCount 6 with no timer writes 6, 0, then the strings. With a timer
            // it writes 6, 1, the timestamp, then the strings.
            if (timerEndTimestamp == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(timerEndTimestamp)
            }
            dest.writeString(phoneMask)
            dest.writeString(maxMessengerOpenLink)
            dest.writeInt(if (isShowOpenMaxButton) 1 else 0)
            dest.writeInt(if (openMaxButtonWasClicked) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MaxOtpCode> {

                // Mirrors the write order. The check is `== 0` here rather than `!= 0` as in
                // MaxMessenger, but it has the same meaning, and the last two ints become the
                // button flags.
                override fun createFromParcel(parcel: Parcel): MaxOtpCode {
                    return MaxOtpCode(
                        digitsCount = parcel.readInt(),
                        timerEndTimestamp = if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readLong()
                        },
                        phoneMask = parcel.readString()!!,
                        maxMessengerOpenLink = parcel.readString(),
                        isShowOpenMaxButton = parcel.readInt() != 0,
                        openMaxButtonWasClicked = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<MaxOtpCode?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
