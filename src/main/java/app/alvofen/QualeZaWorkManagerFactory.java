/*
 * Dagger factory that obtains a WorkManager for a Context through
 * QualeZaModule2.INSTANCE.provideWorkManager. get() resolves the Context provider and delegates to
 * provideInstance.
 */
package app.alvofen;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QualeZaWorkManagerFactory implements Factory<WorkManager> {
    private final Provider<Context> contextProvider;

    private QualeZaWorkManagerFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static WorkManager provideInstance(Context context) {
        // A null WorkManager from the module is rejected with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(QualeZaModule2.INSTANCE.provideWorkManager(context));
    }

    @Override
    public WorkManager get() {
        return provideInstance(this.contextProvider.get());
    }
}
