package ru.pelraro.libnotify.requests.response;

import ru.pelraro.verify.core.requests.response.ResponseBase;

/**
 * Common status envelope shared by libnotify API responses.
 */
public abstract class NotifyApiResponseBase<T> extends ResponseBase<T> {
  private Status status;
  private String description;
  private DetailStatus detail_status;
  private Long server_time;

  public enum Status {
    @pk.a_2("OK") OK,
    @pk.a_2("ERROR") ERROR,
    @pk.a_2("RATELIMIT") RATELIMIT,
    @pk.a_2("NOT_ENOUGH_DATA") NOT_ENOUGH_DATA,
    /**
     * UNKNOWN has no serialized name, so it is never produced from a wire value by this
     * annotation.
     */
    UNKNOWN
  }

  public enum DetailStatus {
    @pk.a_2("INCORRECT_SIGNATURE") INCORRECT_SIGNATURE,
    @pk.a_2("UNDEFINED_PLATFORM") UNDEFINED_PLATFORM,
    @pk.a_2("UNDEFINED_APPLICATION") UNDEFINED_APPLICATION,
    @pk.a_2("REQUEST_ERROR") REQUEST_ERROR,
    UNKNOWN
  }

  @Override
  public String toString() {
    return "NotifyApiResponseBase{" +
        "status=" + status +
        ", description='" + description + '\'' +
        ", detail_status='" + detail_status + '\'' +
        ", server_time='" + server_time + '\'' +
        '}';
  }
}
