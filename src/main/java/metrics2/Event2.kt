package metrics2

/**
 * The metric event under the name the event creators use.
 */
typealias Event2 = Event
