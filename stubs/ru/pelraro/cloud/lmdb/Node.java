// Stands in for a record of the native cloud-sdk library (libcloud-sdk, an LMDB node store),
// which can't be had; the store itself is replaced in NodeStore.kt.
package ru.pelraro.cloud.lmdb;

import androidx.annotation.Nullable;

/** One node of the cloud tree: a file, folder, shared folder or mount point. */
public final class Node {
    private final int localId;
    private final int parentId;
    @Nullable private final byte[] remoteId;
    private final int localAttributes;
    private final int remoteAttributes;
    private final String name;
    private final long size;
    private final long recursiveRevisionNumber;
    @Nullable private final FileInfo fileInfo;

    public Node(int localId, int parentId, @Nullable byte[] remoteId, int localAttributes,
                int remoteAttributes, String name, long size, long recursiveRevisionNumber,
                @Nullable FileInfo fileInfo) {
        this.localId = localId;
        this.parentId = parentId;
        this.remoteId = remoteId;
        this.localAttributes = localAttributes;
        this.remoteAttributes = remoteAttributes;
        this.name = name;
        this.size = size;
        this.recursiveRevisionNumber = recursiveRevisionNumber;
        this.fileInfo = fileInfo;
    }

    public int getLocalId() { return localId; }

    public int getParentId() { return parentId; }

    @Nullable public byte[] getRemoteId() { return remoteId; }

    public int getLocalAttributes() { return localAttributes; }

    public int getRemoteAttributes() { return remoteAttributes; }

    public String getName() { return name; }

    public long getSize() { return size; }

    public long getRecursiveRevisionNumber() { return recursiveRevisionNumber; }

    public FileInfo getFileInfo() { return fileInfo; }

    /** The low two remote attribute bits hold the type: 0 mount point, 1 file, 2 folder, 3 shared. */
    public boolean isFile() { return (remoteAttributes & 3) == 1; }

    public boolean isFolder() { return (remoteAttributes & 3) == 2; }

    public boolean isRootDir() { return parentId == 0; }

    /** Remote attribute bit 4 marks a favourite. */
    public boolean isFavourite() { return (remoteAttributes & 4) != 0; }

    /** Seconds; folders have none and give 0. */
    public long getModifiedTime() { return fileInfo != null ? fileInfo.getMtime() : 0L; }

    /** The CloudFolder.CloudFolderType code: 0 generic, 1 mount point, 2 shared, 3 family. */
    public int getFolderType() {
        if ((remoteAttributes & 0x20) != 0) return 3;
        switch (remoteAttributes & 3) {
            case 0: return 1;
            case 3: return 2;
            default: return 0;
        }
    }

    Node withName(String newName) {
        return new Node(localId, parentId, remoteId, localAttributes, remoteAttributes, newName, size, recursiveRevisionNumber, fileInfo);
    }

    Node withIds(int newLocalId, int newParentId) {
        return new Node(newLocalId, newParentId, remoteId, localAttributes, remoteAttributes, name, size, recursiveRevisionNumber, fileInfo);
    }
}
