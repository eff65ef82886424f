/*
 * Result of the weblink list request: a map from lowercased path to its link value.
 */
package ru.pelraro.cloud.service.network.tasks.weblink;

import java.util.Map;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public final class WeblinkList$Response extends BaseResponse {
    public Map<String, String> links;
}
