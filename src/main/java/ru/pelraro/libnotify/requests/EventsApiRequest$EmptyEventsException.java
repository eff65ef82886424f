/*
 * Signals that an events request was given no data, using a fixed message and the default client
 * reason.
 */
package ru.pelraro.libnotify.requests;

import ru.pelraro.notify.core.utils.ClientException;

class EventsApiRequest$EmptyEventsException extends ClientException {
  EventsApiRequest$EmptyEventsException() {
    super("No data for events request provided", ClientReason.DEFAULT);
  }
}
