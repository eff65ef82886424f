/*
 * HTTP status code constants; SC_OK is turned into the string "200" by the token-exchange
 * delegate.
 */
package ru.pelraro.auth.request;

public class HttpStatus {
    public static final int SC_OK = 200;
    public static final int SC_BAD_REQUEST = 400;
}
