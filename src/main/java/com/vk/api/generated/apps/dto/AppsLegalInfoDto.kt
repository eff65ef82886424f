/*
 * Holds a company name, legal address, INN, support text and an optional nested policies object,
 * filled by Gson from the serialized JSON names and passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and LegalInfoCreator, exposed
 * through CREATOR, reads them back in that same order, so adding or reordering a field means
 * changing both sides together.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param companyName - Компания
 * @param legalAddress - Юридический адрес
 * @param inn - ИНН
 */
public data class AppsLegalInfoDto(
    @SerializedName("company_name")
    public val companyName: String? = null,
    @SerializedName("legal_address")
    public val legalAddress: String? = null,
    @SerializedName("policies")
    public val policies: AppsGetAboutScreenPoliciesDto? = null,
    @SerializedName("inn")
    public val inn: String? = null,
    @SerializedName("support_text")
    public val supportText: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(companyName)
        writeString(legalAddress)
        // policies is preceded by an int flag, 0 for null and 1 for present, because a null object
        // has no writeToParcel to call; the reader checks this flag before parsing the nested
        // object.
        if (policies == null) {
            writeInt(0)
        } else {
            writeInt(1)
            policies.writeToParcel(dest, flags)
        }
        writeString(inn)
        writeString(supportText)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AppsLegalInfoDto> = LegalInfoCreator()
    }

    public class LegalInfoCreator : Parcelable.Creator<AppsLegalInfoDto> {
        /**
         * Reads in exactly the write order: two strings, then the policies flag and its optional
         * body, then two strings; any mismatch shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): AppsLegalInfoDto = AppsLegalInfoDto(
            companyName = parcel.readString(),
            legalAddress = parcel.readString(),
            policies = if (parcel.readInt() == 0) null else
                AppsGetAboutScreenPoliciesDto.CREATOR.createFromParcel(parcel),
            inn = parcel.readString(),
            supportText = parcel.readString(),
        )

        override fun newArray(size: Int): Array<AppsLegalInfoDto?> = arrayOfNulls(size)
    }
}
