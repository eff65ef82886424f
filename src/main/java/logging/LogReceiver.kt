package logging

/** Receives the log messages of a library in place of its default output. */
interface LogReceiver

/** The receiver used when the host sets none: messages keep their default output. */
class DefaultLogReceiver : LogReceiver

/** A receiver that drops every message. */
object NoOpLogReceiver : LogReceiver
