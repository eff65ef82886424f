package app.mapper

/**
 * Mapper of the messages API. Its one user, MessagesTemplateApiImpl, only builds it lazily and never
 * calls it, so it declares no members.
 */
class MessageMapper
