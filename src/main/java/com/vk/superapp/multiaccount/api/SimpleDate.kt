/*
 * Holds a day, month and year as plain ints and converts them to and from JSON, parcels, dotted
 * strings, Calendar and Date. The JSON, parcel and dotted forms keep the numbers unchanged.
 * toCalendar treats month as 1-based, and toDate, toMillis and format all go through it.
 */
package com.vk.superapp.multiaccount.api

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.vk.core.util.JsonSerializable
import com.vk.superapp.core.ResourceIdsCore
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

/**
 * Custom date object
 */
class SimpleDate(
    private val day: Int,
    private val month: Int,
    private val year: Int,
) : Parcelable, JsonSerializable {

    /**
     * optInt gives 0 for an absent or non-numeric key, so a missing field becomes 0, not -1.
     */
    constructor(json: JSONObject) : this(
        day = json.optInt("dayOfMonth"),
        month = json.optInt("month"),
        year = json.optInt("year")
    )

    /**
     * Calendar.MONTH is 0-based. With isFromUnix, March becomes 3; with the default false, it
     * stays 2.
     */
    constructor(calendar: Calendar, isFromUnix: Boolean = false) : this(
        day = calendar.get(Calendar.DAY_OF_MONTH),
        month = if (isFromUnix) calendar.get(Calendar.MONTH) + 1 else calendar.get(Calendar.MONTH),
        year = calendar.get(Calendar.YEAR)
    )

    /**
     * Pads day and month to two digits: (5, 3, 2020) prints "05.03.2020".
     */
    override fun toString(): String =
        "${if (day >= 10) day else "0$day"}.${if (month >= 10) month else "0$month"}.$year"

    override fun toJson() = JSONObject()
        .put("dayOfMonth", day)
        .put("month", month)
        .put("year", year)


    fun format(context: Context): String {
        val default = DateFormatSymbols()
        default.months = context.resources.getStringArray(ResourceIdsCore.monthNames)
        val sdf = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        sdf.dateFormatSymbols = default
        return sdf.format(toDate())
    }

    fun toCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        // Hour, minute and second keep the current time from getInstance, so toMillis differs
        // between calls for the same date.
        calendar.set(year, month - 1, day)
        return calendar
    }

    fun toDate() = Date(toMillis())

    fun toMillis() = toCalendar().timeInMillis

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleDate) return false
        if (day != other.day) return false
        if (month != other.month) return false
        return year == other.year
    }

    override fun hashCode(): Int {
        var result = day.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + year.hashCode()
        return result
    }

    override fun describeContents(): Int = 0

    /**
     * The field order must match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(day)
        writeInt(month)
        writeInt(year)
    }

    companion object Parser {

        private val STUB = SimpleDate(-1, -1, -1)

        fun getSTUB(): SimpleDate = STUB

        /**
         * Any absent or non-integer part becomes -1. "12.05.1990" gives (12, 5, 1990), while "abc"
         * gives (-1, -1, -1), which equals STUB.
         */
        fun parse(dateString: String): SimpleDate {
            val data =
                dateString.split(".").map { it.toIntOrNull() ?: -1 }
            return SimpleDate(data.getOrElse(0) { -1 }, data.getOrElse(1) { -1 }, data.getOrElse(2) { -1 })
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleDate> {
            override fun createFromParcel(source: Parcel) = with(source) {
                SimpleDate(
                    day = readInt(),
                    month = readInt(),
                    year = readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<SimpleDate?>(size)
        }
    }
}
