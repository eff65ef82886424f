/*
 * Response body for a by-day images call: a list of ThisDayEntity plus two integer status values,
 * filled by JSON deserialization.
 */
package ru.pelraro.cloud.models.thisday.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.pelraro.cloud.data.dbs.cloud.entity.ThisDayEntity;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class GetImagesByDayResponse extends BaseResponse {
    private List<ThisDayEntity> list;
    private int status;

    /**
     * Read from the JSON key serialized_name, not from statusDescription.
     */
    @SerializedName("serialized_name")
    private int statusDescription;

    public List<ThisDayEntity> getList() {
        return list;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusDescription() {
        return statusDescription;
    }
}
