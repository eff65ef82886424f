package ru.pelraro.cloud.models.treedb;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Serves the per-user file tree database (CloudFilesTreeDatabase) by URI. A URI names a table;
 * a path segment appended to a folder URI (the encoded lower-case folder path) narrows the rows
 * to that folder. Changes notify the URI that was changed, and CONTENT_URI covers them all.
 */
public class CloudFilesTreeProvider extends ContentProvider {

    public static final String AUTHORITY = "ru.pelraro.cloud.treedb";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final Uri FOLDER_CONTENT_URI = uri("foldercontent");
    public static final Uri FOLDER_CONTENT_TABLE_URI = uri("foldercontenttable");
    public static final Uri FOLDERS_URI = uri("folders");
    public static final Uri FOLDERS_TABLE_URI = uri("folderstable");
    public static final Uri FOLDER_URI = uri("folder");
    /**
     * A folder's info under the name the details screen's members loader reads (FOLDERS_URI plus the path): one uri,
     * so the folder state's notify, sent once its members are synced, reloads that list.
     */
    public static final Uri FOLDER_INFO_URI = FOLDERS_URI;
    public static final Uri SNAPSHOT_URI = uri("snapshot");
    public static final Uri SNAPSHOT_CONTENT_URI = uri("snapshotcontent");
    public static final Uri TREE_URI = uri("tree");
    public static final Uri TREE_CONTENT_URI = uri("treecontent");
    public static final Uri SCANS_URI = uri("scans");
    public static final Uri DOCUMENTS_URI = uri("documents");
    public static final Uri SHARED_FOLDERS_URI = uri("sharedfolders");
    public static final Uri SHARED_FOLDERS_LIST_URI = uri("sharedfolderslist");
    public static final Uri SHARED_FILES_AND_FOLDERS_LIST_URI = uri("sharedfilesandfolders");
    public static final Uri SHARED_FOLDER_USERS_URI = uri("sharedfolderusers");
    public static final Uri SHARED_FOLDER_INVITES_URI = uri("sharedfolderinvites");
    public static final Uri INCOMING_INVITES_URI = uri("incominginvites");
    /** The incoming invites under the name the Shared tab reads them by: one uri, so their sync notifies its loader. */
    public static final Uri INVITES_URI = INCOMING_INVITES_URI;
    public static final Uri CONTACTS_URI = uri("contacts");
    public static final Uri EMAIL_SUGGEST_URI = uri("emailsuggest");
    public static final Uri REC_CONTENT_URI = uri("recyclerbincontent");
    public static final Uri RECYCLER_BIN_URI = uri("recyclerbin");

    public static final String[] DOCUMENTS_PROJECTION = {
            "_id", "name", "fullpath", "size", "modified_time", "mime_type", "sha1", "nodeId",
            "local_file_name", "state"
    };

    /** The snapshot rows with their parent folder's path (fullpath, parentpathlowcase). */
    private static final String CONTENT_JOIN = "(SELECT s.*, f.fullpath AS fullpath, f.fullpathlowcase AS parentpathlowcase"
            + " FROM foldersnapshottable s JOIN foldertable f ON s.parent_folder_id = f._id)";
    private static final String USERS_JOIN =
            "sharedfolderstousers t JOIN sharedfoldersusers u ON t.emailid = u._id";
    private static final String IN_FOLDER = "(SELECT _id FROM foldertable WHERE fullpathlowcase = ?)";
    private static final String IN_SHARED = "(SELECT _id FROM sharedfoldrsandfiles WHERE fullpathlowcase = ?)";
    /**
     * The shared list as read: each row with its owner's full name from the contacts the sync saves;
     * the sync stores no weblink flag, so weblinkenable is NULL on every row.
     */
    private static final String SHARED_LIST = "(SELECT s.*, u.fullname AS fullname, NULL AS weblinkenable"
            + " FROM sharedfoldrsandfiles s LEFT JOIN sharedfoldersusers u ON s.owneremail = u.email)";
    /** The incoming invites as read: each with its owner's full name from the contacts the sync saves. */
    private static final String INVITES_LIST = "(SELECT i.*, u.fullname AS fullname"
            + " FROM sharedfolderincominginvites i LEFT JOIN sharedfoldersusers u ON i.ownerEmail = u.email)";
    /**
     * The members of a shared folder (by the shared list's fullpathlowcase): its users (isinvite 0) and its
     * outgoing invites (isinvite 1, write access unless read-only), with the full names the contacts give.
     */
    private static final String MEMBERS = "(SELECT f.fullpathlowcase AS fullpathlowcase, u._id AS _id, 0 AS isinvite,"
            + " u.fullname AS fullname, u.email AS email, u.uid AS uid, t.writeAccess AS writeAccess,"
            + " NULL AS name, NULL AS token"
            + " FROM " + USERS_JOIN + " JOIN sharedfoldrsandfiles f ON t.folderid = f._id"
            + " UNION ALL SELECT f.fullpathlowcase, i._id, 1, u.fullname, i.email, NULL, NOT i.readOnly, i.name, i.token"
            + " FROM folderinvites i JOIN sharedfoldrsandfiles f ON i.folderid = f._id"
            + " LEFT JOIN sharedfoldersusers u ON i.email = u.email)";

