/*
 * Contract for creating a T, declaring the reflective instantiation exceptions so implementations
 * may pass them on.
 */
package image.loader2;

public interface ObjectFactory<T> {
    T create() throws IllegalAccessException, InstantiationException;
}
