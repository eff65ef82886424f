/*
 * Defines a closed set of flow kinds that can be written into and read back from an Android
 * Parcel. WhiteVkid and GrayVkid carry a payload, which is written as a nested Parcelable. Every
 * other kind is a singleton that writes one int marker and reads it back without checking it. Each
 * kind supplies its own CREATOR, which the framework finds through reflection on a static field.
 * Each createFromParcel must read exactly what the matching writeToParcel wrote, in the same
 * order.
 */
package com.vk.mail.auth.impl.feature.activity

import android.os.Parcel
import android.os.Parcelable
import com.vk.mail.auth.data.grayvkid.GrayVkidData
import com.vk.mail.auth.data.whitevkid.WhiteVkidData

/**
 * Sealed, so a when over InternalFlowType can be exhaustive without an else branch. Debug nests a
 * second sealed group inside it.
 */
sealed interface InternalFlowType : Parcelable {
    /**
     * Data class, so equality and hashCode follow the wrapped WhiteVkidData, including after a
     * parcel round trip.
     */
    data class WhiteVkid(val data: WhiteVkidData) : InternalFlowType {
        override fun describeContents(): Int = 0

        /**
         * writeParcelable records the payload's class name before its contents, so reading it back
         * needs a class loader that can resolve WhiteVkidData.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(data, flags)
        }

        class WhiteVkidCreator : Parcelable.Creator<WhiteVkid> {
            /**
             * Uses WhiteVkid's own class loader to resolve the payload class. The !! throws
             * NullPointerException if the parcel holds a null at this position, which a parcel
             * produced by writeToParcel above does not.
             */
            override fun createFromParcel(parcel: Parcel): WhiteVkid =
                WhiteVkid(parcel.readParcelable<WhiteVkidData>(WhiteVkid::class.java.classLoader)!!)

