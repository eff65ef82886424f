/*
 * Holds one file as the image viewer sees it: name, path, size, sha1, node id, modified time, MIME
 * code, attribute bits and an optional parent path. Instances come only from the nested Builder,
 * whose build returns null unless both name and path are set. Paths that FileUtils.isFileUri
 * recognises are treated as special: hide and unhide leave them unchanged, isVisibleFor rejects
 * them and toCloudFile returns null for them. Only attributes and the MIME code can change after
 * building; every other field is fixed.
 */
package ru.pelraro.cloud.imageviewer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fileid.FileIdFactory;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UInteger64;

public final class ViewerFile implements Serializable {
    @NonNull
    private final String name;

    @NonNull
    private final String path;

    // Bit 0x8000 marks the file as hidden
    private int attributes;

    private final long size;

    @Nullable
    private final byte[] sha1;

    @Nullable
    private final byte[] nodeId;

    private final long modifiedTime;

    /**
     * MIME code: isImage tests for 1 and isVideo for 3, and the Builder default of -1 matches
     * neither.
     */
    private int mimeType;

    /**
     * Explicit parent directory; when it is null, getParentPath derives one from path instead.
     */
    @Nullable
    private final String parentPath;

    private ViewerFile(@NonNull String name,
                       @NonNull String path,
                       int attributes,
                       long size,
                       @Nullable byte[] sha1,
                       @Nullable byte[] nodeId,
                       long modifiedTime,
                       int mimeType,
                       @Nullable String parentPath) {
        this.name = name;
        this.path = path;
        this.attributes = attributes;
        this.size = size;
        this.sha1 = sha1;
        this.nodeId = nodeId;
        this.modifiedTime = modifiedTime;
        this.mimeType = mimeType;
        this.parentPath = parentPath;
    }

