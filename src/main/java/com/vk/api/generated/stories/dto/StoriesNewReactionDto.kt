/*
 * Records a story reaction as an optional user id and an optional reaction id. The user id goes
 * through the parcel as a nested Parcelable, and the reaction id goes behind a 0 or 1 flag.
 */
package com.vk.api.generated.stories.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

public data class StoriesNewReactionDto(
  @SerializedName("user_id")
  public val userId: UserId? = null,
  @SerializedName("reaction_id")
  public val reactionId: Int? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
    // writeParcelable also stores the class name and accepts null.
    writeParcelable(userId, flags)
    if (reactionId == null) {
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(reactionId)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<StoriesNewReactionDto> =
        object : Parcelable.Creator<StoriesNewReactionDto> {
      override fun createFromParcel(parcel: Parcel): StoriesNewReactionDto =
          StoriesNewReactionDto(
            parcel.readParcelable<UserId>(StoriesNewReactionDto::class.java.classLoader),
            if (parcel.readInt() == 0) null else parcel.readInt(),
          )

      override fun newArray(size: Int): Array<StoriesNewReactionDto?> = arrayOfNulls(size)
    }
  }
}
