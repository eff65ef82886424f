/*
 * Returns a new AddToUserAlbumState on each get(), while create() always hands back the one
 * factory held in SingletonHolder; the factory has no fields, so one instance serves all callers.
 */
package app.subscriptions.di;

import dagger.internal.Factory;

public final class ComponentFactory implements Factory<AddToUserAlbumState> {
  @Override
  public AddToUserAlbumState get() {
    return createComponent();
  }

  public static ComponentFactory create() {
    return SingletonHolder.instance();
  }

  public static AddToUserAlbumState createComponent() {
    return new AddToUserAlbumState();
  }

  public static final class SingletonHolder {
    private static final ComponentFactory INSTANCE = new ComponentFactory();

    public static ComponentFactory instance() {
      return INSTANCE;
    }
  }
}
