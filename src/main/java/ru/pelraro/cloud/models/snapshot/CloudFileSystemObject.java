package ru.pelraro.cloud.models.snapshot;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.utils.FileNameUtils;

import team.vk.cloud.core.utils.UuidConverter;

/**
 * The base type for cloud files and folders. Flags, name, date, parent and hash are fixed; only
 * revision can change.
 */
public abstract class CloudFileSystemObject implements Serializable {
    public final int flags;
    public final String name;
    public final Date date;
    public final CloudFolder folder;
    public final byte[] hash;

    public BaseRevision revision;

    /**
     * The revision may be reassigned later through the public field.
     */
    public CloudFileSystemObject(int flags, String name, Date date, CloudFolder folder, BaseRevision revision, byte[] hash) {
        this.flags = flags;
        this.name = name;
        this.date = date;
        this.folder = folder;
        this.revision = revision;
        this.hash = hash;
    }

    public abstract CloudFileSystemObject copyWithName(String name);

    public abstract String getPath();

    /** Full cloud path of the object, the same as getPath(). */
    public String getFullPathName() {
        return getPath();
    }

    /** Full cloud path of the object under the name its callers use, the same as getPath(). */
    public String getFullPath() {
        return getPath();
    }

    /** The parent folder (the class's `folder` field); null when the object was built without one. */
    public CloudFolder getParent() {
        return folder;
    }

    public String getHashString() {
        if (this.hash == null) return null;
        // Converts the raw hash bytes to UUID text form.
        return UuidConverter.bytesToUuidString(this.hash);
    }

    public String getParentLocation() {
        // Throws NullPointerException if a subclass returns a null path.
        return getParentDirectorySafe(getPath());
    }

    /**
     * Joins with exactly one slash. For example, ("/a/", "/b") gives "/a/b", and ("", "b") gives
     * "b". A null on either side gives null.
     */
    public static String joinPath(String parentPath, String childName) {
        if (parentPath == null || childName == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (!parentPath.isEmpty()) {
            sb.append(parentPath);
            if (parentPath.charAt(parentPath.length() - 1) != '/') {
                sb.append('/');
            }
        }
        // Only one leading separator is dropped, so "//b" keeps one slash.
        if (childName.startsWith(FileNameUtils.PATH_SEPARATOR)) {
            sb.append(childName, 1, childName.length());
        } else {
            sb.append(childName);
        }
        return sb.toString();
    }

    /**
     * Возвращает расширение переданного имени файла или пустую строку, если его нет
     */
    @Deprecated
    public static String getExtensionOrEmpty(String name) {
        if(name == null) {
            return null;
        }

        // Uses the last dot, so "a.tar.gz" gives "gz". A trailing dot gives "".
        int extensionPos = name.lastIndexOf('.');

        if (extensionPos < 0) {
            return "";
        }

        return name.substring(extensionPos + 1, name.length());
    }

    /** Whether the object may be shown as a preview; no preview rule is kept for file objects, so no. */
    public static boolean isPreviewAllowed(CloudFileSystemObject object) {
        return false;
    }

    /**
     * Unlike getExtensionOrEmpty, a name with no dot returns the whole name. For example, "README"
     * gives "README".
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return fileName;
        }
        return fileName.substring(dot + 1, fileName.length());
    }

    /**
     * Uses the platform separator. A path with no separator, or one with only a leading separator,
     * gives the root separator. A null path throws.
     */
    public static String getParentDirectory(String path) {
        String dir;
        String sep = File.separator;
        int dirPos = path.lastIndexOf(sep);
        if (dirPos == -1) {
            dir = sep;
        } else {
            dir = path.substring(0, dirPos);
        }
        if (dir.isEmpty()) {
            dir = sep;
        }
        return dir;
    }

    /** Call forms used by the callers: parent folder, last name and joined path of a cloud path. */
    public static String getParentPath(String path) {
        return getParentDirectory(path);
    }

    public static String getName(String path) {
        return getNameFromPath(path);
    }

    public static String getNameFromFullName(String fullName) {
        return getNameFromPath(fullName);
    }

    public static String getPathFormFullName(String fullName) {
        return getParentDirectory(fullName);
    }

    public static String genFullObjName(String parentPath, String name) {
        return joinPath(parentPath, name);
    }

    public static String buildPath(String parentPath, String childName) {
        return joinPath(parentPath, childName);
    }

    public static String getNameFromPath(String path) {
        if (path == null) {
            return null;
        }
        // "/a/b.txt" gives "b.txt"; a path with no separator is returned unchanged.
        int separator = path.lastIndexOf(File.separator);
        if (separator < 0) {
            return path;
        }
        return path.substring(separator + 1, path.length());
    }

    /**
     * Функция возвращает имя чего-либо по заданному fullPath(например /storage/emulated/0/DCIM-> DCIM)
     * @param context - контекст(нужен для getString, чтоб для корневой папки getRoot имела свое значение)
     * @param fullPath - то, для чего будем доставать имя
     * @return имя чего-либо(папки/файла/etc) или null, если имени не удалось достать
     */
    public static String getDisplayName(Context context, String fullPath) {
        if(fullPath == null) {
            return null;
        }

        // A path with no separator at all has no display name and gives null.
        int idx = fullPath.lastIndexOf(File.separatorChar);

        if(idx == -1) {
            return null;
        }

        // Treats a one-character root "/", or a two-character path ending in the separator, as the
        // cloud root.
        if((idx == 0 && fullPath.length() == 1) || (idx == 1 && fullPath.length() == 2)) {
            if(context == null) {
                return fullPath;
            }
            return context.getResources().getString(R.string.whole_cloud_name);
        }

        return fullPath.substring(idx + 1, fullPath.length());
    }

    /**
     * "/a/b" gives "/a", and "/a" gives "/". A path ending in a separator, or one with none, gives
     * null. An empty path throws.
     */
    public static String getParentDirectorySafe(String path) {
        int len = path.length();
        if (len == 1 && path.indexOf(File.separatorChar) == 0) {
            // The root path is its own parent
            return path;
        }

        int i = 0;

        if (File.separatorChar == '\\') {
            // Skip a drive letter prefix such as "C:"
            if (len > 2 && path.charAt(1) == ':') {
                i = 2;
            }
        }

        // When there is no separator but a drive prefix was seen, the cut falls at index 2, just
        // after the prefix.
        int index = path.lastIndexOf(File.separatorChar);
        if (index == -1 && i > 0) {
            index = 2;
        }
        if (index == -1 || path.charAt(len - 1) == File.separatorChar) {
            return null;
        }
        // When the only separator is the leading one, it is kept so that the parent is the root
        // and not "".
        if (path.indexOf(File.separatorChar) == index && path.charAt(i) == File.separatorChar) {
            return path.substring(0, index + 1);
        }
        return path.substring(0, index);
    }

    public static String normalizePath(String path) {
        return FileNameUtils.normalize(path, true);
    }

    public boolean isEncrypted() {
        // Bit 2, value 4, marks encryption.
        return (flags & 4) != 0;
    }

    public boolean isTrashed() {
        return (flags & 0x8000) != 0;
    }
}
