/*
 * An unchecked exception that carries the AuthSession a command failed with, so a handler can act
 * on that session. Each of the four constructors mirrors a RuntimeException constructor and then
 * records the session.
 */
package ru.pelraro.network;

public class NetworkCommandWithSession$BadSessionException extends RuntimeException {

  private static final long serialVersionUID = -3035311927929667680L;

  /**
   * Set only through setSession from the constructors; it holds null if the caller passes null.
   */
  private AuthSession session;

  public NetworkCommandWithSession$BadSessionException(AuthSession authSession)
  {
    setSession(authSession);
  }

  private void setSession(AuthSession authSession)
  {
    this.session = authSession;
  }

  public NetworkCommandWithSession$BadSessionException(String message, Throwable cause, AuthSession authSession)
  {
    super(message, cause);
    setSession(authSession);
  }

  public NetworkCommandWithSession$BadSessionException(String message, AuthSession authSession)
  {
    super(message);
    setSession(authSession);
  }

  public NetworkCommandWithSession$BadSessionException(Throwable cause, AuthSession authSession)
  {
    super(cause);
    setSession(authSession);
  }
}
