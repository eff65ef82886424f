/*
 * Binds the response base's type parameter to Object and adds no members.
 */
package ru.pelraro.libnotify.debug.requests.response;

import ru.pelraro.libnotify.requests.response.NotifyApiResponseBase;

public class NotifyPropertiesResponse extends NotifyApiResponseBase<Object> {
}
