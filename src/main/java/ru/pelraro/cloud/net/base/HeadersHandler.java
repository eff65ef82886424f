/*
 * Callback given response headers as a map from name to list of values; it may throw.
 */
package ru.pelraro.cloud.net.base;

import java.util.List;
import java.util.Map;

public interface HeadersHandler {
	public void onHeaders(Map<String, List<String>> headers) throws Exception;
}
