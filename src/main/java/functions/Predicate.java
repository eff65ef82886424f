package functions;

/** RxJava's Predicate under the name that callers here use. */
public interface Predicate<T> extends io.reactivex.functions.Predicate<T> {
}
