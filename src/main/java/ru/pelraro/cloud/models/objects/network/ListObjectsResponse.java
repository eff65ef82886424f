/*
 * One response of an object listing: status, status description, objects, cursor, truncated flag
 * and user object count. Gson maps status_description and user_objects_count through
 * SerializedName; the other fields use their Java names. setList is the only method that changes a
 * field after construction.
 */
package ru.pelraro.cloud.models.objects.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.pelraro.cloud.models.objects.ObjectOnImage;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class ListObjectsResponse extends BaseResponse {

    private int status;

    @SerializedName(value = "status_description")
    private String statusDescription;

    private List<ObjectOnImage> list;

    private String cursor;

    private boolean truncated;

    @SerializedName(value = "user_objects_count")
    private int userObjectsCount;

    public ListObjectsResponse(int status, String statusDescription, List<ObjectOnImage> list, String cursor, boolean truncated, int userObjectsCount) {
        this.status = status;
        this.statusDescription = statusDescription;
        this.list = list;
        this.cursor = cursor;
        this.truncated = truncated;
        this.userObjectsCount = userObjectsCount;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusDescription() {
        return this.statusDescription;
    }

    public List<ObjectOnImage> getList() {
        return this.list;
    }

    public String getCursor() {
        return this.cursor;
    }

    public boolean isTruncated() {
        return this.truncated;
    }

    public int getUserObjectsCount() {
        return this.userObjectsCount;
    }

    /**
     * Replaces the list reference; the original list is not changed.
     */
    public void setList(List<ObjectOnImage> list) {
        this.list = list;
    }
}
