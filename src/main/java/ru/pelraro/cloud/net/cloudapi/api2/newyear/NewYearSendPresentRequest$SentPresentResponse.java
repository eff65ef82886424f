/*
 * Response body for sending a present, holding the parsed SentPresentResult in the public result
 * field.
 */
package ru.pelraro.cloud.net.cloudapi.api2.newyear;

import ru.pelraro.cloud.models.newyear.network.SentPresentResult;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class NewYearSendPresentRequest$SentPresentResponse extends BaseResponse {
    public SentPresentResult result;
}
