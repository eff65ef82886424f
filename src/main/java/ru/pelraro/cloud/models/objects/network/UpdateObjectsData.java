/*
 * Pairs a list of ChangeObjectInfo entries with a skipErrors flag, which Gson writes as
 * "skip_errors". Both fields are final, are set only in the constructor and have no getters.
 */
package ru.pelraro.cloud.models.objects.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class UpdateObjectsData extends BaseInfo {
    @SerializedName(value = "skip_errors")
    private final boolean skipErrors;
    private final List<ChangeObjectInfo> list;

    public UpdateObjectsData(boolean skipErrors, List<ChangeObjectInfo> list) {
        this.skipErrors = skipErrors;
        this.list = list;
    }
}
