/*
 * Holds the JSON reply of an image listing: a status, its description from the status_description
 * key, a list of string identifiers and a cursor.
 */
package ru.pelraro.cloud.net.cloudapi.api2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class ListImagesByAttractionsRequest$ListImagesByAttractionsResponse extends BaseResponse {
        public int status;
        @SerializedName("status_description")
        public String statusDescription;
        public List<String> list;
        public String cursor;
    }
