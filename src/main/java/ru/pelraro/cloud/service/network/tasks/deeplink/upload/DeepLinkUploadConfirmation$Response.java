/*
 * Empty response type; its parser sets only the inherited HTTP status code.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.upload;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public final class DeepLinkUploadConfirmation$Response extends BaseResponse {
}
