/*
 * Models the kinds of mail authentication flow as a sealed hierarchy that Android can put into and
 * take out of a Parcel. GrayVkid and WhiteVkid hand their parceling to their payload's own CREATOR
 * and writeToParcel. They write no tag of their own, so whoever reads a parcel must already know
 * which variant's CREATOR to call. OneTapVkid writes a presence flag in front of its optional
 * payload. Each Debug object holds no state: it writes one int, reads one int back and always
 * returns its own singleton.
 */
package com.vk.mail.auth

import android.os.Parcel
import android.os.Parcelable
import com.vk.mail.auth.data.grayvkid.GrayVkidData
import com.vk.mail.auth.data.onetapvkid.OneTapVkIdData
import com.vk.mail.auth.data.whitevkid.WhiteVkidData

/**
 * Being sealed, every subtype is declared in this file, so a `when` over a MailAuthFlowType can
 * cover all cases without an else branch.
 */
sealed interface MailAuthFlowType : Parcelable {
    data class GrayVkid(val data: GrayVkidData) : MailAuthFlowType {
        /**
         * Naming the companion CREATOR makes Kotlin emit a static field of that name on GrayVkid,
         * which is where the Android framework looks for the creator.
         */
        companion object CREATOR : Parcelable.Creator<GrayVkid> {
            override fun createFromParcel(source: Parcel): GrayVkid {
                // Reads the payload from the parcel's current position with nothing before it,
                // mirroring writeToParcel below; adding a header on one side only would shift
                // every later read.
                return GrayVkid(GrayVkidData.CREATOR.createFromParcel(source))
            }

            /**
             * Fills nothing in: the framework fills the returned array itself.
             */
            override fun newArray(size: Int): Array<GrayVkid?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns 0 because no special contents such as file descriptors are flagged.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes only the payload's own bytes, so the parcel layout of GrayVkid is exactly
            // that of GrayVkidData.
            data.writeToParcel(dest, flags)
        }
    }

    data class OneTapVkid(
        val data: OneTapVkIdData? = null,
    ) : MailAuthFlowType {
        companion object CREATOR : Parcelable.Creator<OneTapVkid> {
            /**
             * Reads an int flag first: 0 yields a null payload, and any other value makes the next
             * bytes be read as OneTapVkIdData. For example, a parcel holding [1, payload…] gives a
             * filled OneTapVkid, and one holding [0] gives OneTapVkid(null).
             */
            override fun createFromParcel(source: Parcel): OneTapVkid {
                return OneTapVkid(
                    data = if (source.readInt() == 0) null else OneTapVkIdData.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<OneTapVkid?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes 0 for a null payload, or 1 followed by the payload, which is the shape
            // createFromParcel above expects.
            data.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    /**
     * Parcels the same way as GrayVkid, delegating the whole layout to WhiteVkidData with no
     * leading tag.
     */
    data class WhiteVkid(val data: WhiteVkidData): MailAuthFlowType {
        companion object CREATOR : Parcelable.Creator<WhiteVkid> {
            override fun createFromParcel(source: Parcel): WhiteVkid {
                return WhiteVkid(WhiteVkidData.CREATOR.createFromParcel(source))
            }

            override fun newArray(size: Int): Array<WhiteVkid?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            data.writeToParcel(dest, flags)
        }
    }

    //
    // Debug
    //
    sealed interface Debug: MailAuthFlowType {
        /**
         * Singleton debug flow; `data object` gives it a readable toString and equality by type.
         */
        data object TestSmartflow: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TestSmartflow> {
                // Consumes and discards the int that writeToParcel wrote, which keeps the parcel
                // position in step for later reads, then returns the existing instance so no
                // second TestSmartflow is ever created.
                override fun createFromParcel(parcel: Parcel) = TestSmartflow.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<TestSmartflow>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The value 1 is only a placeholder: createFromParcel reads it but never checks
                // it.
                parcel.writeInt(1)
            }
        }

        /**
         * Same one-int parcel layout as TestSmartflow; the read returns the ShowWhiteBindPromo
         * singleton.
         */
        data object ShowWhiteBindPromo: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowWhiteBindPromo> {
                override fun createFromParcel(parcel: Parcel) = ShowWhiteBindPromo.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<ShowWhiteBindPromo>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Parcels like the other Debug objects: one placeholder int out, one int skipped on read.
         */
        data object ShowWhiteBindPromoConfirm: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowWhiteBindPromoConfirm> {
                override fun createFromParcel(parcel: Parcel) = ShowWhiteBindPromoConfirm.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<ShowWhiteBindPromoConfirm>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Singleton debug flow with the same placeholder-int layout; deserializing returns
         * Disallowed2FA itself.
         */
        data object Disallowed2FA: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Disallowed2FA> {
                override fun createFromParcel(parcel: Parcel) = Disallowed2FA.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<Disallowed2FA>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Same one-int layout; createFromParcel returns the ShowVkidAccountsList singleton.
         */
        data object ShowVkidAccountsList: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowVkidAccountsList> {
                override fun createFromParcel(parcel: Parcel) = ShowVkidAccountsList.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<ShowVkidAccountsList>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Same one-int layout as its siblings; the read value is ignored.
         */
        data object ShowMailAccountsList: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowMailAccountsList> {
                override fun createFromParcel(parcel: Parcel) = ShowMailAccountsList.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<ShowMailAccountsList>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Singleton debug flow; its CREATOR must keep reading exactly one int to match
         * writeToParcel.
         */
        data object ShowBindAccount: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowBindAccount> {
                override fun createFromParcel(parcel: Parcel) = ShowBindAccount.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<ShowBindAccount>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Same placeholder-int layout; deserializing yields the ShowBlockedAccount singleton.
         */
        data object ShowBlockedAccount: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowBlockedAccount> {
                override fun createFromParcel(parcel: Parcel) = ShowBlockedAccount.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<ShowBlockedAccount>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Same one-int layout; createFromParcel ignores the value it reads.
         */
        data object ShowEnterEmail: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowEnterEmail> {
                override fun createFromParcel(parcel: Parcel) = ShowEnterEmail.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<ShowEnterEmail>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Singleton debug flow with the same single-int layout as the others.
         */
        data object ShowMailPassword: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowMailPassword> {
                override fun createFromParcel(parcel: Parcel) = ShowMailPassword.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<ShowMailPassword>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }

        /**
         * Same one-int layout; the read returns the ShowEnterPhone singleton, so identity checks
         * on it hold after a round trip.
         */
        data object ShowEnterPhone: Debug, Parcelable {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ShowEnterPhone> {
                override fun createFromParcel(parcel: Parcel) = ShowEnterPhone.also { parcel.readInt() }
                override fun newArray(size: Int) = arrayOfNulls<ShowEnterPhone>(size)
            }
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }
        }
    }
}
