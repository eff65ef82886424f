/*
 * Adds nothing to BaseResponse and only gives this response its own distinct type.
 */
package ru.pelraro.cloud.service.network.tasks.weblink;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public final class WeblinkSetReadOnly$Response extends BaseResponse { }
