package ru.pelraro.utils

/**
 * Firebase details of the mail utilities, bound by MailUtilsModule; callers only obtain it through
 * MailUtilsModuleEntryPoint.
 */
interface FirebaseInfoProvider
