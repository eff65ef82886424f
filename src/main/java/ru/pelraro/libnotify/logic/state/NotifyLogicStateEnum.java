/*
 * Enumerates the logic states stored for a notification, starting from INITIAL as set in
 * NotifyLogicData.
 */
package ru.pelraro.libnotify.logic.state;

import ru.pelraro.notify.core.utils.Gsonable;

public enum NotifyLogicStateEnum implements Gsonable {
  INITIAL,
  PRE_SHOW,
  WAITING_FOR_CONTENT,
  WAITING_FOR_EVENT,
  WAITING_FOR_CONTENT_AND_EVENT,
  READY,
  NOTIFIED,
  LANDED,
  COMPLETED;
}
