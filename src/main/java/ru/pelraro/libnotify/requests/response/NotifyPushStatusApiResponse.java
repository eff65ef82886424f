/*
 * Response to a push status request, reusing the Notify response base unchanged.
 */
package ru.pelraro.libnotify.requests.response;

public class NotifyPushStatusApiResponse extends NotifyApiResponseBase<Object> {
}