    // Match codes: the table kinds below, plus PATH for the same URI with a folder path.
    private static final int CONTENT = 1, SNAPSHOT_TABLE = 2, FOLDERS = 3, SHARED = 4, USERS = 5,
            FOLDER_INVITES = 6, INCOMING = 7, CONTACTS = 8, RECYCLER = 9, MEMBERS_OF = 10, PATH = 100;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        add("foldercontent", CONTENT);
        add("snapshot", CONTENT);
        add("snapshotcontent", CONTENT);
        add("treecontent", CONTENT);
        add("scans", CONTENT);
        add("documents", CONTENT);
        add("foldercontenttable", SNAPSHOT_TABLE);
        MATCHER.addURI(AUTHORITY, "folders", SHARED);
        MATCHER.addURI(AUTHORITY, "folders/*", MEMBERS_OF + PATH);
        add("folderstable", FOLDERS);
        add("folder", FOLDERS);
        add("folderinfo", FOLDERS);
        add("tree", FOLDERS);
        add("sharedfolders", SHARED);
        add("sharedfolderslist", SHARED);
        add("sharedfilesandfolders", SHARED);
        add("sharedfolderusers", USERS);
        add("sharedfolderinvites", FOLDER_INVITES);
        add("incominginvites", INCOMING);
        add("invites", INCOMING);
        add("contacts", CONTACTS);
        add("emailsuggest", CONTACTS);
        add("recyclerbincontent", RECYCLER);
        add("recyclerbin", RECYCLER);
        MATCHER.addURI(AUTHORITY, "*", CONTENT + PATH);
    }

    private static Uri uri(String path) {
        return Uri.withAppendedPath(CONTENT_URI, path);
    }

    private static void add(String path, int code) {
        MATCHER.addURI(AUTHORITY, path, code);
        MATCHER.addURI(AUTHORITY, path + "/*", code + PATH);
    }

    public static void notifyFilesChanged(ContentResolver resolver) {
        resolver.notifyChange(CONTENT_URI, null);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase database() {
        CloudFilesTreeDatabase db = CloudFilesTreeDatabase.getInstance(getContext());
        return db == null ? null : db.getWritableDatabase();
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return code;
    }

    /** The table written by insert, update and delete. */
    private static String table(int kind) {
        switch (kind) {
            case CONTENT:
            case SNAPSHOT_TABLE:
                return "foldersnapshottable";
            case FOLDERS:
                return "foldertable";
            case SHARED:
            case MEMBERS_OF:
                return "sharedfoldrsandfiles";
            case USERS:
                return "sharedfolderstousers";
            case FOLDER_INVITES:
                return "folderinvites";
            case INCOMING:
                return "sharedfolderincominginvites";
            case CONTACTS:
                return "sharedfoldersusers";
            default:
                return "recyclerbincontent";
        }
    }

    /** The condition that narrows a kind to the folder named by the path segment. */
    private static String folderCondition(int kind) {
        switch (kind) {
            case CONTENT:
            case SNAPSHOT_TABLE:
                return "parent_folder_id = " + IN_FOLDER;
            case FOLDERS:
            case SHARED:
            case MEMBERS_OF:
                return "fullpathlowcase = ?";
            case USERS:
            case FOLDER_INVITES:
                return "folderid = " + IN_SHARED;
            default:
                return null;
        }
    }

    private static String andWhere(String condition, String selection) {
        if (TextUtils.isEmpty(selection)) return condition;
        return condition + " AND (" + selection + ")";
    }

    private static String[] withArg(String arg, String[] args) {
        String[] result = new String[(args == null ? 0 : args.length) + 1];
        result[0] = arg;
        if (args != null) System.arraycopy(args, 0, result, 1, args.length);
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        int kind = code % PATH;
        SQLiteDatabase db = database();
        if (db == null) return null;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String condition = null;
        if (kind == CONTENT) {
            builder.setTables(CONTENT_JOIN);
            condition = "parentpathlowcase = ?";
        } else if (kind == USERS) {
            builder.setTables(USERS_JOIN);
            condition = "folderid = " + IN_SHARED;
        } else {
            builder.setTables(kind == SHARED ? SHARED_LIST : kind == INCOMING ? INVITES_LIST
                    : kind == MEMBERS_OF ? MEMBERS : table(kind));
            condition = folderCondition(kind);
        }
        if (code >= PATH && condition != null) {
            selection = andWhere(condition, selection);
            selectionArgs = withArg(uri.getLastPathSegment(), selectionArgs);
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = database();
        if (db == null) return null;
        long id = db.insert(table(match(uri) % PATH), null, values);
        if (id < 0) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = database();
        if (db == null) return 0;
        String table = table(match(uri) % PATH);
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues cv : values) {
                if (db.insert(table, null, cv) >= 0) count++;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database();
        if (db == null) return 0;
        int code = match(uri);
        int count = db.update(table(code % PATH), values, narrow(code, uri, selection), narrowArgs(code, uri, selectionArgs));
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = database();
        if (db == null) return 0;
        int code = match(uri);
        int count = db.delete(table(code % PATH), narrow(code, uri, selection), narrowArgs(code, uri, selectionArgs));
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static String narrow(int code, Uri uri, String selection) {
        String condition = folderCondition(code % PATH);
        return code >= PATH && condition != null ? andWhere(condition, selection) : selection;
    }

    private static String[] narrowArgs(int code, Uri uri, String[] args) {
        return code >= PATH && folderCondition(code % PATH) != null ? withArg(uri.getLastPathSegment(), args) : args;
    }
}
