package ru.pelraro.cloud.utils.cursor;

/***
 * Simple Exception to throw when ContentReslver.query() returned a null Cursor.
 */
public class QueryReturnedNullException extends Exception { }