            /**
             * Used by the framework when it unparcels typed arrays of this type. The slots start
             * as null and are filled by createFromParcel.
             */
            override fun newArray(size: Int): Array<WhiteVkid?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WhiteVkid> = WhiteVkidCreator()
        }
    }

    /**
     * Same layout as WhiteVkid but wraps GrayVkidData. Its parcel holds only the nested
     * GrayVkidData record, so a reader must know which kind to expect.
     */
    data class GrayVkid(val data: GrayVkidData) : InternalFlowType {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The flags are passed through unchanged, so a parcelable-write-return-value flag
            // given by the caller reaches the payload's own writeToParcel.
            dest.writeParcelable(data, flags)
        }

        class GrayVkidCreator : Parcelable.Creator<GrayVkid> {
            override fun createFromParcel(parcel: Parcel): GrayVkid =
                GrayVkid(parcel.readParcelable<GrayVkidData>(GrayVkid::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<GrayVkid?> =
                arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GrayVkid> = GrayVkidCreator()
        }
    }

    /**
     * A data object, so there is one instance, and toString and equals are generated for that
     * singleton.
     */
    data object OneTapVkid : InternalFlowType {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a placeholder int, so this kind leaves a non-empty record in the parcel. The
            // value 1 carries no meaning and is never compared on reading.
            dest.writeInt(1)
        }

        class OneTapVkidCreator : Parcelable.Creator<OneTapVkid> {
            override fun createFromParcel(parcel: Parcel): OneTapVkid {
                // Consumes the placeholder so the parcel's read position matches what
                // writeToParcel advanced. Dropping either this read or the matching write
                // misaligns every value read after it.
                parcel.readInt()

                // Returns the existing singleton rather than constructing one, so identity checks
                // such as === still hold after unparceling.
                return OneTapVkid
            }

            override fun newArray(size: Int): Array<OneTapVkid?> =
                arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<OneTapVkid> = OneTapVkidCreator()
    }

    /**
     * All members of Debug are singletons that follow the OneTapVkid marker pattern. Code can
     * match Debug as a whole to treat them as one group.
     */
    sealed interface Debug : InternalFlowType {
        data object ShowEnterEmail : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Same one-int marker as OneTapVkid. Any int read back in its place still yields
                // ShowEnterEmail.
                dest.writeInt(1)
            }

            class ShowEnterEmailCreator : Parcelable.Creator<ShowEnterEmail> {
                override fun createFromParcel(parcel: Parcel): ShowEnterEmail {
                    parcel.readInt()

                    return ShowEnterEmail
                }

                override fun newArray(size: Int): Array<ShowEnterEmail?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShowEnterEmail> = ShowEnterEmailCreator()
        }

        /**
         * Identical scheme. Only the type named by the CREATOR distinguishes it from the other
         * Debug singletons, since all of them write the same value 1.
         */
        data object ShowEnterPhone : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ShowEnterPhoneCreator : Parcelable.Creator<ShowEnterPhone> {
                override fun createFromParcel(parcel: Parcel): ShowEnterPhone {
                    parcel.readInt()

                    return ShowEnterPhone
                }

                override fun newArray(size: Int): Array<ShowEnterPhone?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShowEnterPhone> = ShowEnterPhoneCreator()
        }

        /**
         * Marker-only parcel record. Unparceling returns this singleton and performs no other
         * work.
         */
        data object ShowMailAccountsList : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ShowMailAccountsListCreator : Parcelable.Creator<ShowMailAccountsList> {
                override fun createFromParcel(parcel: Parcel): ShowMailAccountsList {
                    parcel.readInt()

                    return ShowMailAccountsList
                }

                override fun newArray(size: Int): Array<ShowMailAccountsList?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShowMailAccountsList> = ShowMailAccountsListCreator()
        }

        /**
         * Same write-1, read-and-discard pairing as its siblings. The two sides must stay in step.
         */
        data object ShowMailPassword : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ShowMailPasswordCreator : Parcelable.Creator<ShowMailPassword> {
                override fun createFromParcel(parcel: Parcel): ShowMailPassword {
                    parcel.readInt()

                    return ShowMailPassword
                }

                override fun newArray(size: Int): Array<ShowMailPassword?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShowMailPassword> = ShowMailPasswordCreator()
        }

        data object ShowVkidAccountsList : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ShowVkidAccountsListCreator : Parcelable.Creator<ShowVkidAccountsList> {
                override fun createFromParcel(parcel: Parcel): ShowVkidAccountsList {
                    parcel.readInt()

                    return ShowVkidAccountsList
                }

                override fun newArray(size: Int): Array<ShowVkidAccountsList?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShowVkidAccountsList> = ShowVkidAccountsListCreator()
        }

        /**
         * Follows the shared Debug pattern. The marker keeps its parcel record the same size as
         * its siblings'.
         */
        data object ShowBindAccount : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ShowBindAccountCreator : Parcelable.Creator<ShowBindAccount> {
                override fun createFromParcel(parcel: Parcel): ShowBindAccount {
                    parcel.readInt()

                    return ShowBindAccount
                }

                override fun newArray(size: Int): Array<ShowBindAccount?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShowBindAccount> = ShowBindAccountCreator()
        }

        /**
         * Marker-only record. createFromParcel ignores the int and returns the single instance.
         */
        data object ShowBlockedAccount : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ShowBlockedAccountCreator : Parcelable.Creator<ShowBlockedAccount> {
                override fun createFromParcel(parcel: Parcel): ShowBlockedAccount {
                    parcel.readInt()

                    return ShowBlockedAccount
                }

                override fun newArray(size: Int): Array<ShowBlockedAccount?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShowBlockedAccount> = ShowBlockedAccountCreator()
        }

        /**
         * Same pattern. Equality after a round trip is identity, because the same object is
         * returned.
         */
        data object ShowWhiteBindPromo : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ShowWhiteBindPromoCreator : Parcelable.Creator<ShowWhiteBindPromo> {
                override fun createFromParcel(parcel: Parcel): ShowWhiteBindPromo {
                    parcel.readInt()

                    return ShowWhiteBindPromo
                }

                override fun newArray(size: Int): Array<ShowWhiteBindPromo?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShowWhiteBindPromo> = ShowWhiteBindPromoCreator()
        }

        /**
         * Identical marker scheme. Its Creator class is named after the object, as with every
         * other kind here.
         */
        data object ShowWhiteBindPromoConfirm : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class ShowWhiteBindPromoConfirmCreator : Parcelable.Creator<ShowWhiteBindPromoConfirm> {
                override fun createFromParcel(parcel: Parcel): ShowWhiteBindPromoConfirm {
                    parcel.readInt()

                    return ShowWhiteBindPromoConfirm
                }

                override fun newArray(size: Int): Array<ShowWhiteBindPromoConfirm?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<ShowWhiteBindPromoConfirm> = ShowWhiteBindPromoConfirmCreator()
        }

        /**
         * Marker-only singleton. Reading consumes exactly one int and nothing else.
         */
        data object Disallowed2FA : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class Disallowed2FACreator : Parcelable.Creator<Disallowed2FA> {
                override fun createFromParcel(parcel: Parcel): Disallowed2FA {
                    parcel.readInt()

                    return Disallowed2FA
                }

                override fun newArray(size: Int): Array<Disallowed2FA?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Disallowed2FA> = Disallowed2FACreator()
        }

        /**
         * Last Debug singleton. It writes and reads the same single placeholder int as the others.
         */
        data object TestSmartflow : Debug {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            class TestSmartflowCreator : Parcelable.Creator<TestSmartflow> {
                override fun createFromParcel(parcel: Parcel): TestSmartflow {
                    parcel.readInt()

                    return TestSmartflow
                }

                override fun newArray(size: Int): Array<TestSmartflow?> =
                    arrayOfNulls(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<TestSmartflow> = TestSmartflowCreator()
        }
    }
}
