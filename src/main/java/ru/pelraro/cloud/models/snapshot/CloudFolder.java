/*
 * Represents a cloud folder. Unlike a file, it stores its own path string rather than deriving it,
 * and it adds a folder type, a tree id, space figures and timestamps. As with CloudFile, hiding,
 * trashing, renaming and type changes each return a new folder that copies the other fields. Each
 * copy starts with a null revision and hash and an empty children list. Nested enums map folder
 * types to numeric codes and API names, and map access-right bit masks to rights levels and label
 * resources.
 */
package ru.pelraro.cloud.models.snapshot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.utils.UInteger64;

public class CloudFolder extends CloudFileSystemObject implements Serializable {
    /**
     * Returned as-is by getPath, independent of the name and of the parent folder.
     */
    protected final String path;
    public final CloudFolderType folderType;
    public final TreeID treeId;
    public final UInteger64 usedSpace;
    public final UInteger64 totalSpace;
    public final Long createdTime;
    public final Long modifiedTime;
    public final UInteger64 freeSpace;
    /** The folder's size (its used space) and its file and subfolder counts; null when not known. */
    public final UInteger64 size;
    /**
     * The constructor shown always sets both counts to null.
     */
    public final Integer filesCount;
    public final Integer foldersCount;

    /**
     * Starts empty with room for ten; no constructor fills it, and every copy made by the methods
     * below starts with a new empty list.
     */
    public final List<CloudFileSystemObject> children = new ArrayList<>(10);

    /**
     * Builds a generic folder from a path alone: flags 0, the name taken after the last separator,
     * no date and no parent.
     */
    public CloudFolder(String path) {
        this(0, getNameFromPath(path), path, null, null, CloudFolderType.GENERIC);
    }

    public CloudFolder(int flags, String name, String path, Date date, CloudFolder parent) {
        this(flags, name, path, date, parent, CloudFolderType.GENERIC);
    }

    public CloudFolder(int flags, String name, String path, Date date, CloudFolder folder, CloudFolderType type) {
        this(flags, name, path, date, folder, type, null, null, null, null, null, null);
    }

    /**
     * size is the same reference as usedSpace; the other optional fields may be null, as the
     * shorter constructors pass them.
     */
    public CloudFolder(int flags, String name, String path, Date date, CloudFolder folder, CloudFolderType type, TreeID treeId, UInteger64 usedSpace, UInteger64 totalSpace, Long createdTime, Long modifiedTime, UInteger64 freeSpace) {
        super(flags, name, date, folder, null, null);
        this.path = path;
        this.folderType = type;
        this.treeId = treeId;
        this.usedSpace = usedSpace;
        this.totalSpace = totalSpace;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
        this.freeSpace = freeSpace;
        this.size = usedSpace;
        this.filesCount = null;
        this.foldersCount = null;
    }

    public static String getParentOfPath(String path) {
        // Cuts at the last "/": "/a/b" gives "/a", and "/a" gives an empty string that becomes
        // "/". For a path with no "/", lastIndexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException.
        String result = path.substring(0, path.lastIndexOf("/"));
        if(result.length() == 0) {
            result = "/";
        }
        return result;
    }

    @Override
    public CloudFolder copyWithName(String name) {
        // Only the name changes; path is kept, so getPath still returns the old path.
        return new CloudFolder(flags, name, path, date, folder, folderType, treeId, usedSpace, totalSpace, createdTime, modifiedTime, freeSpace);
    }

    @Override
    public String getPath() {
        return path;
    }

    public CloudFolder hide() {
        // Bit 5 (0x20) marks a hidden folder; unhide clears it and isHidden tests it.
        return new CloudFolder((flags | 0x20), name, path, date, folder, folderType, treeId, usedSpace, totalSpace, createdTime, modifiedTime, freeSpace);
    }

    public CloudFolder trash() {
        return new CloudFolder((flags | 0x8000), name, path, date, folder, folderType, treeId, usedSpace, totalSpace, createdTime, modifiedTime, freeSpace);
    }

    public CloudFolder withFolderType(CloudFolderType folderType) {
        return new CloudFolder((flags), name, path, date, folder, folderType, treeId, usedSpace, totalSpace, createdTime, modifiedTime, freeSpace);
    }

    public CloudFolder withTreeId(CloudFolderType folderType, TreeID treeId) {
        // Sets the given folder type together with the tree id.
        return new CloudFolder((flags), name, path, date, folder, folderType, treeId, usedSpace, totalSpace, createdTime, modifiedTime, freeSpace);
    }

    public String getParentFolderPath() {
        return getParentOfPath(this.path);
    }

    public boolean isHidden() {
        return (flags & 0x20) != 0;
    }

    public boolean isMountPoint() {
        return CloudFolderType.MOUNT_POINT == folderType;
    }

    public boolean isShared() {
        return CloudFolderType.SHARED == folderType;
    }

    public CloudFolder unhide() {
        return new CloudFolder((flags & ~0x20), name, path, date, folder, folderType, treeId, usedSpace, totalSpace, createdTime, modifiedTime, freeSpace);
    }

