/*
 * Mutable model of a deep link listing whose fields a Gson parse can fill, with @SerializedName
 * mapping JSON keys onto the differently named fields. Besides plain accessors, it derives the
 * total entry count from files plus dirs and reports whether the download limit has run out. The
 * download limit starts as a default object, so the expiry check has something to read until a
 * parse or setDownloadLimit replaces it.
 */
package ru.pelraro.cloud.models.deeplink;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.pelraro.cloud.models.faces.BaseInfo;
import ru.pelraro.cloud.net.cloudapi.api2.model.file.DownloadLimit;

public class DeepLinkContainer extends BaseInfo {
    @SerializedName("access_mode")
    private String accessMode;
    @SerializedName("owner")
    private DeepLinkOwner deeplinkOwner;
    private int dirs;

    @SerializedName("download_limit")
    private DownloadLimit downloadLimit = new DownloadLimit(-1, 0 , 0);
    private int files;
    @SerializedName("fingerprint")
    private String fingerPrint;
    /**
     * Starts false, and within this class only the private setHidden assigns it, so callers of the
     * public API can read it but not change it.
     */
    private boolean hidden = false;
    private int limit;
    @SerializedName("message")
    private String message;
    private String name;
    private List<DeepLinkObject> objects;
    private int offset;
    private String thumbPrefix;
    private TypeDeepLinkObject type;

    private void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getAccessMode() {
        return accessMode;
    }

    public DeepLinkOwner getDeeplinkOwner() {
        return deeplinkOwner;
    }

    public int getDirs() { return dirs; }

    public DownloadLimit getDownloadLimit() {
        return downloadLimit;
    }

    public int getFiles() { return files; }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public boolean getHidden() { return hidden; }

    public int getLimit() {
        return limit;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public List<DeepLinkObject> getObjects() {
        return objects;
    }

    public int getOffset() {
        return offset;
    }

    public String getThumbPrefix() {
        return thumbPrefix;
    }

    /**
     * Adds the two counters, e.g. 3 files and 2 dirs give 5; it does not look at the objects list
     * at all.
     */
    public int getTotal() {
        return files + dirs;
    }

    public TypeDeepLinkObject getType() {
        return type;
    }

    /**
     * Expired only when getLeft() is exactly 0; any other value, negative ones included, counts as
     * not expired.
     */
    public boolean isDownloadLimitExpired() {
        return downloadLimit.getLeft() == 0;
    }

    public void setAccessMode(String mode) {
        this.accessMode = mode;
    }

    public void setDeeplinkOwner(DeepLinkOwner rawOwner) {
        this.deeplinkOwner = rawOwner;
    }

    public void setDirs(int count) {
        this.dirs = count;
    }

    public void setDownloadLimit(DownloadLimit rawLimit) {
        this.downloadLimit = rawLimit;
    }

    public void setFiles(int count) {
        this.files = count;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObjects(List<DeepLinkObject> rawObjects) {
        this.objects = rawObjects;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setThumbPrefix(String thumbPrefix) {
        this.thumbPrefix = thumbPrefix;
    }

    public void setType(TypeDeepLinkObject type) {
        this.type = type;
    }
}
