package functions;

/** RxJava's Consumer under the name that callers here use. */
public interface Consumer<T> extends io.reactivex.functions.Consumer<T> {
}
