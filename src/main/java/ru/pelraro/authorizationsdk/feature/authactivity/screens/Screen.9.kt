package ru.pelraro.authorizationsdk.feature.authactivity.screens

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.VkFragmentSupportResult
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.model.VkFragmentMode
import ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount.WrongVkidAccountResult
import ru.pelraro.authorizationsdk.feature.vkpassword.presentation.VkPasswordResult
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooResult
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexResult
import ru.pelraro.authorizationsdk.feature.yandexhelp.YandexHelpResult

/**
 * Base for every screen the auth activity can show; R is the type of the value the screen hands
 * back, kept in result so it survives being written to a Parcel along with the screen.
 */
sealed class Screen<R> : Parcelable {
    abstract val id: String
    abstract val isDismissible: Boolean
    abstract val isReplace: Boolean
    abstract var result: R?

    data class VkPassword(
        val login: String,
        val url: String,
        override val isReplace: Boolean = false,
        override var result: VkPasswordResult? = null
    ) : Screen<VkPasswordResult?>() {
        // The id values differ across all subclasses ("V", "y", "x", "h", "wvc", "vfl"); a new
        // screen should pick one that none of the others use.
        override val id: String = "V"
        // isDismissible is fixed per class and never written to the Parcel, so it always comes
        // back with this same value after restore.
        override val isDismissible: Boolean = true

        // isReplace goes over as an Int because it is read back with readInt() != 0; for example,
        // true is written as 1 and any non-zero value reads back as true.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(login)
            dest.writeString(url)
            dest.writeInt(if (isReplace) 1 else 0)
            // result may be null; writeParcelable writes a null marker for it, and readParcelable
            // on the other side returns null.
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VkPassword> {

                // Reads must follow the exact order writeToParcel used: login, url, the isReplace
                // flag, then result. Swapping two writes without swapping the reads silently mixes
                // the fields up.
                override fun createFromParcel(parcel: Parcel): VkPassword =
                    VkPassword(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable<VkPasswordResult>(VkPassword::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<VkPassword?> =
                    arrayOfNulls(size)
            }
        }
    }

    data class Yahoo(
        val hint: String,
        override val isReplace: Boolean = false,
        override var result: YahooResult? = null
    ) : Screen<YahooResult?>() {
        override val id: String = "y"
        override val isDismissible: Boolean = false

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Yahoo> {

                // Same field order as Yahoo.writeToParcel: hint, isReplace, result.
                override fun createFromParcel(parcel: Parcel): Yahoo =
                    Yahoo(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable<YahooResult>(Yahoo::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<Yahoo?> =
                    arrayOfNulls(size)
            }
        }
    }

    data class Yandex(
        val hint: String,
        override val isReplace: Boolean = false,
        override var result: YandexResult? = null
    ) : Screen<YandexResult?>() {
        override val id: String = "x"
        override val isDismissible: Boolean = false

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(hint)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Yandex> {

                // Same field order as Yandex.writeToParcel: hint, isReplace, result.
                override fun createFromParcel(parcel: Parcel): Yandex =
                    Yandex(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable<YandexResult>(Yandex::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<Yandex?> =
                    arrayOfNulls(size)
            }
        }
    }

    data class YandexHelp(
        override val isReplace: Boolean = false,
        override var result: YandexHelpResult? = null
    ) : Screen<YandexHelpResult?>() {
        override val id: String = "h"
        override val isDismissible: Boolean = true

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<YandexHelp> {

                // YandexHelp carries no text fields, so only the flag and result are read, in that
                // order.
                override fun createFromParcel(parcel: Parcel): YandexHelp =
                    YandexHelp(
                        parcel.readInt() != 0,
                        parcel.readParcelable<YandexHelpResult>(YandexHelp::class.java.classLoader)
                    )

                override fun newArray(size: Int): Array<YandexHelp?> =
                    arrayOfNulls(size)
            }
        }
    }

    data class WrongVkidAccountDialog(
        val email: String,
        override val isReplace: Boolean = false,
        override var result: WrongVkidAccountResult? = null
    ) : Screen<WrongVkidAccountResult?>() {
        override val id: String = "wvc"
        override val isDismissible: Boolean = false

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WrongVkidAccountDialog> {
                // Same field order as writeToParcel: email, isReplace, result.
                override fun createFromParcel(parcel: Parcel) = WrongVkidAccountDialog(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable<WrongVkidAccountResult>(
                        WrongVkidAccountDialog::class.java.classLoader
                    )
                )
                override fun newArray(size: Int) = arrayOfNulls<WrongVkidAccountDialog>(size)
            }
        }
    }

    data class VkFragmentSupport(
        val mode: VkFragmentMode,
        override val isReplace: Boolean = false,
        override var result: VkFragmentSupportResult? = null
    ) : Screen<VkFragmentSupportResult?>() {
        override val id: String = "vfl"
        override val isDismissible: Boolean = false

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // mode comes first, so it has to be read first in createFromParcel too.
            dest.writeParcelable(mode, flags)
            dest.writeInt(if (isReplace) 1 else 0)
            dest.writeParcelable(result, flags)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<VkFragmentSupport> {
                // mode is written with writeParcelable and must be non-null on read; the !! throws
                // if the parcel carries a null in that slot.
                override fun createFromParcel(parcel: Parcel) = VkFragmentSupport(
                    parcel.readParcelable<VkFragmentMode>(VkFragmentSupport::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readParcelable<VkFragmentSupportResult>(
                        VkFragmentSupport::class.java.classLoader
                    )
                )
                override fun newArray(size: Int) = arrayOfNulls<VkFragmentSupport>(size)
            }
        }
    }
}
