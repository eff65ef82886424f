/*
 * Maps each content URI pattern to its UriMatcher code, MIME type and table; all four use the same
 * "files" table. fromCode scans the constants and returns null for a code with no match, such as
 * NO_MATCH.
 */
package ru.pelraro.cloud.utils.cache.filecache.db;

public enum UriPathEnum {
    /**
     * In UriMatcher patterns, "#" matches a numeric segment and "*" matches any text segment.
     */
    FILE(1, "files", "vnd.android.cursor.dir/vnd.ru.mail.cloud.files", "files"),
    FILE_ID(2, "files/#", "vnd.android.cursor.item/vnd.ru.mail.cloud.files", "files"),
    FILE_SHARE(3, "files/share/*", "application/octet-stream", "files"),
    FILE_SHARE_ITEM(4, "files/item/share/*", "application/octet-stream", "files");

    public int code;
    public String path;
    public String contentType;
    public String table;

    UriPathEnum(int code, String path, String contentType, String table) {
        this.code = code; this.path = path; this.contentType = contentType; this.table = table;
    }

    public static UriPathEnum fromCode(int code) {
        for (UriPathEnum e : values()) if (e.code == code) return e;
        return null;
    }
}
