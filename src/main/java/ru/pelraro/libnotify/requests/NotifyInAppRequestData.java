/*
 * Holds the user id, the instance secret and the list of current in-app timestamps sent with an
 * in-app fetch request.
 */
package ru.pelraro.libnotify.requests;

import java.util.List;

import ru.pelraro.notify.core.requests.RequestIdentifiable;
import ru.pelraro.notify.core.utils.Gsonable;

public class NotifyInAppRequestData implements RequestIdentifiable, Gsonable {
  final String lastUserId;

  final String instanceSecret;

  final List<NotifyInAppRequest$InAppTimestamp> currentInApps;

  private NotifyInAppRequestData() {
    lastUserId = null;
    instanceSecret = null;
    currentInApps = null;
  }

  NotifyInAppRequestData(final String instanceSecret, final String userId,
                         final List<NotifyInAppRequest$InAppTimestamp> inappList) {
    lastUserId = userId;
    this.instanceSecret = instanceSecret;
    this.currentInApps = inappList;
  }

  @Override
  public String getId() {
    // The id is constant, so every in-app fetch request gets the same id whatever its user, secret
    // or list.
    return "inapp_fetch";
  }
}
