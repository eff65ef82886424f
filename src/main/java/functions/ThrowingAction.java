package functions;

/** RxJava's Action under the name that callers here use. */
public interface ThrowingAction extends io.reactivex.functions.Action {
}
