package authevents

/** An auth event that the presenter dispatches to the web app. */
interface AuthEventPayload
