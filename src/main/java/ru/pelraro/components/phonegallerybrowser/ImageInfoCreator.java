/*
 * Rebuilds ImageInfo objects from a parcel through its package-private constructor and makes typed
 * arrays for unparcelling.
 */
package ru.pelraro.components.phonegallerybrowser;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageInfoCreator implements Parcelable.Creator<ImageInfo>
{
	public ImageInfo createFromParcel(Parcel in)
	{
		return new ImageInfo(in);
	}

	@Override
	public ImageInfo[] newArray(int size)
	{
		return new ImageInfo[size];
	}
}
