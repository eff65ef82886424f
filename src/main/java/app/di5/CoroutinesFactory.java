package app.di5;

import dagger.internal.Factory;

import com.obvator.welritec.paylibplatform.impl.coroutines.a_2;

/**
 * Dagger factory whose get() builds a new a_2 on each call; only the factory itself is a single
 * instance.
 */
public final class CoroutinesFactory implements Factory<a_2> {

  public static CoroutinesFactory getInstance() {
    return InstanceHolder.getInstance();
  }

  public static a_2 create() {
    return new a_2();
  }

  @Override
  public a_2 get() {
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
