/*
 * Dagger factory for CacheLogic. create() returns one shared factory held in a lazily loaded
 * nested holder, while get() and newInstance() build a new CacheLogic on every call.
 */
package app.confirm;

import dagger.internal.Factory;

public final class DefaultInstanceFactory implements Factory<CacheLogic> {
  @Override
  public CacheLogic get() {
    return newInstance();
  }

  public static DefaultInstanceFactory create() {
    return InstanceHolder.getInstance();
  }

  public static CacheLogic newInstance() {
    return new CacheLogic();
  }

  private static final class InstanceHolder {
    private static final DefaultInstanceFactory instance = new DefaultInstanceFactory();

    public static DefaultInstanceFactory getInstance() {
      return instance;
    }
  }
}
