package mailhelper

import javax.inject.Qualifier

/** Marks the mail helper preferences store. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MailHelperDataStore
