/*
 * Static helpers for a cloud-storage client. They turn file names into integer kind codes through
 * the extensionKinds table and pick icon resources for those kinds, and they resolve MIME types.
 * They also build share, view and install intents over content URIs, find storage volumes and
 * measure their space, list MediaStore image and video buckets, format sizes and dates, and create
 * folders in the local snapshot or on the server. The static initializer fills every lookup map
 * once when the class loads. Sharing goes from a list of items to URIs and a type merged by
 * mergeMimeTypes, then to sendMultipleFiles, which grants read access before starting an activity.
 * The bucket listings drop camera buckets and repeated bucket ids, and fold rows with a null
 * bucket name into an entry keyed by unknownBucketId.
 */
package ru.pelraro.cloud.utils;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import dateformat.DateFormatter2;
import transfer.DownloadRequest;
import app.hilt.entry.EarlyEntryPoints;
import app.files.cache.FilesCacheHelper;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.feature.stories.StoriesAnalytics;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.library.extensions.HashUtilsKt;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.data.providers.CloudFileProvider;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.UploadSortHelper;
import ru.pelraro.cloud.music.v2.util.MusicUtils;
import ru.pelraro.cloud.service.ShareReceiver;
import ru.pelraro.cloud.service.base.BaseMultipleDownloadFilesTask;
import ru.pelraro.cloud.net.cloudapi.api2.CreateFolderRequest;
import ru.pelraro.cloud.ui.views.CloudBaseApplication;
import ru.pelraro.cloud.utils.cursor.AutoUploadCursorType;
import io.stream.ByteStream;

