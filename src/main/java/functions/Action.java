package functions;

/** RxJava's Action under the name that callers here use. */
public interface Action extends io.reactivex.functions.Action {
}
