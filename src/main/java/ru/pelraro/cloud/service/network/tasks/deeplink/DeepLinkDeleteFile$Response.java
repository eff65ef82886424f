/*
 * Empty result type for the remove request; only the inherited status code gets set.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public final class DeepLinkDeleteFile$Response extends BaseResponse {
}
