/*
 * Concrete request that inherits the no-op applyBody, so it sends no body.
 */
package ru.pelraro.cloud.net;

import ru.pelraro.cloud.net.base.CloudHttpRequest;

public class SimpleCloudRequest extends CloudHttpRequest {
}
