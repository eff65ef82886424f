/*
 * Pairs one weblink entry with its full link string. Both are set once in the constructor and
 * exposed through getters only.
 */
package ru.pelraro.cloud.service.network.tasks.weblink;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public final class WeblinkPathInfo$Response extends BaseResponse {
    private final String fullLink;
    private final WeblinkData$Weblink weblink;

    public WeblinkPathInfo$Response(WeblinkData$Weblink weblink, String fullLink) {
        this.weblink = weblink;
        this.fullLink = fullLink;
    }

    public String getFullLink() {
        return fullLink;
    }

    public WeblinkData$Weblink getWeblink() {
        return weblink;
    }
}
