/*
 * Response to an instance request; the nested Config has no fields and only a private constructor.
 */
package ru.pelraro.libnotify.requests.response;

import ru.pelraro.notify.core.utils.Gsonable;

public class InstanceApiResponse extends NotifyApiResponseBase<Object> {
  public static final class Config implements Gsonable {
    private Config() {
    }
  }
}
