package functions;

/** RxJava's Consumer under the name that callers here use. */
public interface RxConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
