/*
 * Models one education entry parsed from JSON, where the key class maps to className, and carries
 * it through an Android Parcel. writeToParcel and CREATOR.createFromParcel walk the twelve fields
 * in constructor order. Strings go through writeString and readString, while each nullable Int is
 * preceded by a presence flag so that null survives the trip. The two methods must stay in step,
 * because a Parcel holds no field names and one mismatched read shifts every later value.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Информация об образовании.
 *
 * @property city Место нахождения школы.
 * @property className Название класса.
 * @property classId Идентификатор класса.
 * @property country Страна учебного заведения.
 * @property id Идентификатор учебного заведения.
 * @property name Наименование учебного заведения.
 * @property type Тип учебного заведения.
 * @property yearFrom Год начала обучения.
 * @property yearGraduated Год окончания обучения.
 * @property speciality Специальность.
 */
data class UsersSchoolDto(
    @SerializedName("city")
    val city: Int? = null,
    @SerializedName("class")
    val className: String? = null,
    @SerializedName("class_id")
    val classId: Int? = null,
    @SerializedName("country")
    val country: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("type_str")
    val typeStr: String? = null,
    @SerializedName("year_from")
    val yearFrom: Int? = null,
    @SerializedName("year_graduated")
    val yearGraduated: Int? = null,
    @SerializedName("year_to")
    val yearTo: Int? = null,
    @SerializedName("speciality")
    val speciality: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Keeps the serialized field name "class" in the string form
    override fun toString(): String =
        "UsersSchoolDto(city=$city, class=$className, classId=$classId, country=$country, id=$id, " +
            "name=$name, type=$type, typeStr=$typeStr, yearFrom=$yearFrom, yearGraduated=$yearGraduated, " +
            "yearTo=$yearTo, speciality=$speciality)"

    /**
     * Each nullable Int is written as a flag Int, followed by the value only when it is present.
     * For example, city = null writes just 0, while city = 42 writes 1 and then 42, so a null slot
     * takes one Int and a present one takes two.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (city == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(city)
        }
        // Strings need no separate flag because writeString records a null itself.
        dest.writeString(className)
        if (classId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(classId)
        }
        if (country == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(country)
        }
        dest.writeString(id)
        dest.writeString(name)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
        dest.writeString(typeStr)
        if (yearFrom == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(yearFrom)
        }
        if (yearGraduated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(yearGraduated)
        }
        if (yearTo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(yearTo)
        }
        // speciality is the last value, so anything added after it must also be read after the
        // final readString.
        dest.writeString(speciality)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersSchoolDto> =
            object : Parcelable.Creator<UsersSchoolDto> {
                // Arguments are evaluated left to right, which matches the write order. For each
                // Int slot the first readInt is the flag, and only a nonzero flag triggers the
                // second readInt. A flag of 0 therefore consumes one Int and yields null.
                override fun createFromParcel(source: Parcel): UsersSchoolDto = UsersSchoolDto(
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString(),
                )

                // Parcel uses this to build typed arrays, and every slot starts as null.
                override fun newArray(size: Int): Array<UsersSchoolDto?> = arrayOfNulls(size)
            }
    }
}
