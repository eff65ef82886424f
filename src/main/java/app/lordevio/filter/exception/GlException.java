/*
 * A checked exception that carries only a message, so callers must catch it or declare it.
 */
package app.lordevio.filter.exception;

public class GlException extends Exception {

    public GlException(String message) {
        super(message);
    }
}
