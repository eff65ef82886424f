/*
 * Carries two lists from a multi-device push operation, one of indexed results and one of indexed
 * errors, and moves them through an Android Parcel. writeToParcel writes the results list and then
 * the errors list. CREATOR.createFromParcel reads them back in the same order, so the two methods
 * must change together.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseIndexedErrorDto
import com.vk.api.generated.base.dto.BaseIndexedResultDto

data class AccountManagePushDeviceMultiResponseDto(
    @SerializedName("results")
    private val results: List<BaseIndexedResultDto>,
    @SerializedName("errors")
    private val errors: List<BaseIndexedErrorDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Each list is written as its size followed by the items themselves
        writeInt(results.size)
        // Each item is written by its own writeToParcel with no type marker, so the reader must
        // already know which CREATOR to use for every item.
        results.forEach { it.writeToParcel(this, flags) }
        writeInt(errors.size)
        errors.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountManagePushDeviceMultiResponseDto> =
            object : Parcelable.Creator<AccountManagePushDeviceMultiResponseDto> {
            	override fun createFromParcel(parcel: Parcel): AccountManagePushDeviceMultiResponseDto {
            		// The count read here sets how many records the loop below consumes. For
            		// example, a parcel holding 2, then two result records, then 0 gives two
            		// results and an empty errors list.
            		val resultsSize = parcel.readInt()
            		val results = ArrayList<BaseIndexedResultDto>(resultsSize)
            		var resultIndex = 0
            		while (resultIndex != resultsSize) {
            			results.add(BaseIndexedResultDto.CREATOR.createFromParcel(parcel))
            			resultIndex++
            		}
            		val errorsSize = parcel.readInt()
            		val errors = ArrayList<BaseIndexedErrorDto>(errorsSize)
            		var errorIndex = 0
            		while (errorIndex != errorsSize) {
            			errors.add(BaseIndexedErrorDto.CREATOR.createFromParcel(parcel))
            			errorIndex++
            		}
            		return AccountManagePushDeviceMultiResponseDto(
            			results = results,
            			errors = errors
            		)
            	}

            	override fun newArray(size: Int): Array<AccountManagePushDeviceMultiResponseDto?> = arrayOfNulls(size)
            }
    }
}
