package formatting

/** Stateless phone number formatter of the auth SDK, created fresh for each injection. */
class PhoneNumberFormatter
