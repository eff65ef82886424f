/*
 * Carries the data for an instance request and derives a request id from every field.
 */
package ru.pelraro.libnotify.requests;

import android.util.Pair;

import java.util.Locale;

import ru.pelraro.notify.core.requests.RequestIdentifiable;
import ru.pelraro.notify.core.utils.Gsonable;

class InstanceRequestData implements RequestIdentifiable, Gsonable {
  final String referrer;

  final String pushToken;

  final Long installTimestamp;

  final String lastUserId;

  final Long lastUserLoginTimestamp;

  final String instanceSecret;

  private InstanceRequestData() {
    referrer = null;
    pushToken = null;
    installTimestamp = null;
    lastUserId = null;
    lastUserLoginTimestamp = null;
    instanceSecret = null;
  }

  /**
   * Both pairs are optional. A null uaChain leaves referrer and installTimestamp null, and a null
   * lastUser leaves both user fields null. Otherwise first fills the string field and second fills
   * the timestamp.
   */
  InstanceRequestData(final Pair<String, Long> uaChain, final Pair<String, Long> lastUser,
                      final String pushToken, final String instanceSecret) {
    if (uaChain == null) {
      referrer = null;
      installTimestamp = null;
    } else {
      referrer = uaChain.first;
      installTimestamp = uaChain.second;
    }
    this.pushToken = pushToken;
    if (lastUser == null) {
      lastUserId = null;
      lastUserLoginTimestamp = null;
    } else {
      lastUserId = lastUser.first;
      lastUserLoginTimestamp = lastUser.second;
    }
    this.instanceSecret = instanceSecret;
  }

  @Override
  public String getId() {
    // Nulls print as "null", so requests with identical field values share one id. For example,
    // only token tok and secret s gives instance_null_tok_null_null_null_s.
    return String.format(Locale.US, "instance_%s_%s_%s_%s_%s_%s", referrer, pushToken, installTimestamp,
        lastUserId, lastUserLoginTimestamp, instanceSecret);
  }
}
