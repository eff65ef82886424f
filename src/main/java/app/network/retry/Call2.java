/*
 * Describes one call that yields an R or throws CallException.
 */
package app.network.retry;

import ru.pelraro.auth.sdk.call.CallException;

public interface Call2<R> {
    R execute() throws CallException;
}
