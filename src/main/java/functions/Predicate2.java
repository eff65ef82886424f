package functions;

/** RxJava's Predicate under the name that callers here use. */
public interface Predicate2<T> extends io.reactivex.functions.Predicate<T> {
}
