/*
 * Represents a cloud file: the flags, name, date, parent folder and hash from the base class, plus
 * size, a content hash in data and a kind code. The constructors chain down to the eight-argument
 * one, defaulting kind to 0 and hash to null, and always pass null as the revision. Trashing,
 * renaming, retyping or moving never changes the object. Each builds a new CloudFile that copies
 * every other field but starts with a null revision. The path is the parent folder's path joined
 * with the name.
 */
package ru.pelraro.cloud.models.snapshot;

import app.fileid.FileIdFactory;

import java.io.Serializable;
import java.util.Date;

import ru.pelraro.cloud.collage.utils.CollageFile;
import ru.pelraro.cloud.utils.UInteger64;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CloudFile extends CloudFileSystemObject implements Serializable {

    /**
     * Bit 14 (value 16384) of flags; isMarked tests it.
     */
    public static int FLAG_SPECIAL = (1 << 14);

    public final UInteger64 size;
    public final byte[] data;

    public final int kind;

    public CloudFile(int flags, String name, Date date, CloudFolder folder, UInteger64 size, byte[] md5) {
        this(flags, name, date, folder, size, md5, 0);
    }

    public CloudFile(int flags, String name, Date date, CloudFolder folder, UInteger64 size, byte[] md5, byte[] hash) {
        this(flags, name, date, folder, size, md5, 0, hash);
    }

    public CloudFile(int flags, String name, Date date, CloudFolder folder, UInteger64 size, byte[] md5, int kind) {
        this(flags, name, date, folder, size, md5, kind, null);
    }

    public CloudFile(int flags, String name, Date date, CloudFolder folder, UInteger64 size, byte[] md5, int kind, byte[] hash) {
        super(flags, name, date, folder,  null, hash);
        this.size = size;
        this.data = md5;
        this.kind = kind;
    }

    @Override
    public String getPath() {
        // Without a parent folder there is no path to join, so the literal "empty" is returned
        // rather than null.
        if (this.folder != null) {
            return joinPath(this.folder.getPath(), this.name);
        }
        return "empty";
    }

    @Override
    public String getParentLocation() {
        if (this.folder == null) {
            return null;
        } else {
            return this.folder.getPath();
        }
    }

    @Override
    public boolean isTrashed() {
        // Bit 15 (0x8000) marks a trashed file; trash sets it and untrash clears it, keeping every
        // other bit.
        return (flags & 0x8000) != 0;
    }

    public CloudFile trash() {
        return new CloudFile((flags | 0x8000), name, date, folder, size,  data, kind, hash);
    }

    public CloudFile withNameAndType(String name, int kind) {
        return new CloudFile(flags, name, date, folder, size, data, kind, hash);
    }

    public String getFileExtension() {
        return getExtension(this.name);
    }

    public boolean isTypeOne() {
        return kind == 1;
    }

    public boolean isMarked() {
        return (flags & FLAG_SPECIAL) != 0;
    }

    /** The content hash: callers pass the file's SHA-1 as the constructor's md5 argument. */
    public byte[] getSha1() {
        return data;
    }

    @Override
    public String toString() {
        String path = null;
        // Any exception from getPath is logged and leaves path null, so toString itself does not
        // throw.
        try {
            path = getPath();
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
        return "CloudFile{" +
                "path=" + path +
                '}';
    }

    public boolean isTypeThree() {
        return kind == 3;
    }

    public CloudFile untrash() {
        return new CloudFile((flags & ~0x8000), name, date, folder, size,  data, kind, hash);
    }

    @Override
    public CloudFile copyWithName(String name) {
        return new CloudFile(flags, name, date, folder, size,  data, kind, hash);
    }

    public CloudFile withKind(int kind) {
        // Size, content hash and hash are kept; only the kind changes.
        return new CloudFile(flags, name, date, folder, size,  data, kind, hash);
    }

    public CloudFile withParentPath(String parentPath) {
        // The new parent has flags 0, no date and no parent of its own, and its name is the last
        // segment of parentPath: for example "/a/b" gives the name "b", and getPath then joins
        // "/a/b" with the file name.
        CloudFolder parent = new CloudFolder(0, getNameFromPath(parentPath), parentPath, null, null);
        return new CloudFile(flags, name, date, parent, size, data, kind, hash);
    }

    public CollageFile toCollageItem() {
        return new CollageFile(this.getPath(), FileIdFactory.fromCloudFile(this), this.kind);
    }
}
