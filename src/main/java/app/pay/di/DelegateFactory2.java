/*
 * Builds a new AuthFacade around an AuthRepository2 on every get(), fetching the repository from
 * the held provider each time; newInstance builds one directly from a repository.
 */
package app.pay.di;

import dagger.internal.Factory;
import dagger.internal.Provider;

import repository.AuthRepository2;

public final class DelegateFactory2 implements Factory<AuthFacade> {
    private final Provider<AuthRepository2> delegate;

    /**
     * Private; instances come from create().
     */
    private DelegateFactory2(Provider<AuthRepository2> delegate) {
        this.delegate = delegate;
    }

    @Override
    public AuthFacade get() {
        return newInstance(delegate.get());
    }

    public static DelegateFactory2 create(Provider<AuthRepository2> delegate) {
        return new DelegateFactory2(delegate);
    }

    public static AuthFacade newInstance(AuthRepository2 delegate) {
        return new AuthFacade(delegate);
    }
}
