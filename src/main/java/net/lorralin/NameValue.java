package net.lorralin;

import org.apache.http.NameValuePair;

/**
 * A name/value pair.
 */
public interface NameValue extends NameValuePair {
}
