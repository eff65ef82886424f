/*
 * NetworkException subtype whose constructor only passes its message to the superclass.
 */
package ru.pelraro.cloud.net.exceptions;

public class ListFacesRequestException extends NetworkException {
    public ListFacesRequestException(String message) {
        super(message);
    }
}