    public int getMimeType() {
        return mimeType;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    /**
     * Sets the hidden bit only for regular paths, so attributes 0x0001 become 0x8001; a file URI
     * path keeps its attributes unchanged.
     */
    public void hide() {
        if (isRegularPath()) {
            this.attributes |= 0x8000;
        }
    }

    /**
     * Only bit 0x1 of selectMode is tested. With it set, regular paths are visible and file URIs
     * are not; without it every file is invisible, so selectMode 2 gives false.
     */
    public boolean isVisibleFor(int selectMode) {
        if ((selectMode & 1) != 0) {
            return isRegularPath();
        } else {
            return false;
        }
    }

    public boolean isRegularPath() {
        return !FileUtils.isFileUri(path);
    }

    public boolean isImage() {
        return 1 == getMimeType();
    }

    public boolean isVideo() {
        return 3 == getMimeType();
    }

    /**
     * Compares every field, with the arrays compared by content. hide, unhide and setMimeType
     * change fields used here and in hashCode, so an instance must not be mutated while it is held
     * as a key in a hash-based collection.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ViewerFile that = (ViewerFile) o;
        return attributes == that.attributes &&
                size == that.size &&
                modifiedTime == that.modifiedTime &&
                mimeType == that.mimeType &&
                Objects.equals(name, that.name) &&
                Objects.equals(path, that.path) &&
                Arrays.equals(sha1, that.sha1) &&
                Arrays.equals(nodeId, that.nodeId) &&
                Objects.equals(parentPath, that.parentPath);
    }

    @Override
    public String toString() {
        return "ViewerFile{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", attributes=" + attributes +
                ", size=" + size +
                ", sha1=" + Arrays.toString(sha1) +
                ", nodeId=" + Arrays.toString(nodeId) +
                ", modifiedTime=" + modifiedTime +
                ", mimeType=" + mimeType +
                ", parentPath='" + parentPath + '\'' +
                '}';
    }

    /**
     * Objects.hash covers the scalar and string fields, and the two arrays are folded in by
     * content, so the hash agrees with the Arrays.equals checks in equals.
     */
    @Override
    public int hashCode() {
        int result = Objects.hash(name, path, attributes, size, modifiedTime, mimeType, parentPath);
        result = 31 * result + Arrays.hashCode(sha1);
        result = 31 * result + Arrays.hashCode(nodeId);
        return result;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    /**
     * Clears only bit 0x8000, so 0x8001 becomes 0x0001; file URI paths are skipped, matching hide.
     */
    public void unhide() {
        if (isRegularPath()) {
            this.attributes &= ~0x8000;
        }
    }

    public byte[] getNodeId() {
        return nodeId;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public byte[] getSha1() {
        return sha1;
    }

    public boolean isSpecialPath() {
        return FileUtils.isFileUri(path);
    }

    /**
     * Builds the id through FileIdFactory from the sha1 and the node id, either of which may be
     * null.
     */
    @Nullable
    public String getCloudId() {
        return FileIdFactory.fromNodeAndSha1(getSha1(), getNodeId()).getId();
    }

    /** Id of the file for per-file records such as a saved video position: its cloud id. */
    public String getFileId() {
        return getCloudId();
    }

    /**
     * File URI paths give null. Otherwise the CloudFile receives the attributes, name, a Date
     * built from modifiedTime, the size wrapped in UInteger64, sha1, MIME code and node id, and
     * its parent comes from path rather than from the parentPath field.
     */
    @Nullable
    public CloudFile toCloudFile() {
        if (isRegularPath()) {
            return
                    new CloudFile(attributes, name, new Date(modifiedTime), null,
                            new UInteger64(size), sha1, mimeType, nodeId)
                            .withParentPath(CloudFileSystemObject.getParentDirectorySafe(path));
        } else {
            return null;
        }
    }

    /**
     * Reads bit 0x8000 for every kind of path, so a file URI built with that bit set stays hidden,
     * because hide and unhide skip file URIs.
     */
    public boolean isHidden() {
        //noinspection ConstantConditions
        return (attributes & 0x8000) != 0;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Returns the explicit parentPath when one was set, otherwise the parent directory derived
     * from path.
     */
    @NonNull
    public String getParentPath() {
        return parentPath != null ?
                parentPath : CloudFileSystemObject.getParentDirectorySafe(path);
    }

    /**
     * Collects fields with defaults of zero for the numbers, null for the arrays and strings, and
     * -1 for the MIME code; each setter returns the builder so calls can be chained.
     */
    public static final class Builder{
        @Nullable
        private String name = null;

        @Nullable
        private String path = null;

        private int attributes = 0;

        private long size = 0;

        @Nullable
        private byte[] sha1 = null;

        @Nullable
        private byte[] nodeId = null;

        private long modifiedTime = 0;

        private int mimeType = -1;

        @Nullable
        private String parentPath = null;

        public Builder setAttributes(int attributes) {
            this.attributes = attributes;
            return this;
        }

        public Builder setMimeType(int mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setModifiedTime(long modifiedTime) {
            this.modifiedTime = modifiedTime;
            return this;
        }

        public Builder setPath(@Nullable String path) {
            this.path = path;
            return this;
        }

        public Builder setNodeId(@Nullable byte[] nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public Builder setParentPath(@Nullable String parentPath) {
            this.parentPath = parentPath;
            return this;
        }

        public Builder setName(@Nullable String name) {
            this.name = name;
            return this;
        }

        public Builder setSha1(byte[] sha1) {
            this.sha1 = sha1;
            return this;
        }

        public Builder setSize(long size) {
            this.size = size;
            return this;
        }

        /**
         * Returns null when name or path is missing, so callers must check the result before using
         * it.
         */
        @Nullable
        public ViewerFile build(){
            if(name != null && path != null){
                return new ViewerFile(
                    name, path, attributes, size,
                        sha1, nodeId, modifiedTime, mimeType, parentPath);
            } else {
                return null;
            }
        }
    }
}