import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig;
import team.vk.cloud.core.utils.HexUtils;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FileUtils {

	/**
	 * Pairs a primary directory with a second directory. createStorageDirPairs builds two pairs:
	 * the profile folder under the cache dir with the download dir, and the profile folder under
	 * the offline dir with the video dir.
	 */
	public static class StorageDirPair {

		public StorageDirPair(File path, File backupPath) {
			this.path = path;
			this.backupPath = backupPath;
		}

		public final File path;
		public final File backupPath;
	}

    /**
     * Resource ids for one kind of file or folder, stored in the static icon tables. The large
     * table passes a real badgeRes and flags 0. The medium and small tables pass -1 as badgeRes
     * and the same constant in the flags slot.
     */
    public static class IconResources implements ru.pelraro.cloud.ui.views.materialui.IconResSource {
        public final int iconRes;
		public final int iconResAlt;
		public final int badgeRes;
		public final int flags;

        public IconResources(int iconRes, int iconResAlt, int badgeRes) {
            this(iconRes, iconResAlt, badgeRes, 0);
        }

		/**
		 * The two-argument form reuses iconRes as iconResAlt and stores its second argument as
		 * badgeRes. For example, (A, B) gives iconRes A, iconResAlt A, badgeRes B and flags 0.
		 */
		public IconResources(int iconRes, int iconResAlt) {
			this(iconRes, iconRes, iconResAlt, 0);
		}

		public IconResources(int iconRes, int iconResAlt, int badgeRes, int flags) {
			this.iconRes = iconRes;
			this.iconResAlt = iconResAlt;
			this.badgeRes = badgeRes;
			this.flags = flags;
		}

		@Override
		public int getIconRes() {
			return iconRes;
		}

		/**
		 * Prints iconRes, badgeRes and flags in hex, for example "(7f080001, ffffffff, 0)".
		 * iconResAlt is left out.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("(").append(Integer.toHexString(iconRes)).append(", ").append(Integer.toHexString(badgeRes)).append(", ").append(Integer.toHexString(flags)).append(")");
			return builder.toString();
		}
	}

    /**
     * Icon tables keyed by kind code, both file kinds from getFileKind and folder kinds from
     * getAutoUploadFolderType. A HashMap lookup for a key that was never put returns null.
     * largeIcons and smallIconsAlt have no 32769 or 32771 entries, while the other three tables
     * do.
     */
    public static final Map<Integer, IconResources> largeIcons = new HashMap<>();
    public static final Map<Integer, IconResources> mediumIcons = new HashMap<>();
    public static final Map<Integer, IconResources> smallIcons = new HashMap<>();
    public static final Map<Integer, IconResources> mediumIconsAlt = new HashMap<>();
    public static final Map<Integer, IconResources> smallIconsAlt = new HashMap<>();
    // Names the list/grid callers use: list rows = the medium pair, grid tiles = the large icons.
    public static final Map<Integer, IconResources> iconsByType = mediumIcons;
    /**
     * These names point at the same HashMap objects as the maps they are set from, not at copies.
     * A put through iconsByTypeAlt therefore also changes mediumIconsAlt.
     */
    public static final Map<Integer, IconResources> iconsByTypeAlt = mediumIconsAlt;
    public static final Map<Integer, IconResources> iconsByTypeGrid = largeIcons;

    /**
     * Maps a lowercase extension to a kind code. Some keys are compound, such as "fb2.zip", and
     * getFileKind tries those before the single last extension. As a Hashtable it rejects null
     * keys, but getFileKind only ever passes substrings.
     */
    private final static Map<String, Integer> extensionKinds = new Hashtable<>();
    /**
     * MIME types for extensions that the platform table may lack. getMimeTypeByName reads this map
     * before MimeTypeMap. getMimeType and getMimeTypeFromUrl read it only after MimeTypeMap finds
     * nothing.
     */
    private final static Map<String, String> mimeTypes = new HashMap<>();
    /**
     * Two-character lowercase hex text for each value 0..255, filled in the static initializer.
     */
    private static final String[] hexTable = new String[256];
    /**
     * Built on first use by getCameraPathPattern and then kept for the life of the process. A
     * later change of the remote flag read by isNewRegexEnabled does not switch the compiled
     * regex.
     */
    private static Pattern cameraPathPattern = null;
	/**
	 * The extensions jpg, jpeg, heic and png, plus every extension whose kind is 3 (video),
	 * collected in the static initializer.
	 */
	private static Set<String> mediaExtensions;

    /**
     * Set to Long.MAX_VALUE in the static initializer. It stands for all media rows whose bucket
     * display name is null. queryBucketCursor turns this id into an "IS NULL" selection instead of
     * a bucket_id match.
     */
    private static long unknownBucketId;

	static {
		// The MusicUtils lists are put first. A later put with the same key replaces the value, so
		// the explicit entries below win over anything those lists contain. "mka", for example,
		// ends as 2 whatever the lists held.
		String[] audioTypes = MusicUtils.getAudioExtensions();
		for (String audioType : audioTypes) extensionKinds.put(audioType, 2);
		String[] extraAudioTypes = MusicUtils.getExtraAudioExtensions();
		for (String extraAudioType : extraAudioTypes) extensionKinds.put(extraAudioType, 15);
		extensionKinds.put("mka", 2);
		// ppt and pptx map to 7, and the related template, show, add-in and macro forms map to 11.
		// Every icon table gives 7 and 11 the same icons, so the split only matters where callers
		// compare kind codes.
		extensionKinds.put("ppt", 7);
		extensionKinds.put("pot", 11);
		extensionKinds.put("pps", 11);
		extensionKinds.put("ppa", 11);
		extensionKinds.put("pptx", 7);
		extensionKinds.put("potx", 11);
		extensionKinds.put("ppsx", 11);
		extensionKinds.put("ppam", 11);
		extensionKinds.put("pptm", 11);
		extensionKinds.put("potm", 11);
		extensionKinds.put("ppsm", 11);
		extensionKinds.put("xls", 6);
		extensionKinds.put("xlt", 6);
		extensionKinds.put("xla", 6);
		extensionKinds.put("xlsx", 6);
		extensionKinds.put("xltx", 6);
		extensionKinds.put("xlsm", 6);
		extensionKinds.put("xltm", 6);
		extensionKinds.put("xlam", 6);
		extensionKinds.put("xlsb", 6);
		extensionKinds.put("doc", 5);
		extensionKinds.put("dot", 5);
		extensionKinds.put("docx", 5);
		extensionKinds.put("dotx", 5);
		extensionKinds.put("docm", 5);
		extensionKinds.put("dotm", 5);
		extensionKinds.put("rtf", 5);
		extensionKinds.put("odt", 5);
		extensionKinds.put("fodt", 5);
		extensionKinds.put("odp", 5);
		extensionKinds.put("fodp", 5);
		extensionKinds.put("ods", 5);
		extensionKinds.put("fods", 5);
		extensionKinds.put("odg", 5);
		extensionKinds.put("fodg", 5);
		extensionKinds.put("pdf", 8);
		extensionKinds.put("htm", 10);
		extensionKinds.put("html", 10);
		extensionKinds.put("mth", 10);
		extensionKinds.put("mhtml", 10);
		extensionKinds.put("mht", 10);
		extensionKinds.put("xhtml", 10);
		// zip, rar and 7z get their own codes, 911, 912 and 913, and every other archive extension
		// gets 9. All four codes share one icon set in each table.
		extensionKinds.put("zip", 911);
		extensionKinds.put("tar", 9);
		extensionKinds.put("7z", 913);
		extensionKinds.put("rar", 912);
		extensionKinds.put("iso", 9);
		extensionKinds.put("dmg", 9);
		extensionKinds.put("bzip", 9);
		extensionKinds.put("bz2", 9);
		extensionKinds.put("gz", 9);
		extensionKinds.put("a", 9);
		extensionKinds.put("ar", 9);
		extensionKinds.put("cpio", 9);
		extensionKinds.put("shar", 9);
		extensionKinds.put("lbr", 9);
		extensionKinds.put("mar", 9);
		extensionKinds.put("lz", 9);
		extensionKinds.put("lzma", 9);
		extensionKinds.put("lzo", 9);
		extensionKinds.put("rz", 9);
		extensionKinds.put("sfark", 9);
		extensionKinds.put("xz", 9);
		extensionKinds.put("z", 9);
		extensionKinds.put("infl", 9);
		extensionKinds.put("s7z", 9);
		extensionKinds.put("ace", 9);
		extensionKinds.put("afa", 9);
		extensionKinds.put("arc", 9);
		extensionKinds.put("arj", 9);
		extensionKinds.put("ba", 9);
		extensionKinds.put("bh", 9);
		extensionKinds.put("cab", 9);
		extensionKinds.put("cfs", 9);
		extensionKinds.put("dar", 9);
		extensionKinds.put("dd", 9);
		extensionKinds.put("gca", 9);
		extensionKinds.put("ha", 9);
		extensionKinds.put("hki", 9);
		extensionKinds.put("ice", 9);
		extensionKinds.put("j", 9);
		extensionKinds.put("kgb", 9);
		extensionKinds.put("lzh", 9);
		extensionKinds.put("lha", 9);
		extensionKinds.put("lzx", 9);
		extensionKinds.put("pak", 9);
		extensionKinds.put("partimg", 9);
		extensionKinds.put("paq6", 9);
		extensionKinds.put("paq7", 9);
		extensionKinds.put("paq8", 9);
		extensionKinds.put("pea", 9);
		extensionKinds.put("pim", 9);
		extensionKinds.put("pit", 9);
		extensionKinds.put("qda", 9);
		extensionKinds.put("rk", 9);
		extensionKinds.put("sda", 9);
		extensionKinds.put("sea", 9);
		extensionKinds.put("sen", 9);
		extensionKinds.put("sfx", 9);
		extensionKinds.put("sqz", 9);
		extensionKinds.put("wim", 9);
		extensionKinds.put("xar", 9);
		extensionKinds.put("xp3", 9);
		extensionKinds.put("yz1", 9);
		extensionKinds.put("zipx", 9);
		extensionKinds.put("zoo", 9);
		extensionKinds.put("zz", 9);
		// apk maps to 13. openFileIntent separately checks the package-archive MIME type and sends
		// those files to the install action.
		extensionKinds.put("apk", 13);
		// Kind 3 is video. getFileKind also returns 3 for any "video/" type from MimeTypeMap, and
		// the static initializer copies every extension mapped to 3 into mediaExtensions.
		extensionKinds.put("mp4", 3);
		extensionKinds.put("3gp", 3);
		extensionKinds.put("3g2", 3);
		extensionKinds.put("3gpp", 3);
		extensionKinds.put("3gpp2", 3);
		extensionKinds.put("avi", 3);
		extensionKinds.put("vob", 3);
		extensionKinds.put("mov", 3);
		extensionKinds.put("mkv", 3);
		extensionKinds.put("m2t", 3);
		extensionKinds.put("m2ts", 3);
		extensionKinds.put("ts", 3);
		extensionKinds.put("mts", 3);
		extensionKinds.put("f4v", 3);
		extensionKinds.put("flv", 3);
		extensionKinds.put("wmv", 3);
		extensionKinds.put("m4v", 3);
		extensionKinds.put("mpg", 3);
		extensionKinds.put("ogv", 3);
		extensionKinds.put("webm", 3);
		extensionKinds.put("hevc", 3);
		// Kind 1 is image, which is what isImage tests. It is also what getFileKind returns for
		// unlisted extensions whose platform MIME type starts with "image/".
		extensionKinds.put("mpo", 1);
		extensionKinds.put("jps", 1);
		extensionKinds.put("jpg", 1);
		extensionKinds.put("jpeg", 1);
		extensionKinds.put("png", 1);
		extensionKinds.put("gif", 1);
		extensionKinds.put("bmp", 1);
		extensionKinds.put("webp", 1);
		extensionKinds.put("svg", 1);
		extensionKinds.put("tiff", 1);
		extensionKinds.put("ico", 1);
		extensionKinds.put("tif", 1);
		extensionKinds.put("xbm", 1);
		extensionKinds.put("cpt", 1);
		extensionKinds.put("ppm", 1);
		extensionKinds.put("dng", 1);
		extensionKinds.put("raw", 1);
		extensionKinds.put("heic", 1);
		extensionKinds.put("nef", 1);
		// E-book extensions map to 12 and epub to 122, and both share one icon set. getFileKind
		// matches the compound "fb2.zip" keys when a name ends in ".fb2.zip".
		extensionKinds.put("fb2", 12);
		extensionKinds.put("fb3", 12);
		extensionKinds.put("fb2.zip", 12);
		extensionKinds.put("fb3.zip", 12);
		extensionKinds.put("epub", 122);
		extensionKinds.put("mobi", 12);
		extensionKinds.put("lit", 12);
		extensionKinds.put("rbs", 12);
		extensionKinds.put("prc", 12);
		extensionKinds.put("lrf", 12);
		extensionKinds.put("djv", 12);
		extensionKinds.put("djvu", 12);
		extensionKinds.put("pkpass", 14);
		// txt maps to 25, and log and csv to 4. The icon tables give 4 and 25 the same icons.
		extensionKinds.put("txt", 25);
		extensionKinds.put("log", 4);
		extensionKinds.put("csv", 4);
		extensionKinds.put("exe", 16);
		extensionKinds.put("json", 17);
		extensionKinds.put("eml", 18);
		extensionKinds.put("md", 19);
		extensionKinds.put("markdown", 19);
		extensionKinds.put("ics", 20);
		extensionKinds.put("psd", 21);
		extensionKinds.put("psb", 21);
		// Source, markup and config extensions map to 22. In every icon table 22 shares its icons
		// with 10 (html forms) and 17 (json).
		extensionKinds.put("css", 22);
		extensionKinds.put("cxx", 22);
		extensionKinds.put("xml", 22);
		extensionKinds.put("java", 22);
		extensionKinds.put("js", 22);
		extensionKinds.put("cpp", 22);
		extensionKinds.put("c", 22);
		extensionKinds.put("cc", 22);
		extensionKinds.put("config", 22);
		extensionKinds.put("sig", 22);
		extensionKinds.put("cfg", 22);
		extensionKinds.put("swift", 22);
		extensionKinds.put("conf", 22);
		extensionKinds.put("dat", 22);
		extensionKinds.put("lst", 22);
		extensionKinds.put("t", 22);
		extensionKinds.put("tex", 22);
		extensionKinds.put("texi", 22);
		extensionKinds.put("text", 22);
		extensionKinds.put("txi", 22);
		extensionKinds.put("diff", 22);
		extensionKinds.put("manifest", 22);
		extensionKinds.put("dtd", 22);
		extensionKinds.put("h", 22);
		extensionKinds.put("hh", 22);
		extensionKinds.put("hpp", 22);
		extensionKinds.put("cs", 22);
		extensionKinds.put("kt", 22);
		extensionKinds.put("py", 22);
		extensionKinds.put("pyw", 22);
		extensionKinds.put("pyc", 22);
		extensionKinds.put("pyo", 22);
		extensionKinds.put("pyd", 22);
		extensionKinds.put("pas", 22);
		extensionKinds.put("scala", 22);
		extensionKinds.put("s", 22);
		extensionKinds.put("sgm", 22);
		extensionKinds.put("sgml", 22);
		extensionKinds.put("asm", 22);
		extensionKinds.put("atom", 22);
		extensionKinds.put("bbc", 22);
		extensionKinds.put("bat", 22);
		extensionKinds.put("pl", 22);
		extensionKinds.put("pm", 22);
		extensionKinds.put("php", 22);
		extensionKinds.put("rb", 22);
		extensionKinds.put("rake", 22);
		extensionKinds.put("ru", 22);
		extensionKinds.put("rbw", 22);
		extensionKinds.put("sd7", 22);
		extensionKinds.put("vsm", 22);
		extensionKinds.put("sha", 22);
		extensionKinds.put("sh", 22);
		extensionKinds.put("ml", 22);
		extensionKinds.put("as", 22);
		extensionKinds.put("f", 22);
		extensionKinds.put("f77", 22);
		extensionKinds.put("f90", 22);
		extensionKinds.put("for", 22);
		extensionKinds.put("gemspec", 22);
		extensionKinds.put("ini", 22);
		extensionKinds.put("lng", 22);
		extensionKinds.put("p", 22);
		extensionKinds.put("sql", 22);
		extensionKinds.put("vbs", 22);
		extensionKinds.put("yml", 22);
		extensionKinds.put("yaml", 22);
		extensionKinds.put("mml", 22);
		extensionKinds.put("vcf", 23);
		extensionKinds.put("rss", 24);

		// Fallback types used where MimeTypeMap has no answer. The "fb2.zip" and "fb3.zip" keys
		// are reached only by getMimeTypeByName, which tries the last two name segments joined.
		mimeTypes.put("mkv", "video/x-matroska");
		mimeTypes.put("m2t", "video/MP2T");
		mimeTypes.put("m2ts", "video/MP2T");
		mimeTypes.put("mts", "video/avchd");
		mimeTypes.put("ts", "video/ts");
		mimeTypes.put("apk", "application/vnd.android.package-archive");
		mimeTypes.put("f4v", "video/f4v");
		mimeTypes.put("mpo", "image/mpo");
		mimeTypes.put("jps", "image/x-jps");
		mimeTypes.put("fb2", "application/fb2");
		mimeTypes.put("fb3", "application/fb3");
		mimeTypes.put("fb2.zip", "application/zip");
		mimeTypes.put("fb3.zip", "application/zip");
		mimeTypes.put("epub", "application/epub+zip");
		mimeTypes.put("txt", "text/plain");
		mimeTypes.put("xml", "text/xml");
		mimeTypes.put("html", "text/html");
		mimeTypes.put("csv", "text/comma-separated-values");
		mimeTypes.put("json", "application/json");
		mimeTypes.put("css", "text/css");
		mimeTypes.put("javascript", "application/javascript");

		// i & 0xff leaves i unchanged for 0..255. Odd-length hex text gets a leading zero, so 10
		// gives "a" and then "0a", while 255 stays "ff".
		for(int i = 0; i < hexTable.length; i++) {
			String hexValue = Integer.toHexString(i & 0xff);
			hexTable[i] = ((hexValue.length() % 2 > 0)? "0" : "") + hexValue;
		}

        // Icon resources per file and folder kind
        largeIcons.put(2, new IconResources(2131232229, 2131232230, 2131232458, 0));
        // Besides file kinds, the keys cover folder kinds 1000 to 1006 and 10002 to 10004 returned
        // by getAutoUploadFolderType, plus 4097, 4099 and 8192. Key 0 is the kind getFileKind
        // returns for unknown names, so an unknown file still finds an entry. Folder kinds carry a
        // different badge from file kinds.
        largeIcons.put(15, new IconResources(2131232229, 2131232230, 2131232458, 0));
        largeIcons.put(1, new IconResources(2131232793, 2131232794, 2131232458, 0));
        largeIcons.put(4097, new IconResources(2131232280, 2131232281, 2131232458, 0));
        largeIcons.put(3, new IconResources(2131233110, 2131233111, 2131232458, 0));
        largeIcons.put(4099, new IconResources(2131232280, 2131232281, 2131232458, 0));
        largeIcons.put(4, new IconResources(2131232952, 2131232953, 2131232458, 0));
        largeIcons.put(25, new IconResources(2131232952, 2131232953, 2131232458, 0));
        largeIcons.put(5, new IconResources(2131232420, 2131232421, 2131232458, 0));
        largeIcons.put(6, new IconResources(2131232940, 2131232941, 2131232458, 0));
        largeIcons.put(7, new IconResources(2131232816, 2131232817, 2131232458, 0));
        largeIcons.put(11, new IconResources(2131232816, 2131232817, 2131232458, 0));
        largeIcons.put(8, new IconResources(2131232777, 2131232778, 2131232458, 0));
        largeIcons.put(9, new IconResources(2131232210, 2131232211, 2131232458, 0));
        largeIcons.put(911, new IconResources(2131232210, 2131232211, 2131232458, 0));
        largeIcons.put(913, new IconResources(2131232210, 2131232211, 2131232458, 0));
        largeIcons.put(912, new IconResources(2131232210, 2131232211, 2131232458, 0));
        largeIcons.put(10, new IconResources(2131232369, 2131232370, 2131232458, 0));
        largeIcons.put(1000, new IconResources(2131232547, 2131232548, 2131232459, 0));
        largeIcons.put(1001, new IconResources(2131232547, 2131232548, 2131232459, 0));
        largeIcons.put(1006, new IconResources(2131232547, 2131232548, 2131232459, 0));
        largeIcons.put(1003, new IconResources(2131232547, 2131232548, 2131232459, 0));
        largeIcons.put(1004, new IconResources(2131232547, 2131232548, 2131232459, 0));
        largeIcons.put(1002, new IconResources(2131232571, 2131232572, 2131232459, 0));
        largeIcons.put(10002, new IconResources(2131232562, 2131232563, 2131232459, 0));
        largeIcons.put(10003, new IconResources(2131232186, 2131232187, 2131232459, 0));
        largeIcons.put(10004, new IconResources(2131232946, 2131232947, 2131232459, 0));
        largeIcons.put(1005, new IconResources(2131232547, 2131232548, 2131232459, 0));
        largeIcons.put(0, new IconResources(2131232762, 2131232763, 2131232458, 0));
        largeIcons.put(8192, new IconResources(2131233123, 2131233124, 2131232458, 0));
        largeIcons.put(12, new IconResources(2131232270, 2131232271, 2131232458, 0));
        largeIcons.put(122, new IconResources(2131232270, 2131232271, 2131232458, 0));
        largeIcons.put(13, new IconResources(2131232920, 2131232921, 2131232458, 0));
        largeIcons.put(14, new IconResources(2131233096, 2131233097, 2131232458, 0));
        largeIcons.put(16, new IconResources(2131232920, 2131232921, 2131232458, 0));
        largeIcons.put(17, new IconResources(2131232369, 2131232370, 2131232458, 0));
        largeIcons.put(18, new IconResources(2131232684, 2131232685, 2131232458, 0));
        largeIcons.put(19, new IconResources(2131233096, 2131233097, 2131232458, 0));
        largeIcons.put(20, new IconResources(2131232290, 2131232291, 2131232458, 0));
        largeIcons.put(21, new IconResources(2131232603, 2131232604, 2131232458, 0));
        largeIcons.put(22, new IconResources(2131232369, 2131232370, 2131232458, 0));
        largeIcons.put(23, new IconResources(2131233096, 2131233097, 2131232458, 0));
        largeIcons.put(24, new IconResources(2131233096, 2131233097, 2131232458, 0));

        // Same keys as largeIcons, plus 32769 and 32771, which reuse the icons of kinds 1 and 3.
        // These entries put -1 in badgeRes and one shared constant in flags.
        mediumIcons.put(2, new IconResources(2131232231, 2131232232, -1, 2131232059));
        mediumIcons.put(15, new IconResources(2131232231, 2131232232, -1, 2131232059));
        mediumIcons.put(1, new IconResources(2131232795, 2131232796, -1, 2131232059));
        mediumIcons.put(32769, new IconResources(2131232795, 2131232796, -1, 2131232059));
        mediumIcons.put(4097, new IconResources(2131232282, 2131232283, -1, 2131232059));
        mediumIcons.put(3, new IconResources(2131233112, 2131233113, -1, 2131232059));
        mediumIcons.put(32771, new IconResources(2131233112, 2131233113, -1, 2131232059));
        mediumIcons.put(4099, new IconResources(2131232282, 2131232283, -1, 2131232059));
        mediumIcons.put(4, new IconResources(2131232954, 2131232955, -1, 2131232059));
        mediumIcons.put(25, new IconResources(2131232954, 2131232955, -1, 2131232059));
        mediumIcons.put(5, new IconResources(2131232422, 2131232423, -1, 2131232059));
        mediumIcons.put(6, new IconResources(2131232942, 2131232943, -1, 2131232059));
        mediumIcons.put(7, new IconResources(2131232818, 2131232819, -1, 2131232059));
        mediumIcons.put(11, new IconResources(2131232818, 2131232819, -1, 2131232059));
        mediumIcons.put(8, new IconResources(2131232779, 2131232780, -1, 2131232059));
        mediumIcons.put(9, new IconResources(2131232212, 2131232213, -1, 2131232059));
        mediumIcons.put(911, new IconResources(2131232212, 2131232213, -1, 2131232059));
        mediumIcons.put(913, new IconResources(2131232212, 2131232213, -1, 2131232059));
        mediumIcons.put(912, new IconResources(2131232212, 2131232213, -1, 2131232059));
        mediumIcons.put(10, new IconResources(2131232371, 2131232372, -1, 2131232059));
        mediumIcons.put(1000, new IconResources(2131232550, 2131232551, -1, 2131232059));
        mediumIcons.put(1001, new IconResources(2131232550, 2131232551, -1, 2131232059));
        mediumIcons.put(1006, new IconResources(2131232550, 2131232551, -1, 2131232059));
        mediumIcons.put(1003, new IconResources(2131232550, 2131232551, -1, 2131232059));
        mediumIcons.put(1004, new IconResources(2131232550, 2131232551, -1, 2131232059));
        mediumIcons.put(1002, new IconResources(2131232574, 2131232575, -1, 2131232059));
        mediumIcons.put(10002, new IconResources(2131232565, 2131232566, -1, 2131232059));
        mediumIcons.put(10003, new IconResources(2131232188, 2131232189, -1, 2131232059));
        mediumIcons.put(10004, new IconResources(2131232948, 2131232949, -1, 2131232059));
        mediumIcons.put(1005, new IconResources(2131232550, 2131232551, -1, 2131232059));
        mediumIcons.put(0, new IconResources(2131232764, 2131232765, -1, 2131232059));
        mediumIcons.put(8192, new IconResources(2131233125, 2131233126, -1, 2131232059));
        mediumIcons.put(12, new IconResources(2131232272, 2131232273, -1, 2131232059));
        mediumIcons.put(122, new IconResources(2131232272, 2131232273, -1, 2131232059));
        mediumIcons.put(13, new IconResources(2131232922, 2131232923, -1, 2131232059));
        mediumIcons.put(14, new IconResources(2131233098, 2131233099, -1, 2131232059));
        mediumIcons.put(16, new IconResources(2131232922, 2131232923, -1, 2131232059));
        mediumIcons.put(17, new IconResources(2131232371, 2131232372, -1, 2131232059));
        mediumIcons.put(18, new IconResources(2131232686, 2131232687, -1, 2131232059));
        mediumIcons.put(19, new IconResources(2131233098, 2131233099, -1, 2131232059));
        mediumIcons.put(20, new IconResources(2131232292, 2131232293, -1, 2131232059));
        mediumIcons.put(21, new IconResources(2131232605, 2131232606, -1, 2131232059));
        mediumIcons.put(22, new IconResources(2131232371, 2131232372, -1, 2131232059));
        mediumIcons.put(23, new IconResources(2131233098, 2131233099, -1, 2131232059));
        mediumIcons.put(24, new IconResources(2131233098, 2131233099, -1, 2131232059));

        // Same keys and layout as mediumIcons, with the smaller resources.
        smallIcons.put(2, new IconResources(2131232233, 2131232234, -1, 2131232059));
        smallIcons.put(15, new IconResources(2131232233, 2131232234, -1, 2131232059));
        smallIcons.put(1, new IconResources(2131232797, 2131232798, -1, 2131232059));
        smallIcons.put(32769, new IconResources(2131232797, 2131232798, -1, 2131232059));
        smallIcons.put(4097, new IconResources(2131232284, 2131232285, -1, 2131232059));
        smallIcons.put(3, new IconResources(2131233114, 2131233115, -1, 2131232059));
        smallIcons.put(32771, new IconResources(2131233114, 2131233115, -1, 2131232059));
        smallIcons.put(4099, new IconResources(2131232284, 2131232285, -1, 2131232059));
        smallIcons.put(4, new IconResources(2131232956, 2131232957, -1, 2131232059));
        smallIcons.put(25, new IconResources(2131232956, 2131232957, -1, 2131232059));
        smallIcons.put(5, new IconResources(2131232424, 2131232425, -1, 2131232059));
        smallIcons.put(6, new IconResources(2131232944, 2131232945, -1, 2131232059));
        smallIcons.put(7, new IconResources(2131232820, 2131232821, -1, 2131232059));
        smallIcons.put(11, new IconResources(2131232820, 2131232821, -1, 2131232059));
        smallIcons.put(8, new IconResources(2131232781, 2131232782, -1, 2131232059));
        smallIcons.put(9, new IconResources(2131232214, 2131232215, -1, 2131232059));
        smallIcons.put(911, new IconResources(2131232214, 2131232215, -1, 2131232059));
        smallIcons.put(913, new IconResources(2131232214, 2131232215, -1, 2131232059));
        smallIcons.put(912, new IconResources(2131232214, 2131232215, -1, 2131232059));
        smallIcons.put(10, new IconResources(2131232373, 2131232374, -1, 2131232059));
        smallIcons.put(1000, new IconResources(2131232553, 2131232554, -1, 2131232059));
        smallIcons.put(1001, new IconResources(2131232553, 2131232554, -1, 2131232059));
        smallIcons.put(1006, new IconResources(2131232553, 2131232554, -1, 2131232059));
        smallIcons.put(1003, new IconResources(2131232553, 2131232554, -1, 2131232059));
        smallIcons.put(1004, new IconResources(2131232553, 2131232554, -1, 2131232059));
        smallIcons.put(1002, new IconResources(2131232577, 2131232578, -1, 2131232059));
        smallIcons.put(10002, new IconResources(2131232568, 2131232569, -1, 2131232059));
        smallIcons.put(10003, new IconResources(2131232190, 2131232191, -1, 2131232059));
        smallIcons.put(10004, new IconResources(2131232950, 2131232951, -1, 2131232059));
        smallIcons.put(1005, new IconResources(2131232553, 2131232554, -1, 2131232059));
        smallIcons.put(0, new IconResources(2131232766, 2131232767, -1, 2131232059));
        smallIcons.put(8192, new IconResources(2131233127, 2131233128, -1, 2131232059));
        smallIcons.put(12, new IconResources(2131232274, 2131232275, -1, 2131232059));
        smallIcons.put(122, new IconResources(2131232274, 2131232275, -1, 2131232059));
        smallIcons.put(13, new IconResources(2131232924, 2131232925, -1, 2131232059));
        smallIcons.put(14, new IconResources(2131233100, 2131233101, -1, 2131232059));
        smallIcons.put(16, new IconResources(2131232924, 2131232925, -1, 2131232059));
        smallIcons.put(17, new IconResources(2131232373, 2131232374, -1, 2131232059));
        smallIcons.put(18, new IconResources(2131232688, 2131232689, -1, 2131232059));
        smallIcons.put(19, new IconResources(2131233100, 2131233101, -1, 2131232059));
        smallIcons.put(20, new IconResources(2131232294, 2131232295, -1, 2131232059));
        smallIcons.put(21, new IconResources(2131232607, 2131232608, -1, 2131232059));
        smallIcons.put(22, new IconResources(2131232373, 2131232374, -1, 2131232059));
        smallIcons.put(23, new IconResources(2131233100, 2131233101, -1, 2131232059));
        smallIcons.put(24, new IconResources(2131233100, 2131233101, -1, 2131232059));

		// Each entry repeats the values that mediumIcons holds for the same key. It is still a
		// separate map, so a change to one is not seen in the other.
		mediumIconsAlt.put(2, new IconResources(2131232231, 2131232232, -1, 2131232059));
		mediumIconsAlt.put(15, new IconResources(2131232231, 2131232232, -1, 2131232059));
		mediumIconsAlt.put(1, new IconResources(2131232795, 2131232796, -1, 2131232059));
		mediumIconsAlt.put(32769, new IconResources(2131232795, 2131232796, -1, 2131232059));
		mediumIconsAlt.put(4097, new IconResources(2131232282, 2131232283, -1, 2131232059));
		mediumIconsAlt.put(3, new IconResources(2131233112, 2131233113, -1, 2131232059));
		mediumIconsAlt.put(32771, new IconResources(2131233112, 2131233113, -1, 2131232059));
		mediumIconsAlt.put(4099, new IconResources(2131232282, 2131232283, -1, 2131232059));
		mediumIconsAlt.put(4, new IconResources(2131232954, 2131232955, -1, 2131232059));
		mediumIconsAlt.put(25, new IconResources(2131232954, 2131232955, -1, 2131232059));
		mediumIconsAlt.put(5, new IconResources(2131232422, 2131232423, -1, 2131232059));
		mediumIconsAlt.put(6, new IconResources(2131232942, 2131232943, -1, 2131232059));
		mediumIconsAlt.put(7, new IconResources(2131232818, 2131232819, -1, 2131232059));
		mediumIconsAlt.put(11, new IconResources(2131232818, 2131232819, -1, 2131232059));
		mediumIconsAlt.put(8, new IconResources(2131232779, 2131232780, -1, 2131232059));
		mediumIconsAlt.put(9, new IconResources(2131232212, 2131232213, -1, 2131232059));
		mediumIconsAlt.put(911, new IconResources(2131232212, 2131232213, -1, 2131232059));
		mediumIconsAlt.put(913, new IconResources(2131232212, 2131232213, -1, 2131232059));
		mediumIconsAlt.put(912, new IconResources(2131232212, 2131232213, -1, 2131232059));
		mediumIconsAlt.put(10, new IconResources(2131232371, 2131232372, -1, 2131232059));
		mediumIconsAlt.put(1000, new IconResources(2131232550, 2131232551, -1, 2131232059));
		mediumIconsAlt.put(1001, new IconResources(2131232550, 2131232551, -1, 2131232059));
		mediumIconsAlt.put(1006, new IconResources(2131232550, 2131232551, -1, 2131232059));
		mediumIconsAlt.put(1003, new IconResources(2131232550, 2131232551, -1, 2131232059));
		mediumIconsAlt.put(1004, new IconResources(2131232550, 2131232551, -1, 2131232059));
		mediumIconsAlt.put(1002, new IconResources(2131232574, 2131232575, -1, 2131232059));
		mediumIconsAlt.put(10002, new IconResources(2131232565, 2131232566, -1, 2131232059));
		mediumIconsAlt.put(10003, new IconResources(2131232188, 2131232189, -1, 2131232059));
		mediumIconsAlt.put(10004, new IconResources(2131232948, 2131232949, -1, 2131232059));
		mediumIconsAlt.put(1005, new IconResources(2131232550, 2131232551, -1, 2131232059));
		mediumIconsAlt.put(0, new IconResources(2131232764, 2131232765, -1, 2131232059));
		mediumIconsAlt.put(8192, new IconResources(2131233125, 2131233126, -1, 2131232059));
		mediumIconsAlt.put(12, new IconResources(2131232272, 2131232273, -1, 2131232059));
		mediumIconsAlt.put(122, new IconResources(2131232272, 2131232273, -1, 2131232059));
		mediumIconsAlt.put(13, new IconResources(2131232922, 2131232923, -1, 2131232059));
		mediumIconsAlt.put(14, new IconResources(2131233098, 2131233099, -1, 2131232059));
		mediumIconsAlt.put(16, new IconResources(2131232922, 2131232923, -1, 2131232059));
		mediumIconsAlt.put(17, new IconResources(2131232371, 2131232372, -1, 2131232059));
		mediumIconsAlt.put(18, new IconResources(2131232686, 2131232687, -1, 2131232059));
		mediumIconsAlt.put(19, new IconResources(2131233098, 2131233099, -1, 2131232059));
		mediumIconsAlt.put(20, new IconResources(2131232292, 2131232293, -1, 2131232059));
		mediumIconsAlt.put(21, new IconResources(2131232605, 2131232606, -1, 2131232059));
		mediumIconsAlt.put(22, new IconResources(2131232371, 2131232372, -1, 2131232059));
		mediumIconsAlt.put(23, new IconResources(2131233098, 2131233099, -1, 2131232059));
		mediumIconsAlt.put(24, new IconResources(2131233098, 2131233099, -1, 2131232059));

		// Matches smallIcons except that it has no 32769 or 32771 keys, so lookups for those two
		// kinds return null here.
		smallIconsAlt.put(2, new IconResources(2131232233, 2131232234, -1, 2131232059));
		smallIconsAlt.put(15, new IconResources(2131232233, 2131232234, -1, 2131232059));
		smallIconsAlt.put(1, new IconResources(2131232797, 2131232798, -1, 2131232059));
		smallIconsAlt.put(4097, new IconResources(2131232284, 2131232285, -1, 2131232059));
		smallIconsAlt.put(3, new IconResources(2131233114, 2131233115, -1, 2131232059));
		smallIconsAlt.put(4099, new IconResources(2131232284, 2131232285, -1, 2131232059));
		smallIconsAlt.put(4, new IconResources(2131232956, 2131232957, -1, 2131232059));
		smallIconsAlt.put(25, new IconResources(2131232956, 2131232957, -1, 2131232059));
		smallIconsAlt.put(5, new IconResources(2131232424, 2131232425, -1, 2131232059));
		smallIconsAlt.put(6, new IconResources(2131232944, 2131232945, -1, 2131232059));
		smallIconsAlt.put(7, new IconResources(2131232820, 2131232821, -1, 2131232059));
		smallIconsAlt.put(11, new IconResources(2131232820, 2131232821, -1, 2131232059));
		smallIconsAlt.put(8, new IconResources(2131232781, 2131232782, -1, 2131232059));
		smallIconsAlt.put(9, new IconResources(2131232214, 2131232215, -1, 2131232059));
		smallIconsAlt.put(911, new IconResources(2131232214, 2131232215, -1, 2131232059));
		smallIconsAlt.put(913, new IconResources(2131232214, 2131232215, -1, 2131232059));
		smallIconsAlt.put(912, new IconResources(2131232214, 2131232215, -1, 2131232059));
		smallIconsAlt.put(10, new IconResources(2131232373, 2131232374, -1, 2131232059));
		smallIconsAlt.put(1000, new IconResources(2131232553, 2131232554, -1, 2131232059));
		smallIconsAlt.put(1001, new IconResources(2131232553, 2131232554, -1, 2131232059));
		smallIconsAlt.put(1006, new IconResources(2131232553, 2131232554, -1, 2131232059));
		smallIconsAlt.put(1003, new IconResources(2131232553, 2131232554, -1, 2131232059));
		smallIconsAlt.put(1004, new IconResources(2131232553, 2131232554, -1, 2131232059));
		smallIconsAlt.put(1002, new IconResources(2131232577, 2131232578, -1, 2131232059));
		smallIconsAlt.put(10002, new IconResources(2131232568, 2131232569, -1, 2131232059));
		smallIconsAlt.put(10003, new IconResources(2131232190, 2131232191, -1, 2131232059));
		smallIconsAlt.put(10004, new IconResources(2131232950, 2131232951, -1, 2131232059));
		smallIconsAlt.put(1005, new IconResources(2131232553, 2131232554, -1, 2131232059));
		smallIconsAlt.put(0, new IconResources(2131232766, 2131232767, -1, 2131232059));
		smallIconsAlt.put(8192, new IconResources(2131233127, 2131233128, -1, 2131232059));
		smallIconsAlt.put(12, new IconResources(2131232274, 2131232275, -1, 2131232059));
		smallIconsAlt.put(122, new IconResources(2131232274, 2131232275, -1, 2131232059));
		smallIconsAlt.put(13, new IconResources(2131232924, 2131232925, -1, 2131232059));
		smallIconsAlt.put(14, new IconResources(2131233100, 2131233101, -1, 2131232059));
		smallIconsAlt.put(16, new IconResources(2131232924, 2131232925, -1, 2131232059));
		smallIconsAlt.put(17, new IconResources(2131232373, 2131232374, -1, 2131232059));
		smallIconsAlt.put(18, new IconResources(2131232688, 2131232689, -1, 2131232059));
		smallIconsAlt.put(19, new IconResources(2131233100, 2131233101, -1, 2131232059));
		smallIconsAlt.put(20, new IconResources(2131232294, 2131232295, -1, 2131232059));
		smallIconsAlt.put(21, new IconResources(2131232607, 2131232608, -1, 2131232059));
		smallIconsAlt.put(22, new IconResources(2131232373, 2131232374, -1, 2131232059));
		smallIconsAlt.put(23, new IconResources(2131233100, 2131233101, -1, 2131232059));
		smallIconsAlt.put(24, new IconResources(2131233100, 2131233101, -1, 2131232059));

		mediaExtensions = new HashSet<>();
		mediaExtensions.add("jpg");
		mediaExtensions.add("jpeg");
		mediaExtensions.add("heic");
		mediaExtensions.add("png");

		// This runs after all extensionKinds puts, so every video extension is included. Iteration
		// order does not matter because the result is a set.
		for (Map.Entry<String, Integer> entry : FileUtils.extensionKinds.entrySet()) {
			if (entry.getValue().intValue() == 3) {
				mediaExtensions.add(entry.getKey());
			}
		}

        FileUtils.unknownBucketId = Long.MAX_VALUE;
    }

	public static String getMimeType(String name) {
		String mimeType = null;

		try {
			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            Uri fileUri = Uri.fromFile(new File(name));
            String url = Uri.encode(fileUri.toString());
			String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            if (extension == null || extension.length() == 0) {
				int idx = name.lastIndexOf('.');
				if (idx >= 0) {
					extension = name.substring(idx + 1);
				}
			}
			if (extension != null) {
				extension = extension.toLowerCase(Locale.getDefault());
				mimeType = mimeTypeMap.getMimeTypeFromExtension(extension);
				if (mimeType == null) {
					mimeType = mimeTypes.get(extension);
				}
			}
		} catch (Exception e) {
			CloudLogger.logDebug("FileUtils", null, false, () -> e.getMessage());
		}
		if (mimeType == null) {
			return "*/*";
		}
		return mimeType;
	}

	public static String getMimeTypeFromUrl(String url) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		String mimeType;
		if (extension != null) {
			String lowerExtension = extension.toLowerCase(Locale.getDefault());
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExtension);
			if (mimeType == null) {
				mimeType = mimeTypes.get(lowerExtension);
			}
		} else {
			mimeType = null;
		}
		if (mimeType == null) {
			return "*/*";
		}
		return mimeType;
	}

	/**
	 * Kind 0 with a name is derived again from the name's extension before the label lookup. For
	 * example, kind 0 with "a.pdf" becomes kind 8. Any other kind, or a null name, is looked up as
	 * given.
	 */
	public static String getKindName(Context context, int kind, String name) {
		if (kind == 0 && name != null) {
			return UploadSortHelper.getKindName(getFileKind(name));
		}
		return UploadSortHelper.getKindName(kind);
	}

	/**
	 * Null is ignored. Closeable and Socket are closed directly. Any other object gets a
	 * reflective call to a public no-argument close method. Every Throwable is swallowed,
	 * including a missing method.
	 */
	public static void closeQuietly(Object stream) {
		if (stream != null) {
			try {
				if (stream instanceof Closeable) {
					((Closeable) stream).close();
				} else if (stream instanceof Socket) {
					((Socket) stream).close();
				} else {
					stream.getClass().getMethod("close").invoke(stream);
				}
			} catch (Throwable ignored) {
			}
		}
	}

    /**
     * Flush quietly (without any exceptions, even NPE)
     *
     * @param stream Flushable
     */
    public static void flushQuietly(Flushable stream) {
        if (stream != null) {
            try {
                stream.flush();
            } catch (Exception ignored) {
                // no actions
            }
        }
    }

	public static void sendMultipleFiles(Context context,
										 ArrayList<Uri> uris,
										 String mimeType,
										 String sha1,
										 boolean vkOnly) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE, null);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			if (mimeType == null) {
				mimeType = "*/*";
			}
			// The type must be set before the grant loop, because grantUriPermissionToIntent
			// resolves activities by matching this intent, type included.
			intent.setType(mimeType);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (vkOnly) {
				intent.setPackage("com.vkontakte.android");
			}
			Intent chooserIntent = null;
			if (vkOnly) {
				// Each URI is granted to the fixed package before startActivity, because the
				// receiver reads the content after it starts.
				for (Uri uri : uris) {
					context.grantUriPermission("com.vkontakte.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
			} else {
				for (Uri uri : uris) {
					grantUriPermissionToIntent(context, uri, intent);
				}
				chooserIntent = FileUtils.createChooserIntent(intent, context.getResources().getText(2132086763), context, sha1);
			}

			// chooserIntent stays null only when vkOnly is set, so that case starts the bound
			// intent directly.
			if (chooserIntent != null) {
				context.startActivity(chooserIntent);
				Analytics.trackShareWithApps(mimeType);
			} else {
				context.startActivity(intent);
			}
		} catch (Exception ex) {
			CloudLoggerForJ.cLogT("FileUtils", () -> ex.toString());
		}
	}

	public static void shareFileInfos(Context context, List<BaseMultipleDownloadFilesTask.FileInfo> list){
		shareFileInfosWithFlag(context, list, false);
	}

	public static void shareFileItems(Context context, List<DownloadRequest> list){
		shareFileItemsWithFlag(context, list, false);
	}

    /**
     * Each URI takes the item's hash string as its last path segment. The type is merged from the
     * item names. sha1 is null, so the chooser gets no chosen-component callback.
     */
    public static void shareFileItemsWithFlag(Context context, List<DownloadRequest> list, boolean vkOnly) {
		try {
			ArrayList<Uri> uris = new ArrayList<>(list.size());
            for (DownloadRequest item : list)
                uris.add(getShareFileUriNoData(item.fileInfo.getHash()));
			sendMultipleFiles(context, uris, getCommonMimeType(list), null, vkOnly);
		} catch (Exception ex) {
			CloudLoggerForJ.cLogT("FileUtils", () -> ex.toString());
		}
    }

	/**
	 * URIs come from the raw hash bytes in fileInfo.file.data, and the type is merged from each
	 * item's cloudPath. The sha1 from StoriesAnalytics, when non-empty, lets createChooserIntent
	 * attach the ShareReceiver callback.
	 */
	public static void shareFileInfosWithFlag(Context context, List<BaseMultipleDownloadFilesTask.FileInfo> list, boolean vkOnly){
		try {
            ArrayList<Uri> uris = new ArrayList<>(list.size());
			for (BaseMultipleDownloadFilesTask.FileInfo fileInfo : list) {
				Uri uri = getShareItemUri(fileInfo.file.data);
				uris.add(uri);
			}
			String mimeType = FileUtils.getCommonMimeTypeOfFiles(list);
			String sha1 = StoriesAnalytics.INSTANCE.findSharedFilePath(list);
			sendMultipleFiles(context, uris, mimeType, sha1, vkOnly);
		} catch (Exception ex) {
			CloudLoggerForJ.cLogT("FileUtils", () -> ex.toString());
		}
	}

	/**
	 * Shares one file to a fixed package through createSendIntent, which adds the IS_STORIES extra
	 * and the read flag. s is used only to pick the MIME type. Read access is granted to the
	 * package before the activity starts. Failures are logged.
	 */
	public static void shareToVk(Context context, String s, byte[] checksum) {
		Uri itemUri = getShareItemUri(checksum);
		final String mimeType = FileUtils.getMimeTypeByName(s);
		try {
			Intent intent = createSendIntent(itemUri);
			intent.setType(mimeType == null ? "image/*" : mimeType);
			intent.setPackage("com.vkontakte.android");
			context.grantUriPermission("com.vkontakte.android", itemUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
		} catch (Exception ex) {
			CloudLoggerForJ.cLogT("FileUtils", () -> ex.toString());
		}
	}

	/**
	 * The URI's last segment is the file's name only, not its full path. sha1 is the SHA-1 hex of
	 * the path string. launchViewer is called with isFromPrivate set to TRUE.
	 */
	public static void shareLocalFile(Context context, String path) {
		File file = new File(path);
		Uri uri = getShareFileUriNoData(file.getName());
		final String mimeType = FileUtils.getMimeTypeByName(path);
		String sha1 = HashUtilsKt.sha1Hex(path);
		FileUtils.launchViewer(context, uri, mimeType, Boolean.TRUE, sha1);
	}

	/**
	 * Takes the type from the content resolver for the URI and shows a chooser with no title.
	 * Unlike the helpers above, exceptions reach the caller.
	 */
	public static void shareFile(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(context.getContentResolver().getType(uri));
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Uses the hash as the URI segment and the name as both the name and the fallback for the
	 * type.
	 */
	public static void shareShareItem(Context context, DownloadRequest fileInfo) {
		FileUtils.openFileIntent(context, fileInfo.fileInfo.getName(), fileInfo.fileInfo.getHash(), fileInfo.fileInfo.getName());
	}

	/**
	 * The checksum is both the URI segment and the fallback name for the type, which only helps
	 * when that string ends in an extension.
	 */
	public static void viewFile(Context context, String path, String checksum) {
		FileUtils.openFileIntent(context, path, checksum, checksum);
	}

	/**
	 * The bytes become hex for the URI segment, and no fallback name is passed.
	 */
	public static void viewFileBySha1(Context context, String name, byte[] checksum) {
		String checksumAsString = FileUtils.getSha1Hex(checksum);
		FileUtils.openFileIntent(context, name, checksumAsString, null);
	}

	private static void openFileIntent(Context context, final String name, String checksum, String sha1) {
		try {
			String mimeType = FileUtils.getMimeTypeByName(name);
			if(mimeType.equals("*/*"))
				if(sha1 != null) mimeType = FileUtils.getMimeTypeByName(sha1);
			if (mimeType != null) {
				Intent intent = new Intent();
				if (mimeType.equalsIgnoreCase("application/vnd.android.package-archive")) {
					intent.setAction("android.intent.action.INSTALL_PACKAGE");
					intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
					intent.putExtra("android.intent.extra.RETURN_RESULT", true);
				} else {
					intent.setAction("android.intent.action.VIEW");
				}
				Uri uri = getShareFileUriNoData(checksum);
				intent.setDataAndType(uri, mimeType);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				FileUtils.grantUriPermissionToIntent(context, uri, intent);
				final String finalMimeType = mimeType;
				CloudLoggerForJ.cLogT(FileUtils.class.getName(), () -> "Try to view file " + name + " mime type = " + finalMimeType);
				context.startActivity(intent);
			} else {
				Uri cURI = getShareFileUriNoData(checksum);
				FileUtils.launchViewer(context, cURI, null, Boolean.FALSE, null);
			}
		} catch (Exception ex) {
			CloudLoggerForJ.cLogT("FileUtils", () -> ex.toString());
			FileUtils.launchViewer(context, getShareFileUriNoData(checksum), null, Boolean.FALSE, null);
		}
	}

	/**
	 * getExternalFilesDirs returns one app-specific dir per volume, for example
	 * "/storage/emulated/0/Android/data/<package>/files" and
	 * "/storage/ABCD-1234/Android/data/<package>/files". The first pass takes the postfix after
	 * the primary storage root. The second pass strips that postfix from each dir to get its
	 * volume root. The primary root is stored as "sdCard" and any other as "externalSdCard", so
	 * with several secondary volumes only the last is kept. Null entries, for unavailable volumes,
	 * are skipped.
	 */
	@TargetApi(19)
	private static void collectExternalStorageVolumes(Context context, Map<String, File> availableVolumes) {
		try {
			File externalStorage = Environment.getExternalStorageDirectory();
			String postfix = null;
			File[] dirs = context.getExternalFilesDirs(null);
			for (File dir : dirs) {
				if(dir != null){
					final File finalDir = dir;
					CloudLoggerForJ.cLogT(FileUtils.class.getName(), () -> "  " + finalDir.getAbsolutePath());
					String path = dir.getAbsolutePath();
					if (path.startsWith(externalStorage.getAbsolutePath())) {
						postfix = path.substring(externalStorage.getAbsolutePath().length());
					}
				}
			}
			// With no dir under the primary external storage, postfix stays null and nothing is
			// added.
			if(postfix != null){
				for (File dir : dirs) {
					if(dir != null){
						final File finalDir = dir;
						CloudLoggerForJ.cLogT(FileUtils.class.getName(), () -> "  " + finalDir.getAbsolutePath());
						String path = dir.getAbsolutePath();
						if (path.endsWith(postfix)) {
							String rootPath = path.substring(0, path.length() - postfix.length());
							final String finalRootPath = rootPath;
							CloudLoggerForJ.cLogT(FileUtils.class.getName(), () -> " cardPath = " + finalRootPath);
							File file = new File(rootPath);
							if (path.startsWith(externalStorage.getAbsolutePath())) {
								availableVolumes.put("sdCard", file);
							} else {
								availableVolumes.put("externalSdCard", file);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			CloudLoggerForJ.cLogT("FileUtils", () -> e.toString());
		}
	}

	/**
	 * Hands off to FileHelper.shareUri and only logs any exception.
	 */
	public static void launchViewer(Context context, Uri src, String mimeType, Boolean isFromPrivate, String sha1) {
		try {
			FileHelper.shareUri(context, src, mimeType, isFromPrivate, sha1);
		} catch (Exception e) {
			CloudLoggerForJ.cLogT("FileUtils", () -> e.toString());
		}
	}

	/**
	 * Reads StorageVolume objects by reflection and keeps the removable, non-emulated volumes
	 * whose state is mounted. The first such volume is keyed "externalSdCard" and later ones by
	 * their user label, so two volumes with one label keep only the last.
	 * StorageVolume.getDirectory is public only from API 30. On older releases loadVolumes throws,
	 * and the exception reaches the caller.
	 */
	private static Map<String, File> getExternalStorageLocations(Context context) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Map<String, File> locations = new HashMap<String, File>(2);

		StorageVolumeReflector reflector = new StorageVolumeReflector(context)
				.loadVolumes();

		Object volumeList = reflector.getVolumeList();

		Method directoryMethod = reflector.getDirectoryMethod();
		Method removableMehod = reflector.getRemovableMethod();
		Method stateMethod = reflector.getStateMethod();
		Method userLabelMethod = reflector.getUserLabelMethod();
		Method emulatedMethod = reflector.getEmulatedMethod();

		int length = Array.getLength(volumeList);
		boolean isFirst = true;
		for (int i = 0; i < length; i++) {
			Object volume = Array.get(volumeList, i);

			// A failure on one volume is logged and the loop moves on to the next volume.
			try {
				Object result = directoryMethod.invoke(volume);
				if (result instanceof File) {
					String path = ((File) result).getPath();
					boolean removable = (Boolean) removableMehod.invoke(volume);
					boolean emulated = (Boolean) emulatedMethod.invoke(volume);
					String state = Environment.MEDIA_MOUNTED;
					if (stateMethod != null)
						state = (String) stateMethod.invoke(volume);
					String userLabel;
					if (userLabelMethod != null)
						userLabel = (String) userLabelMethod.invoke(volume);
					else
						userLabel = CloudFileSystemObject.getNameFromPath(path);

					if (removable && !emulated && Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
						if (isFirst) {
							isFirst = false;
							locations.put("externalSdCard", new File(path));
						} else
							locations.put(userLabel, new File(path));
					}
				}
			} catch (Exception e) {
				final Exception finalE = e;
				CloudLoggerForJ.cLogT("FileUtils", () -> finalE.toString());
			}
		}
		return locations;
	}

	private static String getMimeTypeByName(String name) {
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		String lowerName = name.toLowerCase();
		String[] parts = lowerName.split("\\.");
		String mimeType = null;
		if (parts.length >= 3) {
			mimeType = mimeTypes.get(parts[parts.length - 2] + "." + parts[parts.length - 1]);
		}
		if (mimeType == null && parts.length > 1) {
			mimeType = mimeTypes.get(parts[parts.length - 1]);
		}
		if (mimeType == null && parts.length >= 3) {
			mimeType = mimeTypeMap.getMimeTypeFromExtension(parts[parts.length - 2] + "." + parts[parts.length - 1]);
		}
		if (mimeType == null && mimeType == null && parts.length > 1) {
			mimeType = mimeTypeMap.getMimeTypeFromExtension(parts[parts.length - 1]);
		}

		if (mimeType == null) {
			return "*/*";
		}
		return mimeType;
	}

	/**
	 * Starts from collectExternalStorageVolumes ("sdCard" and "externalSdCard" keys), then adds
	 * each reflected location whose File is not already a value. A reflected "externalSdCard" with
	 * a different path therefore replaces the one found by path. Reflection failures are logged
	 * and leave only the first set.
	 */
	public static Map<String, File> getAllStorageLocations(Context context) {
		CloudLoggerForJ.cLogT("FileUtils", () -> "getAllStorageLocations: start");

		Map<String, File> availableVolumes = new HashMap<String, File>(10);

		Map<String, File> directories = null;
		try {
			directories = getExternalStorageLocations(context);
		} catch (Exception e) {
			CloudLoggerForJ.cLogT("FileUtils", () -> e.toString());
		}

		FileUtils.collectExternalStorageVolumes(context, availableVolumes);

		if (directories != null) {
			for (String key : directories.keySet()) {
				File volume = directories.get(key);
				if (!availableVolumes.values().contains(volume))
					availableVolumes.put(key, volume);
			}
		}

		return availableVolumes;
	}

	/**
	 * For each location found, the volumes are loaded again by reflection. A volume with a uuid, a
	 * removable non-emulated flag and a path equal to the root, ignoring case, gives its uuid as
	 * label and sets removable. When no volume matches, or reflection fails, the entry keeps only
	 * root, with a null label and removable false.
	 */
	public static Map<String, ExternalStorageInfo> getStorageInfos(Context context) {
		Map<String, File> storages = getAllStorageLocations(context);
		Map<String, ExternalStorageInfo> storageInfos = new HashMap<>();

		for (String label : storages.keySet()) {
			ExternalStorageInfo info = new ExternalStorageInfo();
			info.root = storages.get(label);

			try {
				StorageVolumeReflector reflector = new StorageVolumeReflector(context)
						.loadVolumes();

				Object volumeList = reflector.getVolumeList();
				Method getUuid = reflector.getUuidMethod();
				Method getPath = reflector.getDirectoryMethod();
				Method isRemovable = reflector.getRemovableMethod();
				Method isEmulated = reflector.getEmulatedMethod();

				int length = Array.getLength(volumeList);
                for (int i = 0; i < length; i++) {
                    Object volume = Array.get(volumeList, i);
                    String uuid = (String) getUuid.invoke(volume);
                    if (uuid == null)
                        continue;
                    final Object pathObj = getPath.invoke(volume);
                    if (!(pathObj instanceof File))
                        continue;
                    String path = ((File) pathObj).getPath();
					boolean removable = (Boolean) isRemovable.invoke(volume);
					boolean emulated = (Boolean) isEmulated.invoke(volume);
					if (info.root.getAbsolutePath().equalsIgnoreCase(path) && removable && !emulated) {
						info.label = uuid;
						info.removable = removable;
					}
				}
			} catch (Exception e) {
				final Exception finalE = e;
				CloudLoggerForJ.cLogT("FileUtils", () -> finalE.toString());
			}
			storageInfos.put(label, info);
		}
		return storageInfos;
	}

	/**
	 * Returns the first labelled entry whose root is a case-insensitive string prefix of the
	 * file's path, or null when none is. The check is on text, so a root "/storage/AB" also
	 * matches "/storage/ABC/x". With nested roots, which one is found depends on HashMap iteration
	 * order.
	 */
	public static ExternalStorageInfo getStorageInfoForFile(Context context, File file) {
		Map<String, ExternalStorageInfo> storageInfos = getStorageInfos(context);
		String absolutePath = file.getAbsolutePath();
		for (ExternalStorageInfo info : storageInfos.values()) {
			if (absolutePath.toLowerCase().startsWith(info.root.getAbsolutePath().toLowerCase()) && info.label != null) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Filled by getStorageInfos. label holds the volume uuid and stays null for volumes that did
	 * not match.
	 */
	public static class ExternalStorageInfo {
		public File root;
		public String label;
		public boolean removable;
	}

	/**
	 * Checks whether the path matches the camera folder pattern
	 */
	public static boolean isCameraPath(String path) {
		// find() accepts a match anywhere in the path, and the pattern ignores case.
		return getCameraPathPattern().matcher(path).find();
	}

	/**
	 * Compiles the regex chosen by getCameraRegex on first call, under the class lock, and returns
	 * the same Pattern on every later call.
	 */
	public static Pattern getCameraPathPattern() {
		if (cameraPathPattern == null) {
			synchronized (FileUtils.class) {
				if (cameraPathPattern == null) {
					cameraPathPattern = Pattern.compile(getCameraRegex(), Pattern.CASE_INSENSITIVE);
				}
			}
		}
		return cameraPathPattern;
	}

	/**
	 * The remote-flag regex matches a file directly inside a dcim folder, or any path containing
	 * "/dcim/camera". The other regex matches any path segment named dcim or containing "camera".
	 * For example, "/sdcard/MyCameraApp/x.jpg" matches only the second, and
	 * "/storage/emulated/0/DCIM/Camera/a.jpg" matches both.
	 */
	private static String getCameraRegex() {
		String regex;
		if (isNewRegexEnabled()) {
			regex = "(dcim/[^/]*$)|(/dcim/camera/*)";
		} else {
			regex = "/(dcim|[^/]*camera[^/]*)/";
		}
		return regex;
	}

	/**
	 * Reads the remote parameter on every call, but the pattern built from it is cached once.
	 */
	public static boolean isNewRegexEnabled() {
		return RemoteParams.getInstance().isNewCameraRegexEnabled();
	}

	public static String stripFileUriPrefix(String uri) {
		final String prefix = "file://";
		if (uri.startsWith(prefix)) {
			return uri.substring(prefix.length());
		} else {
			return uri;
		}
	}

	/**
	 * Shortens a long string, ending it with an ellipsis
	 *
	 * @param input the string to shorten
	 */
	public static String getEllipsizedName(String input) {
		// With a 25-character limit and no tail chunk, an input of 25 or more characters keeps its
		// first 22 characters plus "...", while 24 characters or fewer come back unchanged.
		return ellipsize(input, 25, 0);
	}

	/**
	 * Compares by value with Long.MAX_VALUE. A null id throws on unboxing.
	 */
	public static boolean isUnknownBucket(Long id){
		return id.longValue() == unknownBucketId;
	}

	/** Whether a media bucket has no name (null or empty). */
	public static boolean isEmptyBucketName(String bucketName) {
		return TextUtils.isEmpty(bucketName);
	}

	public static boolean containsUnknownBucket(Collection<Long> ids){
		// The long is boxed for contains, and Long.equals compares by value, so any Long holding
		// MAX_VALUE counts.
		return ids.contains(unknownBucketId);
	}

	public static boolean isFileUri(String uri) {
		if (uri == null) return false;
		return uri.startsWith("file://");
	}

	public static String mergeMimeTypes(String mimeType, String name) {
		String nextMimeType = null;
		try {
			nextMimeType = getMimeTypeByName(name);
			if (nextMimeType != null) {
				if (mimeType == null)
					mimeType = nextMimeType;
				else {
					if (!mimeType.equalsIgnoreCase(nextMimeType)) {
						String[] types = mimeType.split("/");
						String[] nTypes = nextMimeType.split("/");
						if (types[0].equalsIgnoreCase(nTypes[0]))
							mimeType = types[0] + "/*";
						else
							mimeType = "*/*";
					}
				}
			} else
				mimeType = "*/*";
		} catch (Exception e) {
			final Exception finalE = e;
			CloudLoggerForJ.cLogT("FileUtils", () -> finalE.toString());
		}
		return mimeType;
	}

	/**
	 * Adds a string-resource prefix and removes one trailing slash, except from the root itself.
	 * For example, "/" stays "/", "/Photos/" becomes "/Photos" and "/Photos" is kept. An empty
	 * path gives -1 for both sides of the test and then throws in substring.
	 */
	public static String getFolderDisplayPath(Context context, String path) {
		String prefix = context.getString(2132084920);
		if (path.equalsIgnoreCase("/"))
			return prefix + path;
		if (path.lastIndexOf('/') == path.length() - 1)
			return prefix + path.substring(0, path.length() - 1);
		else
			return prefix + path;
	}

	public static String getObjectDisplayPath(Context context, CloudFileSystemObject node) {
        return getFolderDisplayPath(context, node.getFullPathName());
	}

	/**
	 * Returns at once when the snapshot already has the folder. Otherwise it splits the path into
	 * parent and name, and createLocalSnapshotDir adds any missing ancestors first.
	 */
	public static void createDirInLocalSnapshot(final String path) {
		final String separator = String.valueOf(File.separatorChar);
		CloudLoggerForJ.cLogT("FileUtils", () -> "createDirInLocalSnapshot 1p File.separatorChar = " + separator);
		CloudSdk cloudSdk = CloudSdk.Companion.getInstance();
		CloudLoggerForJ.cLogT("FileUtils", () -> "createDirInLocalSnapshot 1p fullFolderName = " + path);

		if (cloudSdk.isFolderExist(path)) return;

		String parent = CloudFileSystemObject.getParentPath(path);
		String folder = CloudFileSystemObject.getNameFromPath(path);
		createLocalSnapshotDir(parent, folder);
		CloudLoggerForJ.cLogT("FileUtils", () -> "createDirInLocalSnapshot 1p End");
	}

	/**
	 * Keeps maxCharacters - 3 - characterCountLastChunk leading characters, then "...", then the
	 * last characterCountLastChunk characters. For example, "abcdefghij" with 8 and 2 gives
	 * "abc...ij", which is 8 long. Only inputs shorter than maxCharacters pass unchanged, so an
	 * input exactly that long is still cut, as in "abcdefgh" with 8 and 0 giving "abcde...". A
	 * tail longer than maxCharacters - 3 makes the first substring index negative and throws.
	 */
	public static String ellipsize(String input, int maxCharacters, int characterCountLastChunk) {

		if (maxCharacters < 3) {
			throw new IllegalArgumentException("maxCharacters must be at least 3 " + "because the ellipsis already take up 3 characters");
		}

		if (input == null || input.length() < maxCharacters) {
			return input;
		}

		int tempMaxCharacters = maxCharacters;

		tempMaxCharacters -= 3; // for the ellipsis

		StringBuilder sb = new StringBuilder();
		sb.append(input.substring(0, tempMaxCharacters - characterCountLastChunk));
		sb.append("...");
		sb.append(input.substring(input.length() - characterCountLastChunk));
		return sb.toString();
	}

	/**
	 * Lowercases the name with the default locale, then matches three fixed names. One device
	 * model, checked through Build.MODEL, also counts "my pictures". Null gives false.
	 */
	public static boolean isCameraBucket(String bucketName) {
		if (bucketName == null)
			return false;
		boolean hasIt = false;
		String tmp = bucketName.toLowerCase();
		switch (tmp) {
			case "camera":
			case "dcim":
			case "100andro": {
				hasIt = true;
				break;
			}
			default:{
                if (Build.MODEL.equalsIgnoreCase("Lenovo A789"))
                    if (tmp.equals("my pictures"))
                        hasIt = true;
            }
		}
		return hasIt;
	}

	/**
	 * Drops the first character, the leading "/", and compares the rest with a string resource,
	 * ignoring case. Only a top-level path such as "/Camera" can match, since "/a/Camera" compares
	 * "a/Camera". An empty name throws.
	 */
	private static boolean isCameraFolderName(Context context, String name) {
		String key = name.substring(1);
		return context.getResources().getString(2132082736).equalsIgnoreCase(key);
	}

	/**
	 * Same top-level rule as isCameraFolderName, checked against a different string resource.
	 */
	private static boolean isScreenshotFolderName(Context context, String name) {
		String key = name.substring(1);
		return context.getResources().getString(2132085820).equalsIgnoreCase(key);
	}

	/**
	 * Unlike the two checks above, the whole path, leading slash included, is compared with each
	 * entry of a string array, ignoring case.
	 */
	private static boolean isExcludedSystemFolder(Context context, String name) {
		String[] array = context.getResources().getStringArray(2130903060);
		for (String folder: array) {
			if (folder.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when the remote image-generation config parses as enabled and the folder name
	 * equals a local string resource, ignoring case.
	 */
	private static boolean isImageGenerationFolder(Context context, String currentFolderName) {
		return AiImageGenerationConfig.parseEnabled(RemoteParams.getInstance().getAiImageGenerationConfig())
				&& currentFolderName.equalsIgnoreCase(context.getString(2132084954));
	}

	/**
	 * The remote name is only checked for being non-blank. The folder name itself is compared with
	 * a local string resource.
	 */
	private static boolean isSharedPreviewFolder(Context context, String currentFolderName) {
		return !RemoteParams.getInstance().getSharedPreviewFolderName().isBlank()
				&& currentFolderName.equalsIgnoreCase(context.getString(2132087234));
	}

	/**
	 * Returns the first matching folder kind in a fixed order. The configured camera and
	 * screenshot upload folders come first (1001, 1003), then hidden (10002), then mount point or
	 * shared (1002). After those come the excluded system names (1004), the top-level screenshot
	 * and camera names (1005, 1006), the image-generation and shared-preview names (10003, 10004),
	 * and finally 1000. A hidden folder that is also the camera upload folder therefore gets 1001.
	 * The path checks use getPath and the last two use the name. Each result is a key in the icon
	 * tables.
	 */
	public static int getAutoUploadFolderType(Context context, CloudFolder cloudFolder) {
		AutoUploadSettingsRepository repository = EarlyEntryPoints.get(CloudBaseApplication.instance,
				CloudBaseApplication.ApplicationEarlyEntryPoint.class).autoUploadSettingsRepository();
		String cameraFolder = repository.getCommonUploadFolder();
		String screenshotFolder = repository.getScreenshotUploadFolder();

		int type;
		if (cloudFolder.getPath().equalsIgnoreCase(cameraFolder))
			type = 1001;
		else if (cloudFolder.getPath().equalsIgnoreCase(screenshotFolder))
			type = 1003;
		else if (cloudFolder.isHidden())
			type = 10002;
		else if (cloudFolder.isMountPoint() || cloudFolder.isShared()) {
            type = 1002;
		} else if (isExcludedSystemFolder(context, cloudFolder.getPath()))
			type = 1004;
		else if (isScreenshotFolderName(context, cloudFolder.getPath()))
			type = 1005;
		else if (isCameraFolderName(context, cloudFolder.getPath()))
			type = 1006;
		else if (isImageGenerationFolder(context, cloudFolder.name))
			type = 10003;
		else if (isSharedPreviewFolder(context, cloudFolder.name))
			type = 10004;
		else
			type = 1000;
		return type;
	}

    /**
     * Puts the SHA-1 in hex under the "/files/share/" path, which differs from the
     * "/files/item/share/" path of getShareItemUri.
     */
    public static Uri getShareFileUri(byte[] checksum) {
        return Uri.parse(FilesCacheHelper.CONTENT_URI + "/files/share/" + SHA1.SHA1toHEXString(checksum));
    }

	public static String getSha1Hex(byte[] sha1) {
		return SHA1.SHA1toHEXString(sha1);
	}

	/**
	 * A content uri, through the app's file provider, for a file on the device given by its path.
	 */
	public static Uri getShareFileUriByPath(String path) {
		return CloudFileProvider.getFileUri(CloudBaseApplication.getAppContext(), "ru.pelraro.cloud.file.provider", new File(path));
	}

	/**
	 * Gives the same URI as getShareFileUriNoData when that method is passed the hex form of these
	 * bytes.
	 */
	public static Uri getShareItemUri(byte[] checksum) {
		return Uri.parse(FilesCacheHelper.CONTENT_URI + "/files/item/share/" + SHA1.SHA1toHEXString(checksum));
	}

	/**
	 * Inserts the string as given, so callers that pass a name or a path string get a segment that
	 * is not a hash.
	 */
	public static Uri getShareFileUriNoData(String sha1) {
		return  Uri.parse(FilesCacheHelper.CONTENT_URI + "/files/item/share/" + sha1);
	}

	/**
	 * Wraps target in ACTION_CHOOSER and copies only its read and write grant flags, so the
	 * chooser passes those grants on. Other flags, such as NEW_TASK, are not copied. With a sha1,
	 * a broadcast PendingIntent to ShareReceiver carrying SHARE_SHA1 is set as the
	 * chosen-component sender, and the platform fires it with the picked component. The fixed
	 * request code and FLAG_UPDATE_CURRENT make every share reuse one PendingIntent, so the latest
	 * sha1 replaces earlier extras. FLAG_IMMUTABLE is required on API 31 and later.
	 */
	public static Intent createChooserIntent(Intent target, CharSequence text, Context context, String sha1) {
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, target);
		if (text != null)
			chooserIntent.putExtra(Intent.EXTRA_TITLE, text);

		final int safeFlags = target.getFlags() &
				(Intent.FLAG_GRANT_READ_URI_PERMISSION |
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		if (safeFlags != 0) {
			chooserIntent.addFlags(safeFlags);
		}

		if (!TextUtils.isEmpty(sha1)) {
			Intent extra = new Intent(context, ShareReceiver.class);
			extra.putExtra("SHARE_SHA1", sha1);
			PendingIntent pi = PendingIntent.getBroadcast(context, 420, extra,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			chooserIntent.putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, pi.getIntentSender());
		}

		return chooserIntent;
	}

	public static String getCommonMimeType(List<DownloadRequest> list) {
		String commonType = null;
		for (DownloadRequest item : list) {
			commonType = mergeMimeTypes(commonType, item.fileInfo.getName());
		}
		return commonType;
	}

    /**
     * Same fold as getCommonMimeType, over each CloudFile's name.
     */
    public static String getCommonMimeTypeOfCloudFiles(List<CloudFile> list) {
        String commonType = null;
        for (CloudFile file : list) {
            commonType = mergeMimeTypes(commonType, file.name);
        }
        return commonType;
    }

    /**
     * Same fold as getCommonMimeType, but over each item's cloudPath instead of a bare name.
     */
    public static String getCommonMimeTypeOfFiles(List<BaseMultipleDownloadFilesTask.FileInfo> list) {
        String commonType = null;
        for (BaseMultipleDownloadFilesTask.FileInfo item : list) {
            commonType = mergeMimeTypes(commonType, item.cloudPath);
        }
        return commonType;
    }

	public static SpannableString formatSizeAndDate(Context context, long size, Date nodeDate) {
		return formatSizeAndDateWithFlags(context, size, nodeDate, 0);
	}

	/**
	 * With FLAG_SPECIAL set, the text is a string resource covered by a fixed opaque-red ARGB
	 * span. Otherwise it is the date formatted by DateFormatter2, with no span.
	 */
	public static SpannableString formatDate(Context context, Date nodeDate, int nodeFlags) {
		StringBuilder sb = new StringBuilder();
		int colorStart = -1;
		if ((nodeFlags & CloudFile.FLAG_SPECIAL) != 0) {
			colorStart = sb.length();
			sb.append(context.getString(2132084768));
		} else {
			sb.append(DateFormatter2.format(nodeDate));
		}
		SpannableString span = new SpannableString(sb.toString());
		if (colorStart > -1) {
			context.getResources().getColor(2131099703);
			span.setSpan(new ForegroundColorSpan(0xFFFF0000), colorStart, sb.length(), 0);
		}
		return span;
	}

	/**
	 * Builds the size, " / ", then the date or the special text. colorStart is taken after the
	 * separator, so only the special text is colored. For example, 1536 bytes with no flag gives
	 * "1.50", a no-break space, the unit for the 1024 range, " / " and the date.
	 */
	public static SpannableString formatSizeAndDateWithFlags(Context context, long size, Date nodeDate, int nodeFlags) {
		StringBuilder sb = new StringBuilder();
		sb.append(bytesToString(context, size));
		sb.append(" / ");
		int colorStart = -1;
		if ((CloudFile.FLAG_SPECIAL & nodeFlags) != 0) {
			colorStart = sb.length();
			sb.append(context.getString(2132084768));
		} else {
			sb.append(DateFormatter2.format(nodeDate));
		}
		SpannableString span = new SpannableString(sb.toString());
		if (colorStart > -1) {
			context.getResources().getColor(2131099703);
			span.setSpan(new ForegroundColorSpan(0xFFFF0000), colorStart, sb.length(), 0);
		}
		return span;
	}

	/**
	 * "%.02f" means two fraction digits. Whole values use "%.0f", so 2048 bytes gives "2" and not
	 * "2.00".
	 */
	public static String bytesToString(Context context, long size) {
		return formatSize(context, "%.02f", "%.0f", size);
	}

	/**
	 * Gives the same text as bytesToString, since "%.2f" also means two fraction digits.
	 */
	public static String formatBytes(Context context, long size) {
		return formatSize(context, "%.2f", "%.0f", size);
	}

	/**
	 * The units are 1024-based through FileSizeFormatter. Whole values use pattern2 and others
	 * pattern1, and a no-break space keeps the number and unit together. String.format without a
	 * locale uses the default locale, so the decimal mark may be a comma.
	 */
	public static String formatSize(Context context, String pattern1, String pattern2, long bytes) {
		StringBuilder sb = new StringBuilder();
		FileSizeFormatter formatter = new FileSizeFormatter(bytes).calculateUnits(context);
		double size = formatter.getValue();
		String unit = formatter.getUnit();
		if (size % 1.0 == 0.0) {
			sb.append(String.format(pattern2, size));
			sb.append("\u00A0").append(unit);
		} else {
			sb.append(String.format(pattern1, size));
			sb.append("\u00A0").append(unit);
		}
		return sb.toString();
	}

	/**
	 * Whole values, a non-positive order, or values at or above 10^order print with no decimals.
	 * Otherwise the number of decimals is 2 - floor(log10(size)), which keeps three significant
	 * digits. With order 3, 1.5 gives "%.02f" and "1.50", 15.5 gives "%.01f" and "15.5", 155.5
	 * gives "%.00f" and "156", and 1000 to 1023.99 takes the first branch.
	 */
	public static String formatSizeWithPrecision(Context context, int order, long bytes) {
		StringBuilder sb = new StringBuilder();
		FileSizeFormatter formatter = new FileSizeFormatter(bytes).calculateUnits(context);
		double size = formatter.getValue();
		String unit = formatter.getUnit();
		if (size % 1.0 == 0 || order <= 0 || size >= Math.pow(10, order)) {
			sb.append(String.format(Locale.getDefault(), "%.0f", size));
			sb.append("\u00A0").append(unit);
		} else {
			double v = Math.log10(size);
			StringBuilder pattern = new StringBuilder("%.0");
			pattern.append(String.valueOf(2 - (int)v));
			pattern.append("f");
			sb.append(String.format(pattern.toString(), size));
			sb.append("\u00A0").append(unit);
		}
		return sb.toString();
	}

	/** Two hex digits per byte, for logging binary bodies. */
	public static String encodeBytesToHex(byte[] bytes) {
		return HexUtils.bytesToHex(bytes);
	}

	/** As formatSizeWithPrecision, with no trailing zeros in the fraction: "1.50 GB" gives "1.5 GB". */
	public static String convertFileSizeToStringNoZeroes(Context context, int order, long bytes) {
		// The first regex removes trailing zeros before the no-break space, keeping the separator.
		// The second removes a separator left dangling. For example, "2.00 GB" becomes "2. GB" and
		// then "2 GB", while "100 GB" has no separator and is not touched. Both regexes accept "."
		// or "," as the decimal mark.
		return formatSizeWithPrecision(context, order, bytes)
				.replaceFirst("([.,]\\d*?)0+\u00A0", "$1\u00A0")
				.replaceFirst("[.,]\u00A0", "\u00A0");
	}

	/**
	 * Returns a length limit from an integer resource followed by a character filter. TextView
	 * applies filters in array order. Letters and digits are kept. Control characters and the
	 * characters " * / : < \ | > ? are dropped. A space is dropped only when it would land at the
	 * very start, with insertion at offset 0 and nothing kept yet from this chunk. For example,
	 * typing "a/b" gives "ab", and pasting "  x" at the start gives "x".
	 */
	public static InputFilter[] getFileNameFilters(Context context) {
		return new InputFilter[]{new InputFilter.LengthFilter(context.getResources().getInteger(2131492953)),
				new InputFilter() {
			// Drops characters that are not allowed in file names and leading spaces
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder builder = new StringBuilder();
				boolean changed = false;
				for (int index = start; index < end; index++) {
					char c = source.charAt(index);
					if (Character.isLetterOrDigit(c)) {
						builder.append(c);
						continue;
					}
					if (c >= ' ' && c != '\t') {
						if (c != ' ') {
							if (c != '"' && c != '*' && c != '/' && c != ':' && c != '<'
									&& c != '\\' && c != '|' && c != '>' && c != '?') {
								builder.append(c);
								continue;
							}
						} else if (dstart != 0 || builder.length() != 0) {
							builder.append(c);
							continue;
						}
					}
					changed = true;
				}
				// Returning null tells the framework to accept the source unchanged. The built
				// text is returned only when a character was dropped, and it carries no spans from
				// the source.
				if (changed) {
					return builder;
				}
				return null;
			}
		}};
	}

	/**
	 * Loops until count bytes are read, advancing offset by each read. An end of stream before
	 * that throws and reports how many bytes were still missing. A count of 0 returns an empty
	 * array without reading.
	 */
	public static byte[] readBytes(ByteStream stream, int count) throws IOException {
		byte[] buffer = new byte[count];
		int read;
		for (int offset = 0; offset < count; offset += read) {
			int remaining = count - offset;
			read = stream.read(buffer, offset, remaining);
			if (read == -1) {
				throw new IllegalStateException("Impossible to read " + remaining + " bytes more. Stream is empty!");
			}
		}
		return buffer;
	}

	/**
	 * Single-item ACTION_SEND used by shareToVk, carrying the IS_STORIES extra and the read-grant
	 * flag.
	 */
	static Intent createSendIntent(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra("IS_STORIES", true);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		return intent;
	}

	static void grantUriPermissionToIntent(Context context, Uri uri, Intent intent) {
		grantUriPermissionToApps(context, uri, intent, Intent.FLAG_GRANT_READ_URI_PERMISSION);
	}

	/**
	 * Grants access to the given URI to every activity that can handle the intent.
	 *
	 * @param context Context to use
	 * @param uri     The item to grant access
	 * @param intent  The intent containing the target Uri
	 * @param flags   The access mask
	 */
	public static void grantUriPermissionToApps(Context context, Uri uri,
												Intent intent,
												int flags) {
		// MATCH_DEFAULT_ONLY returns only activities with CATEGORY_DEFAULT, the ones an implicit
		// startActivity can choose. From Android 11 the results are also limited to packages
		// visible to this app.
		final PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> list = pm.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo ri : list) {
			final String packageName = ri.activityInfo.packageName;
			// Each grant is tried on its own, so one failing package does not stop grants to the
			// rest.
			try {
				context.grantUriPermission(packageName, uri, flags);
			} catch (Exception ignored) {}
		}
	}

	/**
	 * Holds a byte count and, after calculateUnits, a scaled value and a unit string taken from
	 * resources. Before calculateUnits runs, getValue returns 0.0 and getUnit returns null.
	 * formatSize and formatSizeWithPrecision always call it first.
	 */
	public static class FileSizeFormatter {

		public FileSizeFormatter(long size) {
			this.bytes = size;
		}

		public FileSizeFormatter() {
		}

		/**
		 * Compares unit with each unit string resource and returns the paired resource. Unit text
		 * that matches none gets the pair of the byte-range unit.
		 */
		public String localizeUnit(Context context, String unit) {
			if (unit.equals(context.getString(2132087115))) {
				return context.getString(2132087116);
			}
			if (unit.equals(context.getString(2132087119))) {
				return context.getString(2132087120);
			}
			if (unit.equals(context.getString(2132087121))) {
				return context.getString(2132087122);
			}
			if (unit.equals(context.getString(2132087117))) {
				return context.getString(2132087118);
			}
			if (unit.equals(context.getString(2132087123))) {
				return context.getString(2132087124);
			}
			return context.getString(2132087116);
		}

		public double getValue() {
			return this.value;
		}

		public String getUnit() {
			return this.unit;
		}

		private long bytes;
		private double value;
		private String unit;

		/**
		 * Divides by the largest power of 1024 that fits, from 1024^4 down to 1. The L suffix
		 * makes the products long, since 1024*1024*1024*1024 in int arithmetic wraps to 0. For
		 * example, 5368709120 bytes is 5 × 1024^3, giving 5.0 with the unit for the 1024^3 range.
		 * Negative sizes fall into the byte branch.
		 */
		public FileSizeFormatter calculateUnits(Context context) {
			final long size = bytes;
			if (size >= 1024L * 1024 * 1024 * 1024) {
				value = (double) size / (1024L * 1024 * 1024 * 1024);
				unit = context.getString(2132087123);
			} else if (size >= 1024L * 1024 * 1024) {
				value = (double) size / (1024L * 1024 * 1024);
				unit = context.getString(2132087117);
			} else if (size >= 1024L * 1024) {
				value = (double) size / (1024L * 1024);
				unit = context.getString(2132087121);
			} else if (size >= 1024) {
				value = (double) size / 1024;
				unit = context.getString(2132087119);
			} else {
				value = size;
				unit = context.getString(2132087115);
			}
			return this;
		}

		/**
		 * Recomputes value and unit at once, so the getters match the new count.
		 */
		public void setBytes(Context context, long bytes) {
			this.bytes = bytes;
			calculateUnits(context);
		}
	}

	/**
	 * Resolves StorageVolume methods by name and calls StorageManager.getVolumeList. loadVolumes
	 * must run before any getter, which all return null until then. getMethod throws when any
	 * method is absent, so after loadVolumes either every field is set or an exception has been
	 * thrown.
	 */
	private static class StorageVolumeReflector {
		private Method uuidMethod;
		private Method directoryMethod;
		private Method removableMethod;
		private Method emulatedMethod;
		private Method stateMethod;
		private Method userLabelMethod;
		private Object volumeList;
		private Context context;

		public StorageVolumeReflector(Context context) {
			this.context = context;
		}

		public Method getDirectoryMethod() {
			return directoryMethod;
		}

		public Method getStateMethod() {
			return stateMethod;
		}

		public Method getUserLabelMethod() {
			return userLabelMethod;
		}

		public Method getUuidMethod() {
			return uuidMethod;
		}

		public Method getEmulatedMethod() {
			return emulatedMethod;
		}

		public Method getRemovableMethod() {
			return removableMethod;
		}

		public Object getVolumeList() {
			return volumeList;
		}

		public StorageVolumeReflector loadVolumes() throws ClassNotFoundException, NoSuchMethodException,
				IllegalAccessException, InvocationTargetException {
			// "storage" is the value of Context.STORAGE_SERVICE.
			StorageManager storageManager = (StorageManager) context.getSystemService("storage");
			Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
			uuidMethod = volumeClass.getMethod("getUuid");
			directoryMethod = volumeClass.getMethod("getDirectory");
			removableMethod = volumeClass.getMethod("isRemovable");
			emulatedMethod = volumeClass.getMethod("isEmulated");
			stateMethod = volumeClass.getMethod("getState");
			userLabelMethod = volumeClass.getMethod("getUserLabel");
			volumeList = getVolumeList.invoke(storageManager);
			return this;
		}
	}

    /**
     * Kind 2 is audio and 3 is video, matching the codes getFileKind returns for "audio/" and
     * "video/" types. Extensions from the extra audio list (kind 15) do not count here.
     */
    public static boolean isAudioOrVideo(CloudFile cloudFile) {
        int kind = cloudFile.kind;
        return kind == 2 || kind == 3;
    }

    public static boolean isImage(CloudFile cloudFile) {
        return cloudFile.kind == 1;
    }

    public static boolean isAudio(CloudFile cloudFile) {
        return cloudFile.kind == 2;
    }

    /**
     * The sort order (ORDER BY clause) of a shared-folders query. Always null, so the query keeps
     * its default order: the folders table has no isfolder / nameLowcase columns, which every file
     * sort order (UploadSortHelper.getSortOrderSql) orders by, so sortType and folder are not used.
     */
    public static String getFolderTypeName(Context context, int sortType, String folder) {
        return null;
    }

    /**
     * Creates the folder at the given cloud path on the server; a failed request throws.
     */
    public static void createRemoteFolder(String path) throws Exception {
        new CreateFolderRequest(CloudBaseApplication.getInstance().getUserAgentProvider()).setFolderName(path).execute();
    }

    /**
     * Walks up the path and creates missing ancestors before the target, stopping at "/". For
     * example, with only "/" present, ("/a/b", "c") recurses to ("/a", "b"), then to ("/", "a"),
     * and creates a, b and c in that order. Recursion depth equals the number of missing
     * ancestors.
     */
    public static void createLocalSnapshotDir(String parentPath, String folder) {
        CloudLoggerForJ.cLogT("FileUtils", () -> "createDirInLocalSnapshot parent = " + parentPath + "   name = " + folder);
        CloudLoggerForJ.cLogT("FileUtils", () -> "createDirInLocalSnapshot Parent is root!! " + parentPath);

        CloudSdk cloudSdk = CloudSdk.Companion.getInstance();
        if (!parentPath.equals("/") && !cloudSdk.isFolderExist(parentPath)) {
            CloudLoggerForJ.cLogT("FileUtils", () -> "createDirInLocalSnapshot Parent folder is not exists! Create! " + parentPath);
            String parent = CloudFolder.getParentOfPath(parentPath);
            String name = CloudFileSystemObject.getNameFromPath(parentPath);
            createLocalSnapshotDir(parent, name);
        }
        CloudLoggerForJ.cLogT("FileUtils", () -> "createDirInLocalSnapshot Create target folder " + folder + " in parent folder " + parentPath);

        cloudSdk.createDir(parentPath, folder, true);
        CloudLoggerForJ.cLogT("FileUtils", () -> "createDirInLocalSnapshot end");
    }

	/**
	 * A null start gives 0. Otherwise StatFs measures the nearest existing root from
	 * findExistingRoot.
	 */
	public static long getFreeSpace(Context context, File startFile) throws Exception {
		if (startFile == null) {
			return 0;
		}
        File root = findExistingRoot(context, startFile);
		return getAvailableBytes(root);
	}

	/**
	 * Unlike getFreeSpace there is no null check, so a null file throws.
	 */
	public static long getTotalBytes(Context context, File startFile) throws Exception {
        File root = findExistingRoot(context, startFile);
		return getTotalSpace(root);
	}

	/**
	 * The summed length of the files under dir, counted recursively (what a cache-size task totals);
	 * a missing or unreadable dir counts as 0.
	 */
	public static long getTotalBytes2(Context context, File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return dir.isFile() ? dir.length() : 0L;
		}
		long total = 0L;
		for (File child : children) {
			total += child.isDirectory() ? getTotalBytes2(context, child) : child.length();
		}
		return total;
	}

    /**
     * StatFs.getAvailableBytes counts only the bytes this app may use, which excludes reserved
     * blocks.
     */
    public static long getAvailableBytes(File file) {
        return new StatFs(file.getPath()).getAvailableBytes();
    }

    public static long getTotalSpace(File file) {
        return new StatFs(file.getPath()).getTotalBytes();
    }

	/**
	 * Returns startFile when it exists. Otherwise it uses the first storage location whose path is
	 * a case-insensitive prefix, or failing that the nearest existing ancestor, and checks that
	 * result again. For example, a missing "/storage/emulated/0/Download/new/x.bin" resolves to a
	 * listed "/storage/emulated/0". It throws when no ancestor exists.
	 */
	private static File findExistingRoot(Context context, File startFile) throws Exception {
		File existingFolder = startFile;
		if (!existingFolder.exists()) {
            File root = null;
			Collection<File> roots = getAllStorageLocations(context).values();
			for (File r : roots) {
                if (existingFolder.getAbsolutePath().toLowerCase().startsWith(r.getAbsolutePath().toLowerCase())) {
                    root = r;
                    break;
                }
			}

            if (root == null) {
                File parent = existingFolder;
				do {
                    parent = parent.getParentFile();
                } while (parent != null && !parent.exists());

                if (parent == null)
                    throw new Exception("Existed root folder was not found!!!!");
                root = parent;
			}
			return findExistingRoot(context, root);
		}
		return existingFolder;
	}

	/**
	 * Children are deleted first, because File.delete fails on a non-empty directory. Results of
	 * delete are not checked, so failures go unreported.
	 */
	public static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			String[] dirFiles = file.list();
			if (dirFiles != null) {
				for (String dirFile : dirFiles) {
					deleteRecursively(new File(file, dirFile));
				}
			}
		}
		file.delete();
	}

	/**
	 * Uses the parent of getFilesDir, the app's data directory, so files in cache, databases and
	 * other siblings also count. The test is a plain string prefix on the absolute path.
	 */
	public static boolean isInPrivateFilesDir(Context context, File file) {
		File filesDir = context.getFilesDir();
		String parentDir = filesDir.getParent();
		String fileAbsPath = file.getAbsolutePath();
		return fileAbsPath.startsWith(parentDir);
	}

	/**
	 * True when the absolute path starts with the temp dir or the export dir.
	 */
	public static boolean isInAppStorage(Context context, File file) {
		DirsProvider dirsProvider = DirsProviderKt.getDirsProvider(context);
		String fileAbsPath = file.getAbsolutePath();
		return fileAbsPath.startsWith(dirsProvider.getTempDir().getAbsolutePath()) || fileAbsPath.startsWith(dirsProvider.getExportDir().getAbsolutePath());
	}

	/**
	 * Each directory is handled only when its ".nomedia" path does not exist yet, so repeated
	 * calls do nothing. An IOException is logged for the export dir and ignored for the temp dir.
	 */
	public static void createNoMediaFiles(DirsProvider dirsProvider) {
		File exportDir = dirsProvider.getExportDir();
		File tempDir = dirsProvider.getTempDir();

		File exportFile = new File(exportDir + "/.nomedia");
		if (!exportFile.exists()) {
			try {
				exportFile.mkdirs();
				exportFile.createNewFile();
			} catch (IOException e) {
				final IOException finalE = e;
				CloudLoggerForJ.cLogT("FileUtils", () -> finalE.toString());
			}
		}

		File tmpFile = new File(tempDir + "/.nomedia");
		if (!tmpFile.exists()) {
			try {
				tmpFile.mkdirs();
				tmpFile.createNewFile();
			} catch (IOException ignored) {

			}
		}
	}

	public static StorageDirPair[] createStorageDirPairs(String currentProfileFolder, DirsProvider dirsProvider) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		Preferences.getInstance();
		return new StorageDirPair[]{
				new StorageDirPair(new File(dirsProvider.getCacheDir(), currentProfileFolder), dirsProvider.getDownloadDir()),
				new StorageDirPair(new File(dirsProvider.getOfflineDir(), currentProfileFolder), dirsProvider.getVideoDir())
		};
	}

	/**
	 * Any exception from getFileKind, such as a null name, is logged and the kind comes back as 0.
	 */
	public static int getFileKindSafe(String path1) {
		int kind = 0;
		try {
			kind = getFileKind(path1);
		} catch (Exception e) {
			final Exception finalE = e;
			CloudLoggerForJ.cLogT("FileUtils", () -> finalE.toString());
		}
		return kind;
	}

	/**
	 * The last two segments are tried first, then the last one alone, and both are lowercased. For
	 * example, "Book.FB2.zip" tries "fb2.zip" and gets 12, and "a.tar.gz" misses on "tar.gz" and
	 * gets 9 from "gz". A name with no dot or ending in a dot gives 0. A name with one leading
	 * dot, such as ".zip", skips the two-segment try and gets 911. Unlisted extensions fall back
	 * to MimeTypeMap, which maps image, audio and video to 1, 2 and 3 and anything else to 0.
	 */
	public static int getFileKind(String name) {
		int lastIndex = name.lastIndexOf('.');
		if (lastIndex == -1 || lastIndex >= name.length() - 1)
			return 0;

		String basicExt, previousExt;
		basicExt = name.substring(lastIndex + 1);
		previousExt = null;
		lastIndex = lastIndex > 0 ? name.lastIndexOf('.', lastIndex - 1) : -1;
		if (lastIndex >= 0)
			previousExt = name.substring(lastIndex + 1);
		Integer kind = null;
		if(previousExt != null) kind = extensionKinds.get(previousExt.toLowerCase());
		if (kind == null)
			kind = extensionKinds.get(basicExt.toLowerCase());
		if (kind != null)
			return kind;
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		String mimetype = mimeTypeMap.getMimeTypeFromExtension(basicExt);
		if (mimetype == null)
			return 0;

		if (mimetype.startsWith("image/")) {
			final String finalStr = basicExt;
			CloudLoggerForJ.cLogT(FileUtils.class.getName(), () -> " ext = " + finalStr + " mimetype = IMAGE");
			return 1;
		} else if (mimetype.startsWith("audio/")) {
			final String finalStr = basicExt;
			CloudLoggerForJ.cLogT(FileUtils.class.getName(), () -> " ext = " + finalStr + " mimetype = AUDIO");
			return 2;
		} else if (mimetype.startsWith("video/")) {
			final String finalStr = basicExt;
			CloudLoggerForJ.cLogT(FileUtils.class.getName(), () -> " ext = " + finalStr + " mimetype = VIDEO");
			return 3;
		}

		return 0;
	}

	/**
	 * Images first, then videos. processedIds spans both passes, so each bucket id appears once.
	 * Buckets with a camera name or a camera path are dropped. A null bucket name does not count
	 * as a camera name, so such a row can add a null entry.
	 */
	public static List<String> getMediaBucketNames(Context context) {
		List<String> bucketNames = new ArrayList<>();
		List<Long> processedIds = new ArrayList<>();

		String cBucketName;
		Long nBucketId;
		String nData;
		Cursor mediaCursor;

		mediaCursor = queryImagesCursor(context);
		if (mediaCursor != null) {
			int nBucketNameColNum = mediaCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int nBucketColNum = mediaCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int nPathColNum = mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA);

			while (mediaCursor.moveToNext()) {
				cBucketName = mediaCursor.getString(nBucketNameColNum);
				nBucketId = mediaCursor.getLong(nBucketColNum);
				nData = mediaCursor.getString(nPathColNum);
				if (!isCameraBucket(cBucketName) && !isCameraPath(nData) && !processedIds.contains(nBucketId)) {
					bucketNames.add(cBucketName);
					processedIds.add(nBucketId);
				}
			}
			mediaCursor.close();
		}

		mediaCursor = queryVideosCursor(context);
		if (mediaCursor != null) {

			int nBucketNameColNum = mediaCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			int nBucketColNum = mediaCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			int nPathColNum = mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA);

			while (mediaCursor.moveToNext()) {
				cBucketName = mediaCursor.getString(nBucketNameColNum);
				nBucketId = mediaCursor.getLong(nBucketColNum);
				nData = mediaCursor.getString(nPathColNum);
				if (!isCameraBucket(cBucketName) && !isCameraPath(nData) && !processedIds.contains(nBucketId)) {

					bucketNames.add(cBucketName);
					processedIds.add(nBucketId);
				}
			}
			mediaCursor.close();
		}

		return bucketNames;
	}

	/**
	 * Rows that pass the filters give an (id, name) pair. A row with a null name always reaches
	 * the else branch and adds one pair (unknownBucketId, string resource), whatever its path, and
	 * only once across both passes.
	 */
	public static List<Pair<Long,String>> getMediaBucketPairs(Context context) {
		List<Pair<Long,String>> out = new ArrayList<>();
		List<Long> processedIds = new ArrayList<>();

		String cBucketName;
		Long nBucketId;
		String nData;
		Cursor mediaCursor;

		mediaCursor = queryImagesCursor(context);
		if (mediaCursor != null) {
			int nBucketNameColNum = mediaCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int nBucketColNum = mediaCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int nPathColNum = mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA);

			while (mediaCursor.moveToNext()) {
				cBucketName = mediaCursor.getString(nBucketNameColNum);
				nBucketId = mediaCursor.getLong(nBucketColNum);
				nData = mediaCursor.getString(nPathColNum);
				if (cBucketName != null && !isCameraBucket(cBucketName) && !isCameraPath(nData) && !processedIds.contains(nBucketId)) {
					out.add(Pair.create(nBucketId, cBucketName));
					processedIds.add(nBucketId);
				} else if (FileUtils.isNullBucketName(cBucketName)) {
					if (!processedIds.contains(unknownBucketId)) {
						out.add(Pair.create(Long.valueOf(unknownBucketId), context.getString(2132085981)));
						processedIds.add(Long.valueOf(unknownBucketId));
					}
				}
			}
			mediaCursor.close();
		}

		mediaCursor = queryVideosCursor(context);
		if (mediaCursor != null) {

			int nBucketNameColNum = mediaCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			int nBucketColNum = mediaCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			int nPathColNum = mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA);

			while (mediaCursor.moveToNext()) {
				cBucketName = mediaCursor.getString(nBucketNameColNum);
				nBucketId = mediaCursor.getLong(nBucketColNum);
				nData = mediaCursor.getString(nPathColNum);
				if (cBucketName != null && !isCameraBucket(cBucketName) && !isCameraPath(nData) && !processedIds.contains(nBucketId)) {
					out.add(Pair.create(nBucketId, cBucketName));
					processedIds.add(nBucketId);
				} else if (FileUtils.isNullBucketName(cBucketName)) {
					if (!processedIds.contains(unknownBucketId)) {
						out.add(Pair.create(Long.valueOf(unknownBucketId), context.getString(2132085981)));
						processedIds.add(Long.valueOf(unknownBucketId));
					}
				}
			}
			mediaCursor.close();
		}
		return out;
	}

	/**
	 * Only null counts here. An empty name is not null, unlike the check in isEmptyBucketName.
	 */
	public static boolean isNullBucketName(String bucketName) {
		return bucketName == null;
	}

	/**
	 * The nesting has no braces. The first else belongs to the null-name test, and the second to
	 * the filter test. A row that passes the filters adds its own id even when its name is null. A
	 * filtered row, for a camera name or path or an id already seen, adds unknownBucketId once if
	 * its name is null and is skipped otherwise. So a null-named bucket's first non-camera row
	 * adds its real id, and a later row of it adds unknownBucketId.
	 */
	public static List<Long> getMediaBucketIds(Context context) {
		List<Long> bucketIds = new ArrayList<>();
		List<Long> processedIds = new ArrayList<>();

		Long nBucketId;
		String nBucketName, nData;
		Cursor mediaCursor = queryImagesCursor(context);
		if (mediaCursor != null) {
			int nPathColNum, nBucketNameColNum, nBucketColNum;
			nPathColNum = mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA);
			nBucketColNum = mediaCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			nBucketNameColNum = mediaCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			while (mediaCursor.moveToNext()) {
				nBucketId = mediaCursor.getLong(nBucketColNum);
				nBucketName = mediaCursor.getString(nBucketNameColNum);
				nData = mediaCursor.getString(nPathColNum);
				if (isCameraBucket(nBucketName) || isCameraPath(nData) || processedIds.contains(nBucketId))
					if (FileUtils.isNullBucketName(nBucketName)) {
						if (!processedIds.contains(unknownBucketId)) {
							bucketIds.add(Long.valueOf(unknownBucketId));
							processedIds.add(Long.valueOf(unknownBucketId));
						}
					} else {
						continue;
					}
				else {
					bucketIds.add(nBucketId);
					processedIds.add(nBucketId);
				}
			}
			mediaCursor.close();
		}
		mediaCursor = queryVideosCursor(context);
		if (mediaCursor != null) {

			int nBucketNameColNum = mediaCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			int nBucketColNum = mediaCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			int nPathColNum = mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA);

			while (mediaCursor.moveToNext()) {
				nBucketName = mediaCursor.getString(nBucketNameColNum);
				nBucketId = mediaCursor.getLong(nBucketColNum);
				nData = mediaCursor.getString(nPathColNum);
				if (isCameraBucket(nBucketName) || isCameraPath(nData) || processedIds.contains(nBucketId))
					if (FileUtils.isNullBucketName(nBucketName)) {
						if (!processedIds.contains(unknownBucketId)) {
							bucketIds.add(Long.valueOf(unknownBucketId));
							processedIds.add(Long.valueOf(unknownBucketId));
						}
					} else {
						continue;
					}
				else {
					bucketIds.add(nBucketId);
					processedIds.add(nBucketId);
				}
			}
			mediaCursor.close();
		}
		return bucketIds;
	}

	/**
	 * Both passes share one processedIds list. Images run first, so a bucket holding both kinds
	 * keeps the path from its first image row.
	 */
	public static List<AutoUploadBucketWithPath> getAutoUploadMediaBuckets(Context context) {
        List<AutoUploadBucketWithPath> out = new ArrayList<>();
		List<Long> processedIds = new ArrayList<>();
		addMediaBuckets(AutoUploadCursorType.IMAGES, context, out, processedIds);
		addMediaBuckets(AutoUploadCursorType.VIDEO, context, out, processedIds);
		return out;
	}

    private static void addMediaBuckets(AutoUploadCursorType type, Context context, List<AutoUploadBucketWithPath> bucketsInfo, List<Long> processedIds) {
		try {
			if (type == AutoUploadCursorType.IMAGES) {
				Cursor mediaCursor = queryImagesCursor(context);
				if (mediaCursor != null) {
					while (mediaCursor.moveToNext()) {
						long id = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
						String name = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
						String data = "file://" + mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA));
						if (name != null && !isCameraBucket(name) && !isCameraPath(data) && !processedIds.contains(id)) {
                            bucketsInfo.add(new AutoUploadBucketWithPath(id, name, data));
							processedIds.add(id);
						} else {
							if (FileUtils.isNullBucketName(name)) {
								if (!processedIds.contains(FileUtils.unknownBucketId)) {
                                    bucketsInfo.add(new AutoUploadBucketWithPath(FileUtils.unknownBucketId, context.getString(2132085981), ""));
									processedIds.add(Long.valueOf(FileUtils.unknownBucketId));
								}
							}
						}
					}
					mediaCursor.close();
				}
			} else if (type == AutoUploadCursorType.VIDEO) {
				Cursor mediaCursor = queryVideosCursor(context);
				if (mediaCursor != null) {
					while (mediaCursor.moveToNext()) {
						long id = mediaCursor.getLong(mediaCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
						String name = mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
						String data = "file://" + mediaCursor.getString(mediaCursor.getColumnIndex(MediaStore.Video.Media.DATA));
						if (name != null && !isCameraBucket(name) && !isCameraPath(data) && !processedIds.contains(id)) {
                            bucketsInfo.add(new AutoUploadBucketWithPath(id, name, data));
							processedIds.add(id);
						} else {
							if (FileUtils.isNullBucketName(name)) {
								if (!processedIds.contains(FileUtils.unknownBucketId)) {
                                    bucketsInfo.add(new AutoUploadBucketWithPath(FileUtils.unknownBucketId, context.getString(2132085981), ""));
									processedIds.add(Long.valueOf(FileUtils.unknownBucketId));
								}
							}
						}
					}
					mediaCursor.close();
				}
			}
		} catch (Exception e) {
			final Exception finalE = e;
			CloudLogger.logDebug("", null, false, () -> finalE.toString());
		}
	}

	/**
	 * Joins the folder path and the name with one slash, then removes one leading slash when the
	 * result starts with "//". For example, "/" with "a" gives "/a", "/Photos" with "x" gives
	 * "/Photos/x", and a null folder with "/x" gives "/x". A folder with an empty path throws on
	 * charAt.
	 */
	public static StringBuilder buildFolderPath(CloudFolder folder, String name) {
		StringBuilder path = new StringBuilder();
		if (folder != null) {
			path.append(folder.getPath());
			if (path.charAt(path.length() - 1) != '/')
				path.append("/");
		}
		path.append(name);
		if (path.toString().startsWith("//"))
			path.deleteCharAt(0);
		return path;
	}

	/**
	 * Projects the bucket id, bucket name and data path, ordered by bucket name ascending. Returns
	 * null when the query throws or the resolver returns null. The caller must close the cursor.
	 */
	private static Cursor queryImagesCursor(Context context) {
		Cursor mediaCursor = null;
		try {
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			String[] projection = new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
			String order = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC";
			mediaCursor = context.getContentResolver().query(uri, projection, null, null, order);
		} catch (Exception ex) {
			CloudLogger.logError(ex, "FileUtils", null, false, () -> "FileUtils");
		}
		return mediaCursor;
	}

	/**
	 * Two lowercase hex digits and a space for every byte, the last included. For example, {0x0a,
	 * (byte) 0xff} gives "0a ff ". Null gives "".
	 */
	public static String bytesToHexString(byte[] hash) {
		StringBuilder hexString = new StringBuilder();
		if (hash != null) {
			for (byte b : hash) {
				String hex = Integer.toHexString(b & 0xFF);
				if (hex.length() % 2 > 0)
					hexString.append("0");
				hexString.append(hex).append(" ");
			}
		}
		return hexString.toString();
	}

	/**
	 * The column names bucket_id and _id are the same strings in the image and video tables, so
	 * the Images constants work for either URI. The bucket id is bound through "?".
	 * unknownBucketId instead selects rows whose bucket name is null.
	 */
	private static Cursor queryBucketCursor(Context context, long bucketId, Uri contentUri, String[] projection) {
		Cursor cursor;
		if (!isUnknownBucket(bucketId)) {
			String selection = MediaStore.Images.Media.BUCKET_ID + " = ? ";
			String[] selectionArgs2 = {String.valueOf(bucketId)};
			String order2 = MediaStore.Images.Media._ID + " ASC ";
			cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs2, order2);
		} else {
			cursor = context.getContentResolver().query(contentUri, projection, getUnknownBucketSelection(), null, MediaStore.Images.Media._ID + " ASC ");
		}
		return cursor;
	}

	private static String getUnknownBucketSelection() {
		return MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " IS NULL ";
	}

	private static Cursor queryVideosCursor(Context context) {
		Cursor mediaCursor = null;
		try {
			Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			String[] projection = new String[]{MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
			String order = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC";
			mediaCursor = context.getContentResolver().query(uri, projection, null, null, order);
		} catch (Exception ex) {
			CloudLogger.logError(ex, "FileUtils", null, false, () -> "FileUtils");
		}
		return mediaCursor;
	}

	/**
	 * The array is sized from getCount and filled in cursor order. The result is null when the
	 * query returns no cursor.
	 */
	public static long[] getImageIdsInBucket(Context context, long bucketID) {
		String idColumn, bucketColumn;
		idColumn = MediaStore.Images.Media._ID;
		bucketColumn = MediaStore.Images.ImageColumns.BUCKET_ID;

		Cursor cursor = queryBucketCursor(context, bucketID, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID, bucketColumn});
		long[] out = null;

		if (cursor != null) {
			out = new long[cursor.getCount()];
			int nextPosition = 0;
			while (cursor.moveToNext()) {
				out[nextPosition] = cursor.getLong(cursor.getColumnIndex(idColumn));
				++nextPosition;
			}

			cursor.close();
		}
		return out;
	}

	/**
	 * Inserts the suffix before the last dot. For example, "photo.jpg" with 2 gives
	 * "photo(2).jpg", "a.tar.gz" with 3 gives "a.tar(3).gz", and "README" with 1 gives
	 * "README(1)". A dot at index 0, as in ".bashrc", counts as no extension, giving ".bashrc(1)".
	 */
	public static String addNumberSuffix(String fileName, int suffix) {
		int dotIndex = fileName.lastIndexOf('.');
		if (dotIndex <= 0) {
			return fileName + "(" + suffix + ")";
		} else {
			String onlyName = fileName.substring(0, dotIndex);
			String onlyExt = fileName.substring(dotIndex + 1);
			return onlyName + "(" + suffix + ")." + onlyExt;
		}
	}

	/**
	 * The caller owns the returned stream and must close it. A missing file throws
	 * FileNotFoundException.
	 */
	public static InputStream openFileStream(Context context, File file) throws IOException {
		return new FileInputStream(file);
	}

	public static InputStream openFileStreamByPath(Context context, String path) throws IOException {
		File file = new File(path);
		return openFileStream(context, file);
	}

	/**
	 * Spreads names over two directory levels taken from the first four characters. For example,
	 * "abcdef" gives "ab/cd/abcdef", and a name shorter than four, such as "abc", gives "abc/abc".
	 */
	public static String buildShardedPath(String fileName) {
		StringBuilder builder = new StringBuilder();
		if (fileName.length() >= 4) {
			builder.append(fileName.substring(0, 2)).append("/").append(fileName.substring(2, 4)).append("/").append(fileName);
		} else {
			builder.append(fileName).append("/").append(fileName);
		}
		return builder.toString();
	}
}
