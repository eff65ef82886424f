/*
 * Holds one catalog app card and its optional Panel, and moves both through an Android Parcel.
 * Each class writes its fields in one fixed order in writeToParcel, its Parcel constructor reads
 * them back in that same order, and its CREATOR passes the Parcel to that constructor. Nullable
 * fields come back as null, while non-null ones are forced with !!.
 */
package com.vk.superapp.api.dto.app.catalog.section

import android.os.Parcel
import android.os.Parcelable
import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.api.dto.app.catalog.SectionAppItem
import com.vk.superapp.api.dto.app.catalog.SectionTitle

data class AppCard(
    val app: SectionAppItem,
    val backgroundImage: WebImage,
    val backgroundColor: List<Int>,
    val title: SectionTitle?,
    val subtitle: SectionTitle?,
    val panel: Panel?,
    val sectionTrackCode: String
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes, so reordering either side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SectionAppItem::class.java.classLoader)!!,
        parcel.readParcelable(WebImage::class.java.classLoader)!!,
        parcel.createIntArray()!!.toList(),
        parcel.readParcelable(SectionTitle::class.java.classLoader),
        parcel.readParcelable(SectionTitle::class.java.classLoader),
        parcel.readParcelable(Panel::class.java.classLoader),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(app, flags)
        parcel.writeParcelable(backgroundImage, flags)
        parcel.writeIntArray(backgroundColor.toIntArray())
        parcel.writeParcelable(title, flags)
        parcel.writeParcelable(subtitle, flags)
        parcel.writeParcelable(panel, flags)
        parcel.writeString(sectionTrackCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Panel(
        val title: SectionTitle,
        val subtitle: SectionTitle,
        val backgroundColor: List<Int>,
        val arrowColor: List<Int>
    ) : Parcelable {

        /**
         * Both color arrays have the same type, so swapping their order here or in writeToParcel
         * would silently exchange background and arrow colors.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(SectionTitle::class.java.classLoader)!!,
            parcel.readParcelable(SectionTitle::class.java.classLoader)!!,
            parcel.createIntArray()!!.toList(),
            parcel.createIntArray()!!.toList()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(title, flags)
            parcel.writeParcelable(subtitle, flags)
            parcel.writeIntArray(backgroundColor.toIntArray())
            parcel.writeIntArray(arrowColor.toIntArray())
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds Panel's creator through this field named CREATOR, also when AppCard reads
         * its panel with readParcelable.
         */
        companion object CREATOR : Parcelable.Creator<Panel> {
            override fun createFromParcel(parcel: Parcel): Panel {
                return Panel(parcel)
            }

            override fun newArray(size: Int): Array<Panel?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AppCard> {
        override fun createFromParcel(parcel: Parcel): AppCard {
            return AppCard(parcel)
        }

        override fun newArray(size: Int): Array<AppCard?> {
            return arrayOfNulls(size)
        }
    }
}
