/*
 * Success event for a restore task that holds the server's revision. After the ResponseSuccess
 * fields, the revision is written as an int length followed by the byte array from
 * BaseRevision.toBytes, and it is decoded again with fromBytes.
 */
package ru.pelraro.cloud.service.recyclerbin;

import android.os.Parcel;
import android.os.Parcelable;

import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.service.base.events.ResponseSuccess;

public class RestoreDeletedObjectTask$Success extends ResponseSuccess {

    public static final Parcelable.Creator<RestoreDeletedObjectTask$Success> CREATOR = new RestoreDeletedObjectTask$Success$Creator();
    public final BaseRevision result;

    public RestoreDeletedObjectTask$Success(BaseRevision revisionData) {
        this.result = revisionData;
    }

    protected RestoreDeletedObjectTask$Success(Parcel src) {
        super(src);
        // readByteArray throws if the buffer size differs from the stored array length, so the
        // leading int sizes the buffer to match.
        byte[] body = new byte[src.readInt()];
        src.readByteArray(body);
        BaseRevision revision = null;
        // A decode failure is only logged, which leaves result null and does not abort
        // unparcelling.
        try {
            revision = BaseRevision.fromBytes(body);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.result = revision;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // If toBytes throws, including when result is null, a zero-length body is written and the
        // reader then decodes an empty array.
        byte[] body = new byte[0];
        try {
            body = result.toBytes();
        } catch (Exception ignore) {
        }
        dest.writeInt(body.length);
        dest.writeByteArray(body);
    }
}
