/*
 * Holds a possibly partial birthday in which any of day, month and year may be absent. The parser
 * maps absent JSON values to null. serializeTo and CREATOR carry the three nullable ints through a
 * Serializer stream in the order day, month, year. Equality and hashing treat null as a distinct
 * value, so a birthday missing only its year never equals one that has it.
 */
package com.vk.superapp.core.api.models

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class SignUpIncompleteBirthday(val day: Int? = null, val month: Int? = null, val year: Int? = null) : Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignUpIncompleteBirthday) return false
        if (day != other.day) return false
        if (month != other.month) return false
        return (year == other.year)
    }

    override fun hashCode(): Int {
        var result = day?.hashCode() ?: 0
        result = 31 * result + (month?.hashCode() ?: 0)
        return 31 * result + (year?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "SignUpIncompleteBirthday(day=$day, month=$month, year=$year)"
    }

    /**
     * Nullable writes keep an absent part absent after the round trip, instead of turning it into
     * a number.
     */
    override fun serializeTo(s: Serializer) {
        s.writeNullableInt(day)
        s.writeNullableInt(month)
        s.writeNullableInt(year)
    }

    @Suppress("unused")
    object SignUpIncompleteBirthdayParser {

        fun parse(json: JSONObject): SignUpIncompleteBirthday {
            // -1 marks a missing part of the date
            val day = json.optInt("day", -1)
            val month = json.optInt("month", -1)
            val year = json.optInt("year", -1)
            // Example: {"day":5,"year":1990} gives day 5, month null, year 1990. An explicit -1 in
            // the JSON also becomes null, because it cannot be told apart from the fallback.
            return SignUpIncompleteBirthday(
                day = if (day == -1) null else day,
                month = if (month == -1) null else month,
                year = if (year == -1) null else year
            )
        }
    }

    companion object {
        @JvmField
        val parser = SignUpIncompleteBirthdayParser

        @JvmField
        val CREATOR : Serializer.Creator<SignUpIncompleteBirthday> = object : Serializer.Creator<SignUpIncompleteBirthday> {
            override fun createFromSerializer(s: Serializer): SignUpIncompleteBirthday {
                // The reads run in the same day, month, year order that serializeTo uses.
                return SignUpIncompleteBirthday(s.readNullableInt(), s.readNullableInt(), s.readNullableInt())
            }

            override fun newArray(size: Int): Array<SignUpIncompleteBirthday?> {
                return arrayOfNulls(size)
            }
        }
    }
}
