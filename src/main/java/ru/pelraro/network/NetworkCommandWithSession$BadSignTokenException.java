/*
 * A final subtype of the bad-session exception for a sign-token failure. Every constructor
 * forwards unchanged to the matching parent constructor. A catch for the bad-session exception
 * therefore also catches this one, while code can still single it out by type.
 */
package ru.pelraro.network;

public final class NetworkCommandWithSession$BadSignTokenException extends NetworkCommandWithSession$BadSessionException {

  private static final long serialVersionUID = 6050969192085384354L;

  public NetworkCommandWithSession$BadSignTokenException(AuthSession authSession)
  {
    super(authSession);
  }

  public NetworkCommandWithSession$BadSignTokenException(String message, Throwable cause, AuthSession authSession)
  {
    super(message, cause, authSession);
  }

  public NetworkCommandWithSession$BadSignTokenException(String message, AuthSession authSession)
  {
    super(message, authSession);
  }

  public NetworkCommandWithSession$BadSignTokenException(Throwable cause, AuthSession authSession)
  {
    super(cause, authSession);
  }
}
