package app.session2

/** What a kept session tells of itself: its status. */
class SessionData(val status: Status) {

    /** Whether the session is signed in. */
    class Status(val isAuthenticated: Boolean)
}
