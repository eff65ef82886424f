// Stands in for a record of the native cloud-sdk library (libcloud-sdk), which can't be had.
package ru.pelraro.cloud.lmdb;

import androidx.annotation.Nullable;

/** File part of a node: mtime in seconds, SHA-1 digest and the optional tagger data. */
public final class FileInfo {
    private final long mtime;
    private final byte[] digest;
    @Nullable private final FileTaggerInfo taggerInfo;

    public FileInfo(long mtime, byte[] digest, @Nullable FileTaggerInfo taggerInfo) {
        this.mtime = mtime;
        this.digest = digest;
        this.taggerInfo = taggerInfo;
    }

    public long getMtime() { return mtime; }

    public byte[] getDigest() { return digest; }

    public FileTaggerInfo getTaggerInfo() { return taggerInfo; }
}
