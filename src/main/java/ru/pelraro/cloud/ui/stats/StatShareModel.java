/*
 * Parcelable holder for the content a stats screen can share: image and thumbnail URIs, title,
 * description, footer, link, a total and an enabled flag. Fields are filled through setters, and
 * writeToParcel and the Parcel constructor carry it between components in a fixed field order.
 */
package ru.pelraro.cloud.ui.stats;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class StatShareModel implements Parcelable {
    private boolean enabled;
    private int total;
    private Uri imageUri;
    private Uri thumbnailUri;
    private String title;
    private String description;
    private String footer;
    private String link;

    public StatShareModel() {
    }

    public int getTotal() {
        return total;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getTitle() {
        return title;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getFooter() {
        return footer;
    }

    public String getLink() {
        return link;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnailUri(Uri thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setLink(String link) {
        this.link = link;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(imageUri, flags);
        dest.writeParcelable(thumbnailUri, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(footer);
        dest.writeString(link);
        dest.writeInt(total);
    }

    protected StatShareModel(Parcel in) {
        // Each Uri is read with Uri's class loader; a null Uri written by writeParcelable reads
        // back as null.
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        thumbnailUri = in.readParcelable(Uri.class.getClassLoader());
        title = in.readString();
        description = in.readString();
        footer = in.readString();
        link = in.readString();
        total = in.readInt();
    }

    /**
     * The framework finds this CREATOR field by name when unparcelling; it must stay public static
     * final.
     */
    public static final Parcelable.Creator<StatShareModel> CREATOR = new Parcelable.Creator<StatShareModel>() {
        @Override
        public StatShareModel createFromParcel(Parcel source) {
            return new StatShareModel(source);
        }

        @Override
        public StatShareModel[] newArray(int size) {
            return new StatShareModel[size];
        }
    };
}
