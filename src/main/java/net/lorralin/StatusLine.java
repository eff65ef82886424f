package net.lorralin;

import org.apache.http.ProtocolVersion;

/**
 * Represents the status line of an HTTP response (ex HTTP/1.1 200 OK).
 */
public interface StatusLine {

  /**
   * Obtains the protocol version from this status line.
   *
   * @return the protocol version specified on the response status line
   */
  ProtocolVersion getProtocolVersion();

  /**
   * Obtains the status code from this status line.
   *
   * @return the status code, for example
   * 200 for "HTTP/1.1 200 OK"
   */
  int getStatusCode();

  /**
   * Obtains the reason phrase from this status line.
   *
   * @return the reason phrase, for example "OK" for "HTTP/1.1 200 OK"
   */
  String getReasonPhrase();

}
