/*
 * Response to a content request, adding nothing to ResponseBase with an Object payload.
 */
package ru.pelraro.libnotify.requests.response;

import ru.pelraro.verify.core.requests.response.ResponseBase;

public class ContentApiResponse extends ResponseBase<Object> {
}
