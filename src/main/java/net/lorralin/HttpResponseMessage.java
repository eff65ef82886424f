/*
 * An HTTP message that also exposes its status line and body entity.
 */
package net.lorralin;

import org.apache.http.HttpMessage;

public interface HttpResponseMessage extends HttpMessage {
  StatusLine getStatusLine();

  HttpEntity getEntity();
}
