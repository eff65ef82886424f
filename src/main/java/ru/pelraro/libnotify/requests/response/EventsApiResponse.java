/*
 * Response to an events request, reusing the Notify response base unchanged.
 */
package ru.pelraro.libnotify.requests.response;

public class EventsApiResponse extends NotifyApiResponseBase<Object> {
}
