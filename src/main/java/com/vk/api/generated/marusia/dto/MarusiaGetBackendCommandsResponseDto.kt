/*
 * Wraps the command list returned for get_backend_commands and parcels it as a count followed by
 * each command in turn. Each element writes and reads itself through MarusiaBackendCommandDto, so
 * this list's layout depends on that class keeping its own field order.
 */
package com.vk.api.generated.marusia.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Ответ метода get_backend_commands
 *
 * @param commands - Список команд для Маруси
 */
data class MarusiaGetBackendCommandsResponseDto(
    @SerializedName("commands")
    val commands: List<MarusiaBackendCommandDto>,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(commands.size)
        for (command in commands) {
            command.writeToParcel(dest, flags)
        }
    }
    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<MarusiaGetBackendCommandsResponseDto> {
        override fun createFromParcel(parcel: Parcel): MarusiaGetBackendCommandsResponseDto = with(parcel) {
            // The leading count tells how many elements to read. An empty list writes just 0 and
            // reads back empty. The parcel holds no end marker, so a wrong count misaligns every
            // later read.
            val size = readInt()
            val list = ArrayList<MarusiaBackendCommandDto>(size)
            repeat(size) {
                list.add(MarusiaBackendCommandDto.CREATOR.createFromParcel(parcel))
            }
            MarusiaGetBackendCommandsResponseDto(
                commands = list,
            )
        }
        override fun newArray(size: Int): Array<MarusiaGetBackendCommandsResponseDto?> = arrayOfNulls(size)
    }
}
