/*
 * A parcelable record of one media item with its media id, a timestamp and a selection flag.
 * Equality uses the media id alone, so records that differ only in flag or timestamp count as the
 * same item.
 */
package ru.pelraro.components.phonegallerybrowser;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable
{
	public static final Creator<ImageInfo> CREATOR = new ImageInfoCreator();
	public boolean selected;
	public long mediaId;
	public long timestamp;

	public ImageInfo()
	{
	}

	@Override
	public int hashCode()
	{
		// Uses mediaId only, so items that are equal by mediaId get the same hash code.
		return (int)(mediaId ^ (mediaId >>> 32));
	}

	@Override
	public boolean equals(Object o)
	{
	    return !(o == null) && o instanceof ImageInfo && mediaId == ((ImageInfo)o).mediaId;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Reads fields in the order writeToParcel writes them: the flag as an int where 1 means true,
	 * then mediaId, then timestamp.
	 */
	ImageInfo(Parcel in)
	{
		selected = in.readInt() == 1;
		mediaId = in.readLong();
		timestamp = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flag)
	{
		dest.writeInt(selected ? 1 : 0);
		dest.writeLong(mediaId);
		dest.writeLong(timestamp);
	}
}
