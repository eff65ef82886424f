/*
 * Maps an email address to one of three known domain values. Any other domain, or unusable input
 * such as null, yields null.
 */
package ru.pelraro.cloud.utils;

/**
 * Класс для парсинга email адресов. Он позволяет выделять имя домена.
 */
public class EmailParser {

    public static DOMAIN parseDomain(String email) {
        try {
            // Without '@', indexOf gives -1 and the whole lowercased string becomes the domain,
            // e.g. "ok" maps to ok.
            String domain = email.substring(email.indexOf('@') + 1).toLowerCase();
            // valueOf throws for any name other than the three constants, and the catch turns that
            // into null.
            return isYandexDomain(domain) ? DOMAIN.yandex : DOMAIN.valueOf(domain) ;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isYandexDomain(String domain) {
        return "yandex.ru".equalsIgnoreCase(domain) || "ya.ru".equalsIgnoreCase(domain);
    }

    public enum DOMAIN {
        vk,
        ok,
        yandex
    }
}
