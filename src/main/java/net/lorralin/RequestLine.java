package net.lorralin;

import org.apache.http.ProtocolVersion;

/**
 * First line of an HTTP request: method, URI and protocol version.
 */
public interface RequestLine {

  /**
   * Obtains the HTTP method of the request.
   *
   * @return the HTTP method, for example "POST"
   */
  String getMethod();

  /**
   * Obtains the URI of the request.
   *
   * @return the URI
   */
  String getUri();


  ProtocolVersion getProtocolVersion();


}
