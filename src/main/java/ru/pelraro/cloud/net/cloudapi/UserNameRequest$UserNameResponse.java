/*
 * Subclass of BaseResponse that adds no fields or behaviour.
 */
package ru.pelraro.cloud.net.cloudapi;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class UserNameRequest$UserNameResponse extends BaseResponse {
}
