package holders;

/**
 * Holds one value that its users read, set and clear through {@link #value}.
 */
public class ResultHolder<T> {
    public T value;
}
