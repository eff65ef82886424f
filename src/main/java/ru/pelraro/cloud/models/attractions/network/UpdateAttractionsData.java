/*
 * Bundles ChangeAttractionInfo items with a flag sent as "skip_errors"; both fields are final and
 * have no getters.
 */
package ru.pelraro.cloud.models.attractions.network;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.ValueObject;

public class UpdateAttractionsData implements ValueObject {
    private final List<ChangeAttractionInfo> list;
    @SerializedName("skip_errors")
    private final boolean skipErrors;

    /**
     * The parameter skipError is stored in the field skipErrors; the list is kept as passed.
     */
    public UpdateAttractionsData(boolean skipError, List<ChangeAttractionInfo> list) {
        this.skipErrors = skipError;
        this.list = list;
    }

}
