/*
 * Forwards execute straight to a wrapped Call2, so subclasses can add behavior around that call by
 * overriding execute.
 */
package app.network.retry;

import ru.pelraro.auth.sdk.call.CallException;

public class DelegatingCall<R> implements Call2<R> {
    private final Call2<R> delegate;

    public DelegatingCall(Call2<R> delegate) {
        this.delegate = delegate;
    }

    @Override
    public R execute() throws CallException {
        return delegate.execute();
    }
}
