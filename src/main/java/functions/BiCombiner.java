package functions;

/** RxJava's BiFunction under the name that callers here use. */
public interface BiCombiner<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
}
