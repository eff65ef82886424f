package ru.pelraro.cloud.utils;

import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ru.pelraro.cloud.R;
import team.vk.cloud.core.utils.UuidConverter;

/**
 * Small helpers shared by the file screens, the viewer and the network tasks.
 */
public class CloudUtils {

    /** An error a viewer page shows for a file kind: the message and whether the file came by url. */
    public static class CloudError {
        public final int messageId;
        public final boolean fromUrl;

        public CloudError(int messageId, boolean fromUrl) {
            this.messageId = messageId;
            this.fromUrl = fromUrl;
        }
    }

    /** Keyed by file kind: 4097/4099 broken image (cloud/url), 1/3 unsupported (cloud/url). */
    public static final Map<Integer, CloudError> ERRORS = new HashMap<>();

    static {
        ERRORS.put(4097, new CloudError(R.string.image_viewer_page_decode_error, false));
        ERRORS.put(4099, new CloudError(R.string.image_viewer_page_decode_error, true));
        ERRORS.put(1, new CloudError(R.string.error_unsupported_file, false));
        ERRORS.put(3, new CloudError(R.string.error_unsupported_file, true));
    }

    /** Units the sizes are shown in; each steps up once the value passes 900 of the smaller one. */
    public enum SizeUnit {
        B(1L, 0), KB(1L << 10, 2132087119), MB(1L << 20, 2132087121), GB(1L << 30, 2132087117), TB(1L << 40, 2132087123);

        final long divider;
        final int unitStringId;

        SizeUnit(long divider, int unitStringId) {
            this.divider = divider;
            this.unitStringId = unitStringId;
        }

        public static SizeUnit fromBytes(long bytes) {
            SizeUnit unit = B;
            for (SizeUnit u : values()) {
                if (u != B && (double) bytes / (u.divider >> 10) > 900) unit = u;
            }
            return unit;
        }
    }

    private CloudUtils() {}

    public static UUID digest(byte[] data) {
        return UUID.nameUUIDFromBytes(data);
    }

    public static InputFilter[] getFileNameFilters(Context context) {
        return FileUtils.getFileNameFilters(context);
    }

    /** Same length cap as file names; drops control characters, tabs and leading spaces. */
    public static InputFilter[] createNameFilters(Context context) {
        return new InputFilter[]{new InputFilter.LengthFilter(context.getResources().getInteger(2131492953)),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        StringBuilder builder = new StringBuilder();
                        boolean changed = false;
                        for (int i = start; i < end; i++) {
                            char c = source.charAt(i);
                            if (c < ' ' || c == '\t' || (c == ' ' && dstart == 0 && builder.length() == 0)) {
                                changed = true;
                            } else {
                                builder.append(c);
                            }
                        }
                        return changed ? builder : null;
                    }
                }};
    }

    public static String formatSize(Context context, long bytes) {
        return FileUtils.bytesToString(context, bytes);
    }

    /** precision as in FileSizeFormatter.formatSize. */
    public static String formatSize(Context context, int precision, long bytes) {
        FileSizeFormatter.FormattedSize size = FileSizeFormatter.formatSize(context.getResources(), bytes, precision);
        return size.value + "\u00A0" + size.unit;
    }

    public static String formatSize(Context context, SizeUnit unit, String format, long bytes) {
        String unitName = unit == SizeUnit.B
                ? context.getResources().getQuantityString(2131951625, (int) bytes)
                : context.getString(unit.unitStringId);
        return String.format(Locale.getDefault(), format, (double) bytes / unit.divider) + "\u00A0" + unitName;
    }

    public static void closeQuietly(Object closeable) {
        FileUtils.closeQuietly(closeable);
    }

    public static String getClientInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE + "; "
                + Preferences.getInstance().getVersionName();
    }

    public static int getFileType(String name) {
        return FileUtils.getFileKindSafe(name);
    }

    /** "/a/b" gives "/a", "/a" gives "/". */
    public static String getParentPath(String path) {
        int index = path.lastIndexOf('/');
        return index <= 0 ? "/" : path.substring(0, index);
    }

    public static String toNodeId(byte[] rawNodeId) {
        return UuidConverter.INSTANCE.bytesToUuidString(rawNodeId);
    }

    /** Shuffle plays in random order; otherwise folders first, then by name. */
    public static String getSortOrder(Context context, int shuffle, String basePath) {
        return shuffle != 0 ? "RANDOM()" : ru.pelraro.cloud.models.treedb.UploadSortHelper.getSortOrderSql(1);
    }
}
