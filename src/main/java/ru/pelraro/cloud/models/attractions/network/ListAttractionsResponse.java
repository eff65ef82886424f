/*
 * Holds one attractions listing result as given to the constructor: a status code and description,
 * a list of groups, a cursor, a truncated flag and the user's attraction count. Nothing is checked
 * or derived.
 */
package ru.pelraro.cloud.models.attractions.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class ListAttractionsResponse extends BaseResponse {

    private int status;
    /**
     * Read from the JSON key "status_description".
     */
    @SerializedName(value = "status_description")
    private String  statusDescription;
    private List<Group> groups;
    private String cursor;
    private boolean truncated;
    /**
     * Read from the JSON key "user_attractions_count".
     */
    @SerializedName("user_attractions_count")
    private int userAttractionsCount;

    public ListAttractionsResponse(int status, String statusDescription, List<Group> groups, String cursor, boolean truncated, int userAttractionsCount) {
        this.status = status;
        this.statusDescription = statusDescription;
        this.groups = groups;
        this.cursor = cursor;
        this.truncated = truncated;
        this.userAttractionsCount = userAttractionsCount;
    }

    public String getCursor() {
        return cursor;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<Group> getGroups() {
        return groups;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public int getUserAttractionsCount() {
        return userAttractionsCount;
    }

    public boolean isTruncated() {
        return truncated;
    }
}
