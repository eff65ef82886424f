/*
 * Pairs an in-app message id with a timestamp for in-app requests. toString prints both, for
 * example InAppTimestamp(m1,100), with a null shown as null.
 */
package ru.pelraro.libnotify.requests;

import java.util.Locale;

import ru.pelraro.notify.core.utils.Gsonable;

public class NotifyInAppRequest$InAppTimestamp implements Gsonable {
  private String id = null;

  private Long ts = null;

  private NotifyInAppRequest$InAppTimestamp() {

  }

  public NotifyInAppRequest$InAppTimestamp(final String id, final Long ts) {
    this.id = id;
    this.ts = ts;
  }

  @Override
  public String toString() {
    return String.format(Locale.US, "InAppTimestamp(%s,%s)", id, ts);
  }
}
