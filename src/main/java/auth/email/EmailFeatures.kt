package auth.email

/**
 * Answer of EmailApi.getEmailFeatures for one email. No caller reads its fields, so none are
 * declared.
 */
class EmailFeatures
