/*
 * Holds the result of creating a weblink, which is an identifier and a full path. Both are set
 * once at construction and read through getters.
 */
package ru.pelraro.cloud.service.network.tasks.weblink;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public final class WeblinkCreate$Response extends BaseResponse {
    private final String fullPath;
    private final String webLinkId;

    /**
     * This constructor is package-private, so only code in this package can build the response.
     */
    WeblinkCreate$Response(String webLinkId, String fullPath) {
        this.webLinkId = webLinkId;
        this.fullPath = fullPath;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getWebLinkId() {
        return webLinkId;
    }
}
