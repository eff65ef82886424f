/*
 * Wraps a list of weblink entries passed in at construction. The getter returns that same list
 * reference, so callers share and can change it.
 */
package ru.pelraro.cloud.service.network.tasks.weblink;

import java.util.List;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public final class WeblinkLinks$Response extends BaseResponse {
    private final List<WeblinkData$Weblink> weblinks;

    public WeblinkLinks$Response(List<WeblinkData$Weblink> weblinks) {
        this.weblinks = weblinks;
    }

    public List<WeblinkData$Weblink> getWeblinks() {
        return weblinks;
    }
}
