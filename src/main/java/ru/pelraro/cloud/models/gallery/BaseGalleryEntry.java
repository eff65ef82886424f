package ru.pelraro.cloud.models.gallery;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * Fields shared by gallery files and folders: id, date, index of the containing folder and type
 * (3 is a video). readFrom reads exactly what writeTo writes.
 */
public abstract class BaseGalleryEntry implements Serializable {

    public int id;
    public long date;
    public int folder;
    public int type;

    public void readFrom(DataInputStream stream) throws IOException {
        id = stream.readInt();
        date = stream.readLong();
        folder = stream.readInt();
        type = stream.readInt();
    }

    public void writeTo(DataOutputStream stream) throws IOException {
        stream.writeInt(id);
        stream.writeLong(date);
        stream.writeInt(folder);
        stream.writeInt(type);
    }
}
