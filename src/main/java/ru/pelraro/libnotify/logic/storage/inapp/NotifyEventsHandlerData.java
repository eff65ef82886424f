/*
 * Builds, from an in-app message, the list of trigger events to watch for and the id of the
 * message they belong to. Each trigger event is converted in message order. An invalid event name
 * stops construction with IllegalContentException.
 */
package ru.pelraro.libnotify.logic.storage.inapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.pelraro.libnotify.gcm.NotifyGcmMessage;
import ru.pelraro.libnotify.logic.helpers.NotifyInAppLogicEventData;
import ru.pelraro.notify.core.utils.Gsonable;

public class NotifyEventsHandlerData implements Gsonable {
  public Long firstEventFiredTime = null;

  public List<NotifyInAppLogicEventData> orderedEvents = new ArrayList<>();

  public String messageId;

  public static final class WrongSessionException extends Exception {
  }

  private NotifyEventsHandlerData() {
  }

  public NotifyEventsHandlerData(final NotifyGcmMessage message) throws NotifyGcmMessage.IllegalContentException {
    NotifyGcmMessage.InApp inApp = message.inapp;

    if (inApp.trigger_events == null) {
      // A null list is replaced on the message itself, so the loop runs with no events instead of
      // failing; the message keeps the empty list afterwards.
      inApp.trigger_events = Collections.emptyList();
    }

    for (NotifyGcmMessage.InApp.TriggerEvent triggerEvent : inApp.trigger_events) {
      orderedEvents.add(new NotifyInAppLogicEventData(triggerEvent));
    }
    // INAPP messages are keyed by their message id, and every other type by its push id.
    messageId = message.type == NotifyGcmMessage.MessageType.INAPP ? message.getMessageId() : message.getPushId();
  }

  @Override
  public String toString() {
    return Arrays.toString(orderedEvents.toArray());
  }
}
