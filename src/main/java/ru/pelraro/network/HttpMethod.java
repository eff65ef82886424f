/*
 * Tags request fields with the part of an HTTP request they feed, and turns @Param-annotated
 * fields of an object into name/value pairs for one such part. collectParams walks the object's
 * class chain for annotated fields and keeps those whose annotation method matches the requested
 * constant. It reads each value either directly or through a public getter, and lets the
 * annotation's type expand non-null values into pairs. Each public parse method fixes one
 * constant, and every call returns a new mutable list.
 */
package ru.pelraro.network;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public enum HttpMethod {
    GET, POST, URL, HEADER_ADD, HEADER_SET;

    /**
     * Starts at the runtime class and climbs while a superclass exists, so fields of the class and
     * all its ancestors except Object are included, subclass fields first; within one class the
     * order is that of getDeclaredFields, which the JDK does not specify.
     */
    private static <T> List<Field> collectParamFields(T source) {
        List<Field> params = new ArrayList<Field>();
        Class clazz = source.getClass();
        while (clazz.getSuperclass() != null) {
            final Field[] sourceFields;
            sourceFields = clazz.getDeclaredFields();
            for (Field field : sourceFields) {
                if (field.isAnnotationPresent(Param.class)) {
                    params.add(field);
                }
            }
            clazz = clazz.getSuperclass();
        }
        return params;
    }

    /**
     * A null or empty getter name falls back to the bean-style name built from the field, e.g.
     * field userId gives getUserId.
     */
    private static String resolveGetterName(Field field, String getterName) {
        if (TextUtils.isEmpty(getterName)) {
            return buildGetterName(field, "get");
        }
        return getterName;
    }

    /**
     * A blank annotation name defaults to the Java field name, so the pair name equals the field
     * name unless the annotation overrides it.
     */
    private static String resolveParamName(Field field, Param param) {
        final String annotationName = param.name();
        return TextUtils.isEmpty(annotationName) ? field.getName() : annotationName;
    }

    /**
     * With useGetter the named public getter is invoked; otherwise the field is read directly.
     * Access or invocation failures are rethrown as IllegalStateException; a null result means "no value".
     */
    private static <T> Object readFieldValue(Field field, Param param, T source) {
        Object result = null;
        try {
            // A missing getter surfaces from findGetMethod as IllegalArgumentException, which
            // these catches do not intercept, so it propagates to the caller unchanged.
            result = (param.useGetter()) ? findGetMethod(field, param.getterName(), true).invoke(source, (Object[]) null)
                    : field.get(source);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not read " + field, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not read " + field, e);
        }
        return result;
    }

    /**
     * look for "get" method for the field
     *
     * @param field
     * @param tryToFind if true, an exception is thrown when no method is found
     * @return the getter method, or null if it was not found
     */
    public static Method findGetMethod(Field field, String getterName, boolean tryToFind) {
        // getMethod finds only public methods, inherited ones included, on the class declaring the
        // field; any lookup failure lands in the catch below.
        try {
            return field.getDeclaringClass().getMethod(resolveGetterName(field, getterName));
        } catch (Exception e) {
            if (tryToFind) {
                throw new IllegalArgumentException("Could not find appropriate get method for " + field);
            }
        }
        return null;
    }

    private static String buildGetterName(Field field, String leader) {
        // Upper-cases only the first character: field mHostProvider with leader get yields
        // getMHostProvider.
        return leader + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
    }

    private static <T> List<NameValuePair> buildParams(Field field, Param param, T source, int requestParamsCount) {
        // Needed before field.get so private fields, such as a command's own annotated members,
        // can be read without IllegalAccessException.
        field.setAccessible(true);
        String paramName = resolveParamName(field, param);
        Object fieldValue = readFieldValue(field, param, source);
        List<NameValuePair> localParams = new ArrayList<NameValuePair>();
        // A null value contributes no pair at all, not a pair with an empty value.
        if (fieldValue != null) {
            localParams.addAll(param.type().toNameValuePairs(paramName, fieldValue));
        }
        return localParams;
    }

    private static <T> List<NameValuePair> collectParams(T source, HttpMethod filterHttpMethod) {
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        // A null source yields an empty list that is still mutable, so callers may append further
        // pairs to it.
        if (source == null) {
            return urlParams;
        }
        for (Field field : collectParamFields(source)) {
            Param param = field.getAnnotation(Param.class);
            // Fields tagged for other request parts are skipped; a field's annotation names a
            // single method, so it feeds exactly one part.
            if (param.method() != filterHttpMethod) {
                continue;
            }
            List<NameValuePair> params = buildParams(field, param, source, urlParams.size());
            urlParams.addAll(params);
        }
        return urlParams;
    }

    public static <T> List<NameValuePair> parseGetParams(T request) {
        return collectParams(request, GET);
    }

    public static <T> List<NameValuePair> parseHeadersAdd(T request) {
        return collectParams(request, HEADER_ADD);
    }

    public static <T> List<NameValuePair> parseHeadersSet(T request) {
        return collectParams(request, HEADER_SET);
    }

    public static <T> List<NameValuePair> parsePostParams(T request) {
        return collectParams(request, POST);
    }

    public static <T> List<NameValuePair> parseUrlPathParams(T request) {
        return collectParams(request, URL);
    }

}
