package functions;

/** RxJava's Function under the name that callers here use. */
public interface CheckedFunction<T, R> extends io.reactivex.functions.Function<T, R> {
}
