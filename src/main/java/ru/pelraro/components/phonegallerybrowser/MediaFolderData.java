/*
 * Describes a media folder by a set of image ids, a name, a selection flag, fixed-size preview
 * slots, an image count and a position. It is sent as a parcel, written and read back field by
 * field in one fixed order, so both sides must change together. Equality and hashing depend only
 * on the id set, so two folders holding the same images match whatever their names or previews.
 */
package ru.pelraro.components.phonegallerybrowser;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MediaFolderData implements Parcelable, Serializable
{
    public static final Creator<MediaFolderData> CREATOR = new Creator<MediaFolderData>()
    {
        @Override
        public MediaFolderData createFromParcel(Parcel in)
        {
            return new MediaFolderData(in);
        }

        @Override
        public MediaFolderData[] newArray(int size)
        {
            return new MediaFolderData[size];
        }
    };
    /**
     * Length of both the images and thumbnails arrays, which the parcel constructor fills in
     * place.
     */
    public static final int PREVIEW_COUNT = 4;
    public Set<Long> imageIds = new HashSet<>(1);
    public String folderName;
    public boolean selected;
    public ImageInfo[] images = new ImageInfo[PREVIEW_COUNT];
    public int position;
    public int imageCount;

    public ImageInfo[] thumbnails = new ImageInfo[PREVIEW_COUNT];

    @Override
    public int hashCode()
    {
        long h = 0;

        for (Long imageId : imageIds)
        {
            // XOR of all ids does not depend on order, as a set needs; an empty set gives 0, and
            // ids 5 and 3 give 6.
            h ^= imageId;
        }

        return (int)h;
    }

    @Override
    public boolean equals(Object o)
    {
        return !(o == null) && o instanceof MediaFolderData && imageIds.size() == ((MediaFolderData)o).imageIds.size() && imageIds.equals(((MediaFolderData)o).imageIds);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    private MediaFolderData(Parcel in)
    {
        selected = in.readInt() == 1;
        // The set is moved through a list because it is written as a list in writeToParcel.
        ArrayList<Long> ids = new ArrayList<>();
        in.readList(ids, null);
        imageIds = new HashSet<>(ids);
        folderName = in.readString();
        // Fills the preallocated arrays in place, so their length must equal the length that was
        // written.
        in.readTypedArray(images, ImageInfo.CREATOR);
        in.readTypedArray(thumbnails, ImageInfo.CREATOR);
        imageCount = in.readInt();
        position = in.readInt();
    }

    public MediaFolderData(String dummy)
    {
        folderName = dummy;
    }

    public MediaFolderData(long id, String folderName)
    {
        imageIds.add(id);
        this.folderName = folderName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag)
    {
        dest.writeInt(selected ? 1 : 0);
        // Copies the set into a list for writeList; the constructor turns it back into a set.
        List<Long> ids = new ArrayList<>();
        ids.addAll(imageIds);
        dest.writeList(ids);
        dest.writeString(folderName);
        dest.writeTypedArray(images, 0);
        dest.writeTypedArray(thumbnails, 0);
        dest.writeInt(imageCount);
        dest.writeInt(position);
    }
}
