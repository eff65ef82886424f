package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.feature.mrim.MrimDialogResult
import ru.pelraro.authorizationsdk.feature.ok.OKAuthResult
import ru.pelraro.authorizationsdk.feature.onetimecode.OneTimeCodeResult
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookResult
import ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation.NotReceivedCodeResult
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection.ParentSelectionResult

/**
 * Each screen carries its own typed result R, which stays null until assignResult is called. Every
 * subclass hand-writes its Parcelable, so any constructor field that is added has to be written
 * and read in both places.
 */
sealed class Screen<R : Any> : Parcelable {
    abstract val id: String
    abstract val dismissible: Boolean
    abstract val isReplace: Boolean

    /**
     * Returns null until a result has been assigned, and again after assignResult(null).
     */
    abstract fun getResult(): R?
    abstract fun assignResult(result: R?)

    data class ParentSelection(
            val parents: List<String>,
            override val isReplace: Boolean = false,
            private var result: ParentSelectionResult? = null
    ) : Screen<ParentSelectionResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override fun getResult(): ParentSelectionResult? = result

        // Ids differ between subclasses, including "o" and "O", which differ only by case, so any
        // comparison of them has to stay case-sensitive.
        override val id: String = "s"
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(parents)
            dest.writeInt(if (isReplace) 1 else 0)
            // A null result is written as a null Parcelable and read back as null, so a screen
            // that has not finished yet survives the round trip with no result.
            dest.writeParcelable(result, flags)
        }

        override fun assignResult(result: ParentSelectionResult?) {
            this.result = result
        }

        // Only ParentSelection and NotReceivedCodeDialog are dismissible. The account, code and
        // OAuth screens are not.
        override val dismissible: Boolean = true
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ParentSelection> = ParentSelectionCreator()
        }

        internal class ParentSelectionCreator : Parcelable.Creator<ParentSelection> {
            override fun createFromParcel(parcel: Parcel): ParentSelection {
                // Fields are read back in exactly the order writeToParcel wrote them: string list,
                // isReplace as an int, then result. Reordering either side without the other
                // shifts every later read.
                return ParentSelection(
                        parcel.createStringArrayList()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(ParentSelection::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<ParentSelection?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class MrimDialog(
            val email: String,
            override val isReplace: Boolean = false,
            private var result: MrimDialogResult? = null
    ) : Screen<MrimDialogResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val id: String = "m"
        override val dismissible: Boolean = false

        override fun getResult(): MrimDialogResult? = result

        override fun assignResult(result: MrimDialogResult?) {
            this.result = result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MrimDialog> = MrimDialogCreator()
        }

        internal class MrimDialogCreator : Parcelable.Creator<MrimDialog> {
            override fun createFromParcel(parcel: Parcel): MrimDialog {
                return MrimDialog(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(MrimDialog::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<MrimDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class NotReceivedCodeDialog(
            val source: Int,
            val receiveType: Int,
            val delayFrom: Long,
            val delay: Long,
            override val isReplace: Boolean = false,
            private var result: NotReceivedCodeResult? = null
    ) : Screen<NotReceivedCodeResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val dismissible: Boolean = true
        override fun getResult(): NotReceivedCodeResult? = result

        override fun assignResult(result: NotReceivedCodeResult?) {
            this.result = result
        }

        override val id: String = "NRCD"
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The four numeric fields are written positionally and have no names in the parcel.
            // createFromParcel reads them with named arguments, but the order of the reads still
            // has to match this write order.
            dest.writeInt(source)
            dest.writeInt(receiveType)
            dest.writeLong(delayFrom)
            dest.writeLong(delay)
            // Booleans are encoded as 1 or 0, and any nonzero value reads back as true.
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<NotReceivedCodeDialog> = NotReceivedCodeDialogCreator()
        }

        internal class NotReceivedCodeDialogCreator : Parcelable.Creator<NotReceivedCodeDialog> {
            override fun createFromParcel(parcel: Parcel): NotReceivedCodeDialog {
                // Named arguments make the mapping easy to see, but Kotlin still evaluates them
                // left to right, so the read order below is the parcel order.
                return NotReceivedCodeDialog(
                        source = parcel.readInt(),
                        receiveType = parcel.readInt(),
                        delayFrom = parcel.readLong(),
                        delay = parcel.readLong(),
                        isReplace = parcel.readInt() != 0,
                        result = parcel.readParcelable(NotReceivedCodeDialog::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<NotReceivedCodeDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OneTimeCode(
            val email: String,
            val from: String,
            override val isReplace: Boolean = false,
            private var result: OneTimeCodeResult? = null
    ) : Screen<OneTimeCodeResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val dismissible: Boolean = false
        override fun getResult(): OneTimeCodeResult? = result

        override val id: String = "o"
        override fun assignResult(result: OneTimeCodeResult?) {
            this.result = result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // email is written before from. OneTimeCodeCreator reads them positionally in that
            // order, so swapping the two would silently exchange their values.
            dest.writeString(email)
            dest.writeString(from)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OneTimeCode> = OneTimeCodeCreator()
        }

        internal class OneTimeCodeCreator : Parcelable.Creator<OneTimeCode> {
            override fun createFromParcel(parcel: Parcel): OneTimeCode {
                return OneTimeCode(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(OneTimeCode::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<OneTimeCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class OKAuth(
            private val hint: String,
            override val isReplace: Boolean = false,
            private var result: OKAuthResult? = null
    ) : Screen<OKAuthResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val dismissible: Boolean = false
        override fun getResult(): OKAuthResult? = result

        override val id: String = "k"
        override fun assignResult(result: OKAuthResult?) {
            this.result = result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<OKAuth> = OKAuthCreator()
        }

        internal class OKAuthCreator : Parcelable.Creator<OKAuth> {
            override fun createFromParcel(parcel: Parcel): OKAuth {
                return OKAuth(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(OKAuth::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<OKAuth?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Outlook(
            val hint: String,
            override val isReplace: Boolean = false,
            private var result: OutlookResult? = null
    ) : Screen<OutlookResult>() {
        override fun describeContents(): Int {
            return 0
        }

        override val dismissible: Boolean = false
        override fun getResult(): OutlookResult? = result

        override val id: String = "O"
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun assignResult(result: OutlookResult?) {
            this.result = result
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Outlook> = OutlookCreator()
        }

        internal class OutlookCreator : Parcelable.Creator<Outlook> {
            override fun createFromParcel(parcel: Parcel): Outlook {
                return Outlook(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable(Outlook::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<Outlook?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This is not a constructor property, so data class equality ignores it and none of the
     * writeToParcel methods include it. It resets to false after a parcel round trip.
     */
    private var cancelable: Boolean = false
}
