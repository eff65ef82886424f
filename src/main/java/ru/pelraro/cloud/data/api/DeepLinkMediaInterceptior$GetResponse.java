/*
 * Response type that adds one url value to BaseResponse, fixed once when constructed.
 */
package ru.pelraro.cloud.data.api;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class DeepLinkMediaInterceptior$GetResponse extends BaseResponse {
    public final String url;

    public DeepLinkMediaInterceptior$GetResponse(String url) {
        super();
        this.url = url;
    }
}
