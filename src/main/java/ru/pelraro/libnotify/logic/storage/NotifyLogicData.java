/*
 * Stores a notification message together with its current logic state, which starts at INITIAL.
 * The protected no-argument constructor leaves the message null for subclasses.
 */
package ru.pelraro.libnotify.logic.storage;

import ru.pelraro.libnotify.gcm.NotifyGcmMessage;
import ru.pelraro.libnotify.logic.state.NotifyLogicStateEnum;
import ru.pelraro.notify.core.utils.Gsonable;

public class NotifyLogicData implements Gsonable {
  protected NotifyGcmMessage message;

  public NotifyLogicStateEnum state = NotifyLogicStateEnum.INITIAL;

  protected NotifyLogicData() {
  }

  public NotifyLogicData(final NotifyGcmMessage message) {
    this.message = message;
  }
}
