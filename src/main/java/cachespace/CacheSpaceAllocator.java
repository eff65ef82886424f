package cachespace;

import android.content.Context;

import java.io.File;

import app.cache3.DownloadWriter;

/**
 * Device space for a download being written into the files cache. Nothing is deleted to make room:
 * a download goes ahead only when the folder it is written to already has the space.
 */
public class CacheSpaceAllocator {

    /** Bytes the download still has to write: its size less what is already written; 0 when complete. */
    public long getRequiredSpace(Context context, DownloadWriter writer) {
        return Math.max(0L, writer.getSize() - writer.getProgress());
    }

    /** Whether the folder the download is written to has the given number of bytes free. */
    public boolean allocate(Context context, long bytes, DownloadWriter writer) {
        File dir = writer.getTempFile() != null ? writer.getTempFile().getParentFile() : null;
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir != null && dir.getUsableSpace() >= bytes;
    }

    /** The same check as {@link #allocate}. */
    public boolean freeSpace(Context context, long bytes, DownloadWriter writer) {
        return allocate(context, bytes, writer);
    }
}
