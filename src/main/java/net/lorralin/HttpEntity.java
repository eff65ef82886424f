/*
 * Contract for a message body: a stream of its content, its length, and its content encoding and
 * content type as name/value pairs.
 */
package net.lorralin;

import java.io.IOException;
import java.io.InputStream;

public interface HttpEntity {

  InputStream getContent()
      throws IOException, UnsupportedOperationException;


  NameValue getContentEncoding();


  long getContentLength();

  NameValue getContentType();

}
