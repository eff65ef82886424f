package transfer;

/** Hash, name and size of a file to download; the hash may be null when unknown. */
public class DownloadFileInfo {
    private final String hash;
    private final String name;
    private final long size;

    public DownloadFileInfo(String hash, String name, long size) {
        this.hash = hash;
        this.name = name;
        this.size = size;
    }

    public String getHash() {
        return hash;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
