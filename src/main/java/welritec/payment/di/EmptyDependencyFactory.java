/*
 * Factory for ApplicationsUrlPathProvider that needs no inputs. create returns one shared factory
 * from a holder class, while get and newInstance build a new provider object on every call.
 */
package welritec.payment.di;

import dagger.internal.Factory;

public final class EmptyDependencyFactory implements Factory<ApplicationsUrlPathProvider> {

    public static EmptyDependencyFactory create() {
        return SingletonHolder.getInstance();
    }

    public static ApplicationsUrlPathProvider newInstance() {
        return new ApplicationsUrlPathProvider();
    }

    @Override
    public ApplicationsUrlPathProvider get() {
        return newInstance();
    }

    public static final class SingletonHolder {

        /**
         * Initialized once, when the holder class is first loaded.
         */
        private static final EmptyDependencyFactory INSTANCE = new EmptyDependencyFactory();

        public static EmptyDependencyFactory getInstance() {
            return EmptyDependencyFactory.SingletonHolder.INSTANCE;
        }
    }
}
