/*
 * Common base for Notify API responses, holding the status, description, detail status and server
 * time read from a response.
 */
package ru.pelraro.libnotify.requests.response;

import com.google.gson.annotations.SerializedName;

import ru.pelraro.verify.core.requests.response.ResponseBase;

public abstract class NotifyApiResponseBase<T> extends ResponseBase<T> {
  private Status status;
  private String description;
  private DetailStatus detail_status;
  private Long server_time;

  public enum Status {
    @SerializedName("OK") OK,
    @SerializedName("ERROR") ERROR,
    @SerializedName("RATELIMIT") RATELIMIT,
    @SerializedName("NOT_ENOUGH_DATA") NOT_ENOUGH_DATA,
    UNKNOWN
  }

  public enum DetailStatus {
    @SerializedName("INCORRECT_SIGNATURE") INCORRECT_SIGNATURE,
    @SerializedName("UNDEFINED_PLATFORM") UNDEFINED_PLATFORM,
    @SerializedName("UNDEFINED_APPLICATION") UNDEFINED_APPLICATION,
    @SerializedName("REQUEST_ERROR") REQUEST_ERROR,
    UNKNOWN
  }

  @Override
  public String toString() {
    // Every field except status is wrapped in single quotes, so a missing description prints as
    // 'null'. The status is printed bare.
    return "NotifyApiResponseBase{" +
        "status=" + status +
        ", description='" + description + '\'' +
        ", detail_status='" + detail_status + '\'' +
        ", server_time='" + server_time + '\'' +
        '}';
  }
}
