package app.files.cache.key;

import java.util.Date;

import app.cache3.DownloadCache;

/**
 * One row of the files cache table (FilesContract): a downloaded file kept under its sha1 hex,
 * read back by FileCursorReader and written by DownloadCache.insert2/update2.
 */
public class CacheKey {
    private Long id;
    private String name;
    private String sha1;
    private long size;
    private long progress;
    private Date downloadDate;
    private Date readDate;
    private int state;
    private boolean offlineAccess;
    private boolean external;
    private String owner;
    private String transactionId;
    private boolean allowPartial;

    public CacheKey() {
    }

    /**
     * A new entry for a file about to be written: nothing downloaded yet, both dates now, owned by
     * the current user (the owner DownloadCache matches rows on).
     */
    public CacheKey(String name, long size, String sha1) {
        this.name = name;
        this.size = size;
        this.sha1 = sha1;
        Date now = new Date();
        this.downloadDate = now;
        this.readDate = now;
        this.owner = DownloadCache.getCurrentOwner();
    }

    public CacheKey(String name, Number size, String sha1) {
        this(name, size.longValue(), sha1);
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSha1() { return sha1; }
    public void setSha1Hex(String sha1) { this.sha1 = sha1; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
    public Date getDownloadDate() { return downloadDate; }
    public void setDownloadDate(Date downloadDate) { this.downloadDate = downloadDate; }
    public Date getReadDate() { return readDate; }
    public void setReadDate(Date readDate) { this.readDate = readDate; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public boolean isOfflineAccess() { return offlineAccess; }
    public void setOfflineAccess(boolean offlineAccess) { this.offlineAccess = offlineAccess; }
    public boolean isExternal() { return external; }
    public void setExternal(boolean external) { this.external = external; }
    public void setExternalFile(boolean external) { this.external = external; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public String getTransactionId() { return transactionId; }
    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }
    public boolean isAllowPartial() { return allowPartial; }
    public void setAllowPartial(boolean allowPartial) { this.allowPartial = allowPartial; }
}
