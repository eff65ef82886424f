/*
 * Gson-readable tariff boost settings: the enabled and boost flags, plus an experiment id taken
 * from the JSON key exp_id. The other fields use their own names as keys.
 */
package ru.pelraro.cloud.models.firebase;

import com.google.gson.annotations.SerializedName;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class TariffBoostParams extends BaseInfo {
    private boolean enabled;

    @SerializedName("exp_id")
    private String expId;

    private boolean boost;

     public TariffBoostParams(boolean enabled, String expId, boolean boost) {
        this.enabled = enabled;
        this.expId = expId;
        this.boost = boost;
    }

    public String getExpId() {
         return expId;
    }

    public boolean isBoost() {
        return boost;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
