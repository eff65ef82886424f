package net.lorralin;

import org.apache.http.util.CharArrayBuffer;

/**
 * A name/value pair that also exposes its characters in a {@link CharArrayBuffer buffer}.
 */
public interface NameValueBuffer extends NameValue {

  /**
   * Obtains the buffer holding this pair's characters.
   *
   * @return  the buffer
   */
  CharArrayBuffer getHeaderBuffer()
    ;

}
