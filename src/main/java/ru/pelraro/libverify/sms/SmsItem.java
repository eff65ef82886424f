package ru.pelraro.libverify.sms;

/**
 * One received SMS message kept while it waits to be checked against a verification session.
 */
public class SmsItem {
}
