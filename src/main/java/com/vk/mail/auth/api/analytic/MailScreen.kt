/*
 * Enumerates screens and dialogs of the auth flow for analytics: start, login, codes, recovery,
 * registration and account choice. NO_WHERE stands for a screen that could not be determined.
 */
package com.vk.mail.auth.api.analytic

/**
 * Entry order fixes ordinal values. Inserting or reordering entries changes ordinal() and
 * compareTo for any code that stores or compares them.
 */
enum class MailScreen {
    START,

    /**
     * Экран с авторизацией через госуслуги.
     */
    ESIA_AUTH_SCREEN,
    BIND_EMAIL,

    /**
     * Диалог с просьбой ввести код, появившийся на изображении.
     */
    CAPTCHA,
    ONE_TIME_CODE,
    SSO,
    VK_PASSWORD,
    YAHOO,
    OUTLOOK,
    OK_AUTH,
    YANDEX,
    YANDEX_HELP,
    MRIM_DIALOG,
    GOOGLE_NATIVE,
    GOOGLE_WEB,
    SECOND_FACTOR,
    CLOUD_LOGIN_VK,
    LOGIN_VK,
    LOGIN,
    CLOUD_LOGIN,
    PASSWORD,
    VK_WEB_VIEW_PASSWORD,
    LOGIN_BIND_FLOW,
    RESTORE_PASSWORD,
    RESTORE_VK_ID,
    VK_FRAGMENT_SUPPORT,
    EXTERNAL_ACC_MIGRATION,
    QR_AUTH,
    SOCIAL_AUTH,
    BEFORE_RECOVERY_VKID,
    UNBLOCK_USER,
    CHANGE_PASSWORD,
    CUSTOM_SERVER,
    REGISTRATION_MAIN,
    PARENT_SELECTION,
    VK_BIND_IN_LOGIN,
    CHOICE_ACCOUNT,
    ENTER_PHONE,
    ENTER_PHONE_CODE,
    CREATE_CLOUD,
    ENTER_EMAIL_CODE,
    ACCOUNT_LIST,
    ENTER_EMAIL_CODE_AFTER_LIST_ACC,
    CODE_RECEIVE_TYPE_DIALOG,
    CODE_RECEIVE_TYPE_FROM_EMAIL_DIALOG,
    NOT_RECEIVED_CODE_DIALOG,
    WRONG_VKID_ACCOUNT_DIALOG,

    /**
     * Если не удалось определить текущий экран.
     */
    NO_WHERE;
}
