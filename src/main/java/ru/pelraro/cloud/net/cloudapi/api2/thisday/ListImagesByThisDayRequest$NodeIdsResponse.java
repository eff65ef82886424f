/*
 * Response body with a cursor, a list of node id strings, status values and a truncated flag; Gson
 * maps the JSON key status_description to statusDescription.
 */
package ru.pelraro.cloud.net.cloudapi.api2.thisday;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class ListImagesByThisDayRequest$NodeIdsResponse extends BaseResponse {
    public String cursor;
    public List<String> list;
    public int status;
    @SerializedName("status_description")
    public int statusDescription;
    public boolean truncated;
}
