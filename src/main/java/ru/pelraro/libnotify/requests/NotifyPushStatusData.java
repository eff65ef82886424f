/*
 * Carries a push status report made of an id, a status string and a timestamp.
 */
package ru.pelraro.libnotify.requests;

import java.util.Locale;

import ru.pelraro.notify.core.requests.RequestIdentifiable;
import ru.pelraro.notify.core.utils.Gsonable;

class NotifyPushStatusData implements RequestIdentifiable, Gsonable {
  final String id;
  final long timestamp;
  final String status;

  private NotifyPushStatusData() {
    id = null;
    timestamp = 0;
    status = null;
  }

  NotifyPushStatusData(final String id, final String status, final long timestamp) {
    this.id = id;
    this.status = status;
    this.timestamp = timestamp;
  }

  @Override
  public String getId() {
    // The id joins all three fields, for example push_status_p1_shown_100, so the same status with
    // the same timestamp gives the same id.
    return String.format(Locale.US, "push_status_%s_%s_%d", id, status, timestamp);
  }
}
