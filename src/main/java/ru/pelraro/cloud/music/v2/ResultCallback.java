/*
 * Receives either a result or a Throwable for one asynchronous request.
 */
package ru.pelraro.cloud.music.v2;

public interface ResultCallback<T>
{
  void onSuccess(T data);
  void onError(Throwable error);
}
