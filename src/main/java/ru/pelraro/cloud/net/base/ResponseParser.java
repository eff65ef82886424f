/*
 * Turns a response into a BaseResponse. executeWithRequestId calls executeInternal2 first, then
 * parse with the status, headers and body stream, which the caller drains and closes afterwards.
 */
package ru.pelraro.cloud.net.base;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public interface ResponseParser<T extends BaseResponse> extends CancelInterface {

	 T parse(int status, Map<String, List<String>> headers, final InputStream stream) throws Exception;

	void executeInternal2(CancelInterface cancelCheck);
}
