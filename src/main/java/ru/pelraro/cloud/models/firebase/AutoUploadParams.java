/*
 * Carries auto-upload parameters: an expId string, an enabled switch and a click-text flag. Only
 * getters are exposed, and Gson reads the click-text flag from the JSON key click_text.
 */
package ru.pelraro.cloud.models.firebase;

import com.google.gson.annotations.SerializedName;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class AutoUploadParams extends BaseInfo {

    /**
     * expId and enabled have no annotation, so Gson matches them by field name.
     */
    private String expId;
    private boolean enabled;
    @SerializedName("click_text")
    private boolean clickText;

    public AutoUploadParams(String expId, boolean enabled, boolean clickText) {
        this.expId = expId;
        this.enabled = enabled;
        this.clickText = clickText;
    }

    public String getExpId() {
        return expId;
    }

    public boolean isClickText() {
        return clickText;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
