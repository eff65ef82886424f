/*
 * Extends BaseApiResponse with a public avatar field, read and written directly.
 */
package ru.pelraro.cloud.models.objects.network;

import ru.pelraro.cloud.models.faces.Avatar;
import ru.pelraro.cloud.net.cloudapi.base.BaseApiResponse;

public class ChangeAvatarResponse extends BaseApiResponse {
    public Avatar avatar;
}
