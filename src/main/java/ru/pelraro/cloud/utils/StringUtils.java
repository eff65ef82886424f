/*
 * String helpers for display and search: capitalising, joining with a separator, word-prefix
 * matching of a search query, count capping, phone-number validation and prefix or suffix removal.
 * All of them handle null input without throwing.
 */
package ru.pelraro.cloud.utils;

import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Набор утилит для работы со строками.
 */
public class StringUtils {

    public static String capitalize(String text) {
        // Only the first UTF-16 unit is title-cased, so a first character outside the BMP is left
        // as it is.
        return TextUtils.isEmpty(text) ? text : Character.toTitleCase(text.charAt(0)) + text.substring(1);
    }

    public static String joinParts(String part1, String part2, String separator) {
        // Empty or null parts are dropped, but the separator follows any non-empty first part:
        // ("a","b","-") gives "a-b", ("","b","-") gives "b", and ("a","","-") gives "a-".
        String s = TextUtils.isEmpty(part1) ? "" : part1 + separator;
        return s + (TextUtils.isEmpty(part2) ? "" : part2);
    }

    /**
     * Проверяет подходит ли пользовательский ввод под строку
     */
    public static boolean isPrefixMatch(String value, String query) {
        if (query == null || value == null) {
            return false;
        }
        if (query.isEmpty() && value.isEmpty()) {
            return true;
        }
        if (query.isEmpty() || value.isEmpty()) {
            return false;
        }
        // NFKC folds compatibility forms, such as full-width letters, before lower-casing, so they
        // match their ordinary forms.
        String normalizeQuery = Normalizer.normalize(query, Normalizer.Form.NFKC);
        String normalizeValue = Normalizer.normalize(value, Normalizer.Form.NFKC);
        String[] keywords = normalizeQuery.trim()
                .toLowerCase()
                .split("[\\p{P} \\t\\n\\r]+");
        String[] words = normalizeValue.trim()
                .toLowerCase()
                .split("[\\p{P} \\t\\n\\r]+");
        // Every keyword except the last must equal a whole word of the value, while the last only
        // has to start some word; for the query "beach ph" against "Summer beach photos", "beach"
        // is found as a word and "photos" starts with "ph", so the result is true.
        String lastQuery = keywords.length == 0 ? "" : keywords[keywords.length - 1];
        Set<String> queries = new HashSet<>(Arrays.asList(keywords));
        // Removing the last keyword from the set also drops any earlier copy of it, so for "ph ph"
        // no whole word is required.
        queries.remove(lastQuery);
        queries.remove("");
        Set<String> words2 = new HashSet<>(Arrays.asList(words));
        words2.remove("");
        for (String q : queries) {
            if (!words2.contains(q)) {
                return false;
            }
        }
        // An empty lastQuery, as from a query made only of punctuation, is a prefix of every word,
        // so any value with at least one word matches.
        for (String word : words2) {
            if (word.startsWith(lastQuery)) {
                return true;
            }
        }
        return false;
    }

    public static String formatCount(int count) {
        // Counts above 999 collapse to "999+"; negative counts are printed as they are.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Проверка, является ли переданная строка телефоном
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        try {
            PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
            // With an empty default region, libphonenumber parses only numbers in international
            // form with a leading '+'; anything else throws and yields false.
            Phonenumber.PhoneNumber phone = instance.parse(phoneNumber, "");
            return PhoneNumberUtil.getInstance().isValidNumber(phone);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Удаляет префикс строки
     *
     * @return строка без префикса
     */
    public static String removePrefix(String string, String prefix) {
        if (string == null || prefix == null) {
            return string;
        }
        if (string.startsWith(prefix)) {
            // Only one leading occurrence is removed: ("aaab","a") gives "aab", and an empty
            // prefix leaves the string unchanged.
            return string.substring(prefix.length());
        } else {
            return string;
        }
    }

    /**
     * Удаляет суффикс строки
     *
     * @return строка без суффикса
     */
    public static String removeSuffix(String string, String suffix) {
        if (string == null || suffix == null) {
            return string;
        }
        if (string.endsWith(suffix)) {
            // Likewise only one trailing occurrence is stripped: ("abcc","c") gives "abc".
            return string.substring(0, string.length() - suffix.length());
        } else {
            return string;
        }
    }

}
