/*
 * Obtains the RoomAuthSdkDB for injection by passing an Android Context to the base module's
 * provideAuthSdkDatabase. The factory keeps no instance of its own. Each get asks the module
 * again, and the static method rejects a null result.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.lorrelia.data.db.RoomAuthSdkDB;

public final class AuthSdkDatabase_Factory implements Factory<RoomAuthSdkDB> {
  private final AuthSdkBaseModule module;

  private final Provider<Context> context;

  private AuthSdkDatabase_Factory(AuthSdkBaseModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public RoomAuthSdkDB get() {
    return provideAuthSdkDatabase(module, context.get());
  }

  public static AuthSdkDatabase_Factory create(AuthSdkBaseModule module,
      Provider<Context> context) {
    return new AuthSdkDatabase_Factory(module, context);
  }

  /**
   * Throws a NullPointerException when the module returns null instead of a database.
   */
  public static RoomAuthSdkDB provideAuthSdkDatabase(AuthSdkBaseModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideAuthSdkDatabase(context));
  }
}
