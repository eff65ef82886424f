package startpush;

/**
 * The main screen's answer to the account states the server reports at start: both send the user
 * back to sign-in.
 */
public interface StartPushListener {
    void onNotInvitedUser();

    void onClientOutdated();
}
