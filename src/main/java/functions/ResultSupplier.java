package functions;

/** Supplies a value on each call to get(). */
public interface ResultSupplier<T> {
    T get();
}
