package app.di5;

import dagger.internal.Factory;

import com.obvator.welritec.paylibplatform.impl.coroutines.DispatcherProviderImpl;

/**
 * Dagger factory whose get() builds a new DispatcherProviderImpl on each call; only the factory itself is a single
 * instance.
 */
public final class CoroutinesFactory implements Factory<DispatcherProviderImpl> {

  public static CoroutinesFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static DispatcherProviderImpl create() {
    return new DispatcherProviderImpl();
  }

  @Override
  public DispatcherProviderImpl get() {
    return create();
  }

  /**
   * The holder class is loaded only on first access, so INSTANCE is created lazily without
   * locking.
   */
  private static final class InstanceHolder {
    private static final CoroutinesFactory INSTANCE = new CoroutinesFactory();

    public static CoroutinesFactory getInstance() {
      return INSTANCE;
    }
  }
}
