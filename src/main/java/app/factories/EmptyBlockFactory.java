/*
 * Dagger factory that returns a new EmptyBlock on each get(), while the factory itself is one
 * shared instance held in a lazily initialized holder class.
 */
package app.factories;

import dagger.internal.Factory;

public final class EmptyBlockFactory implements Factory<EmptyBlock> {

    @Override
    public EmptyBlock get() {
        return newInstance();
    }

    public static EmptyBlockFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static final class SingletonHolder {
        private static final EmptyBlockFactory INSTANCE =
                new EmptyBlockFactory();

        public static EmptyBlockFactory getInstance() {
            return INSTANCE;
        }
    }


    public static EmptyBlock newInstance() {
        return new EmptyBlock();
    }
}
