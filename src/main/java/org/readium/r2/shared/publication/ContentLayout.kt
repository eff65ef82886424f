/*
 * Lists four content layouts, each carrying a CSS identifier, and makes them Parcelable by writing
 * only the constant's name and restoring it with valueOf.
 */
package org.readium.r2.shared.publication

import android.os.Parcel
import android.os.Parcelable
import org.readium.r2.shared.util.f_2

public enum class ContentLayout(val cssId: String) : Parcelable {
    RTL("rtl"),
    LTR("ltr"),
    CJK_VERTICAL("cjk-vertical"),
    CJK_HORIZONTAL("cjk-horizontal");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    public class ContentLayoutCreator : Parcelable.Creator<ContentLayout> {
        /**
         * Throws if the parcel holds a null string or a name that matches no constant.
         */
        override fun createFromParcel(parcel: Parcel): ContentLayout = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<ContentLayout?> = arrayOfNulls(size)
    }

    /**
     * The companion is built from every constant, the cssId getter and LTR.
     */
    companion object : f_2<String, ContentLayout>(values(), ContentLayout::cssId, LTR) {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentLayout> = ContentLayoutCreator()

        val rtl = RTL
        val ltr = LTR
        val cjkv = CJK_VERTICAL
        val cjkh = CJK_HORIZONTAL
    }
}
