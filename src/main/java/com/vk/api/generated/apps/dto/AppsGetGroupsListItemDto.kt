/*
 * Describes one group entry in an app listing (an install flag, the group, that group's apps, an
 * install description and an optional push checkbox state) and copies it through an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel walk the fields in the same fixed order, and
 * the nested enum supplies its own parcel logic for the optional last field.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.groups.dto.GroupsGroupDto

public data class AppsGetGroupsListItemDto(
  @SerializedName("can_install")
  private val canInstall: Boolean,
  @SerializedName("group")
  private val group: GroupsGroupDto,
  @SerializedName("group_apps")
  private val groupApps: List<AppsAppDto>,
  @SerializedName("install_description")
  private val installDescription: String,
  @SerializedName("send_push_checkbox_state")
  private val sendPushCheckboxState: SendPushCheckboxStateDto? = null,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit {
    // The flag is written as an int, 1 for true and 0 for false; the reader treats any nonzero int
    // as true.
    dest.writeInt(if (canInstall) 1 else 0)
    group.writeToParcel(dest, flags)
    dest.writeInt(groupApps.size)
    for (app in groupApps) {
      // Unlike group, each app goes through writeParcelable, which records its class before its
      // contents, so the reader must use readParcelable with a class loader rather than a CREATOR.
      dest.writeParcelable(app, flags)
    }
    dest.writeString(installDescription)
    // A 0 or 1 marker tells the reader whether the enum's name follows, so the stream stays
    // aligned whether or not the optional field is set.
    if (sendPushCheckboxState == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      sendPushCheckboxState.writeToParcel(dest, flags)
    }
  }

  public enum class SendPushCheckboxStateDto(
    private val `value`: String,
  ) : Parcelable {
    @SerializedName("available")
    AVAILABLE("available"),
    @SerializedName("disabled")
    DISABLED("disabled"),
    @SerializedName("hidden")
    HIDDEN("hidden"),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit {
      // Only the constant's name is written, not value; createFromParcel resolves it with valueOf,
      // which throws on a name it does not know.
      dest.writeString(name)
    }

    public companion object {
      @JvmField
      public val CREATOR: Parcelable.Creator<SendPushCheckboxStateDto> = object :
          Parcelable.Creator<SendPushCheckboxStateDto> {
        public override fun createFromParcel(parcel: Parcel): SendPushCheckboxStateDto =
            valueOf(parcel.readString()!!)

        public override fun newArray(size: Int): Array<SendPushCheckboxStateDto?> =
            arrayOfNulls(size)
      }
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AppsGetGroupsListItemDto> = object :
        Parcelable.Creator<AppsGetGroupsListItemDto> {
      public override fun createFromParcel(parcel: Parcel): AppsGetGroupsListItemDto {
        val canInstall = parcel.readInt() != 0
        val group = GroupsGroupDto.CREATOR.createFromParcel(parcel)
        val size = parcel.readInt()
        val groupApps = ArrayList<AppsAppDto>(size)
        var i = 0
        while (i != size) {
          groupApps.add(
              parcel.readParcelable<AppsAppDto>(AppsGetGroupsListItemDto::class.java.classLoader)!!)
          i++
        }
        val installDescription = parcel.readString()!!
        val sendPushCheckboxState =
            if (parcel.readInt() == 0) null
            else SendPushCheckboxStateDto.CREATOR.createFromParcel(parcel)
        return AppsGetGroupsListItemDto(canInstall, group, groupApps, installDescription,
            sendPushCheckboxState)
      }

      public override fun newArray(size: Int): Array<AppsGetGroupsListItemDto?> = arrayOfNulls(size)
    }
  }
}
