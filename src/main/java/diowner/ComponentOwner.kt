package diowner

/** Something that owns the components it asks the DI locator for; the scope they are taken from follows the owner. */
interface ComponentOwner
