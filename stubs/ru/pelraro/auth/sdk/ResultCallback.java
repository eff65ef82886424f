// Stand-in for the mail app's account-sharing sign-in SDK (no registry serves it): a result or an error.
package ru.pelraro.auth.sdk;

public interface ResultCallback<R, E> {
    void onResult(R result);

    void onError(E error);
}
