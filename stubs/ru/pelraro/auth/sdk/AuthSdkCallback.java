// Stand-in for the mail app's account-sharing sign-in SDK (no registry serves it): its callback type.
package ru.pelraro.auth.sdk;

public interface AuthSdkCallback<R, E> extends ResultCallback<R, E> {
}
