/*
 * Holds one trigger event of an in-app message: its name, timeout, value and the time it fired.
 * Instances compare by fired time, so sorting a list of them puts events that have not fired
 * first.
 */
package ru.pelraro.libnotify.logic.helpers;

import ru.pelraro.libnotify.gcm.NotifyGcmMessage;
import ru.pelraro.notify.core.utils.Gsonable;

public class NotifyInAppLogicEventData implements Comparable, Gsonable {
  public String name = null;
  public Integer timeout = null;
  public String value = null;
  public Long firedTime = null;

  public NotifyInAppLogicEventData() {
  }

  public NotifyInAppLogicEventData(final NotifyInAppLogicEventData source, final Long firedTime) {
    name = source.name;
    timeout = source.timeout;
    value = source.value;
    this.firedTime = firedTime;
  }

  public NotifyInAppLogicEventData(final NotifyGcmMessage.InApp.TriggerEvent data)
      throws NotifyGcmMessage.IllegalContentException {
    name = NotifyGcmMessage.requireAlias(data.name, "TriggerEventName");
    // A missing timeout in the message becomes 0, so events built from a message never carry a
    // null timeout.
    timeout = data.timeout == null ? 0 : data.timeout;
    value = data.value;
    firedTime = null;
  }

  @Override
  public int compareTo(final Object another) {
    NotifyInAppLogicEventData right = (NotifyInAppLogicEventData) another;
    // A null fired time counts as Long.MIN_VALUE, so an unfired event sorts before any fired one;
    // for example, null against 5 gives a negative result. The cast above throws
    // ClassCastException for any other type.
    Long left = firedTime == null ? Long.MIN_VALUE : firedTime;
    Long rightCompare = right.firedTime == null ? Long.MIN_VALUE : right.firedTime;
    return left.compareTo(rightCompare);
  }
}