    public CloudFolder withoutParent() {
        // Drops the parent reference but keeps the stored path, so getPath is unaffected.
        return new CloudFolder((flags), name, path, date, null, folderType, treeId, usedSpace, totalSpace, createdTime, modifiedTime, freeSpace);
    }

    public CloudFolder untrash() {
        return new CloudFolder((flags & ~0x8000), name, path, date, folder, folderType, treeId, usedSpace, totalSpace, createdTime, modifiedTime, freeSpace);
    }

    public enum ChildType{
        GENERIC,
        CHILD_SHARED,
        CHILD_MOUNT_POINT,
        CHILD_FAMILY
    }

    /**
     * Each type has a fixed code from 0 to 3, and getCode and fromCode are inverses; toString also
     * returns this code as text rather than the constant name.
     */
    public enum CloudFolderType {
        GENERIC,
        MOUNT_POINT,
        SHARED,
        FAMILY;

        public int getCode() {
            switch (this){
                case GENERIC:
                    return 0;
                case MOUNT_POINT:
                    return 1;
                case SHARED:
                    return 2;
                case FAMILY:
                    return 3;
                default:
                    throw new IllegalStateException("Unsupported CloudFolder type value = " + this);
            }
        }

        /**
         * Any code outside 0 to 3 throws IllegalArgumentException, so callers that read stored
         * codes must handle it.
         */
        public static CloudFolderType fromCode(int code) {
            switch (code){
                case 0:
                    return GENERIC;
                case 1:
                    return MOUNT_POINT;
                case 2:
                    return SHARED;
                case 3:
                    return FAMILY;
                default:
                    throw new IllegalArgumentException("Illegal value" + code);
            }
        }

        /**
         * Gives the lower-case name used for the API; the final throw only satisfies the compiler,
         * since the switch covers all four constants.
         */
        public String getApiName() {
            switch (this){
                case GENERIC:
                    return "generic";
                case MOUNT_POINT:
                    return "mount_point";
                case SHARED:
                    return "shared";
                case FAMILY:
                    return "family";
            }
            throw new IllegalStateException("Unsupported CloudFolder type value = " + this);
        }

        @Override
        public String toString() {
            switch (this){
                case GENERIC:
                    return String.valueOf(0);
                case MOUNT_POINT:
                    return String.valueOf(1);
                case SHARED:
                    return String.valueOf(2);
                case FAMILY:
                    return String.valueOf(3);
                default:
                    throw new IllegalStateException("Unsupported CloudFolder type value = " + this);
            }
        }
    }

    /**
     * Maps access levels to grant bits: read 1, write 2, invite 4, owner 8. Each level's mask
     * includes all lower grants, so owner is 15, read-write is 3 and read-only is 1.
     */
    public enum FolderRights{
        UNDEFINED,
        READ_ONLY,
        READ_WRITE,
        OWNER;

        private static final int GRANT_READ = 1;
        private static final int GRANT_WRITE = 1 << 1;
        private static final int GRANT_INVITE = 1 << 2;
        private static final int GRANT_OWNER = 1 << 3;
        private static final int READ_ONLY_MASK = GRANT_READ;
        private static final int READ_WRITE_MASK = GRANT_READ | GRANT_WRITE;
        private static final int OWNER_MASK = GRANT_READ | GRANT_WRITE | GRANT_INVITE | GRANT_OWNER;


        /**
         * UNDEFINED has no mask and throws IllegalStateException.
         */
        public int getMask(){
            switch (this){
                case OWNER:
                    return OWNER_MASK;
                case READ_WRITE:
                    return READ_WRITE_MASK;
                case READ_ONLY:
                    return READ_ONLY_MASK;
                default:
                    throw new IllegalStateException("Unsupported FolderRights type value = " + this);
            }
        }

        /**
         * Checks the widest level first, so a mask with more bits wins: 15 gives OWNER, 7 lacks
         * the owner bit and gives READ_WRITE, 5 gives READ_ONLY, and 2 or 0 give UNDEFINED.
         */
        public static FolderRights fromMask(int mask){
            if ((mask & OWNER_MASK) == OWNER_MASK) {
                return OWNER;
            } else if ((mask & READ_WRITE_MASK) == READ_WRITE_MASK) {
                return READ_WRITE;
            } else if ((mask & READ_ONLY_MASK) == READ_ONLY_MASK) {
                return READ_ONLY;
            }
            return UNDEFINED;
        }

        /**
         * Follows the same rules as fromMask for a long mask; bits above the low four are ignored.
         */
        public static FolderRights fromLongMask(long mask){
            if ((mask & OWNER_MASK) == OWNER_MASK) {
                return OWNER;
            } else if ((mask & READ_WRITE_MASK) == READ_WRITE_MASK) {
                return READ_WRITE;
            } else if ((mask & READ_ONLY_MASK) == READ_ONLY_MASK) {
                return READ_ONLY;
            }
            return UNDEFINED;
        }

        /**
         * READ_ONLY and UNDEFINED both fall through to the reader label.
         */
        public int getLabelResId() {
            switch (this) {
                case OWNER:
                    return R.string.folder_access_owner;
                case READ_WRITE:
                    return R.string.folder_access_editor;
                default:
                    return R.string.folder_access_reader;
            }
        }
    }
}
