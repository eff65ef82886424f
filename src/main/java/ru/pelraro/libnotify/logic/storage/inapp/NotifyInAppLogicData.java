/*
 * Specialises stored logic data for in-app messages without adding fields. The private no-argument
 * constructor gives an instance with a null message.
 */
package ru.pelraro.libnotify.logic.storage.inapp;

import ru.pelraro.libnotify.gcm.NotifyGcmMessage;
import ru.pelraro.libnotify.logic.storage.NotifyLogicData;

public class NotifyInAppLogicData extends NotifyLogicData {
  private NotifyInAppLogicData() {
  }

  public NotifyInAppLogicData(final NotifyGcmMessage message) {
    super(message);
  }
}
