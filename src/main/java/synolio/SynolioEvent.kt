package synolio

/**
 * A result that a web page opened in the in-app browser reports back; sent through
 * SynolioResultEventBus.
 */
interface SynolioEvent
