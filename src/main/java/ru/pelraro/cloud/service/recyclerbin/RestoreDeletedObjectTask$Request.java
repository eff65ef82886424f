/*
 * Parcelable input for a restore task: the deleted item's id, its original path, and the local
 * object to reinsert once the restore succeeds. writeToParcel and the parcel constructor handle
 * the four fields in the same fixed order (treeId, itemId, path, target), so they must always
 * change together.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

import app.media.model.FileId;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.service.base.events.TaskRequest;

public class RestoreDeletedObjectTask$Request extends TaskRequest {

    public static final Parcelable.Creator<RestoreDeletedObjectTask$Request> CREATOR = new RestoreDeletedObjectTask$Request$Creator();
    public final CloudFileSystemObject target;
    public final TreeID treeId;
    public final FileId itemId;
    public final String path;

    /**
     * treeId stays null here, and writeParcelable/readParcelable carry that null through a parcel
     * round trip.
     */
    public RestoreDeletedObjectTask$Request(FileId itemId, String path, CloudFileSystemObject target) {
        this.treeId = null;
        this.itemId = itemId;
        this.path = path;
        this.target = target;
    }

    protected RestoreDeletedObjectTask$Request(Parcel src) {
        this.treeId = (TreeID)src.readParcelable(TreeID.class.getClassLoader());
        // itemId is carried as its raw long, so it must be non-null when writing, because
        // writeToParcel calls longValue() on it.
        this.itemId = new FileId(src.readLong());
        this.path = src.readString();
        this.target = (CloudFileSystemObject)src.readParcelable(this.getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.treeId, flags);
        dest.writeLong(this.itemId.longValue());
        dest.writeString(this.path);
        dest.writeParcelable(this.target, 0);
    }
}
