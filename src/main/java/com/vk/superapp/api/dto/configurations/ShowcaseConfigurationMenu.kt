/*
 * Describes a menu showcase layout: whether search is shown, and how many rows and columns fit on
 * one page. It is parcelled as three ints, with the boolean encoded as 1 or 0 and read back in the
 * same order.
 */
package com.vk.superapp.api.dto.configurations

import android.os.Parcel
import android.os.Parcelable

/**
 * Menu showcase configuration
 */
class ShowcaseConfigurationMenu(
    private val hasSearch: Boolean,
    private val rowsPerPage: Int,
    private val columnsPerPage: Int
) : ShowcaseConfiguration() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowcaseConfigurationMenu) return false

        if (hasSearch != other.hasSearch) return false
        if (rowsPerPage != other.rowsPerPage) return false
        if (columnsPerPage != other.columnsPerPage) return false

        return true
    }

    /**
     * Example with hasSearch true (Boolean hash 1231), 3 rows and 4 columns: 31*1231+3 gives
     * 38164, then 31*38164+4 gives 1183088.
     */
    override fun hashCode(): Int {
        var result = hasSearch.hashCode()
        result = 31 * result + rowsPerPage
        result = 31 * result + columnsPerPage
        return result
    }

    override fun toString(): String {
        return "ShowcaseConfigurationMenu(hasSearch=$hasSearch, rowsPerPage=$rowsPerPage, columnsPerPage=$columnsPerPage)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (hasSearch) 1 else 0)
        parcel.writeInt(rowsPerPage)
        parcel.writeInt(columnsPerPage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShowcaseConfigurationMenu> {
            override fun createFromParcel(parcel: Parcel): ShowcaseConfigurationMenu {
                // The three ints are read in write order. Any nonzero first int counts as
                // hasSearch true, not only 1.
                return ShowcaseConfigurationMenu(
                    hasSearch = parcel.readInt() != 0,
                    rowsPerPage = parcel.readInt(),
                    columnsPerPage = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ShowcaseConfigurationMenu?> {
                return arrayOfNulls(size)
            }
        }
    }
}
