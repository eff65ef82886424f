/*
 * Turns a request object into name/value pairs by reflection: each public parse method names one
 * target, and parseParams gathers the @Param fields of the request's class hierarchy whose
 * method() matches it. Each field's value is read directly or through a getter, then its
 * Param.Type expands it into zero or more pairs. A null request gives an empty list; a missing
 * getter or a failed read throws.
 */
package ru.pelraro.mailbox.cmd.server;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public enum HttpMethod {
	GET,
	POST,
	URL,
	HEADER_ADD,
	HEADER_SET;

	public static <T> List<NameValuePair> parseUrlPathParams(T request) {
		return parseParams(request, URL);
	}

	public static <T> List<NameValuePair> parseGetParams(T request) {
		return parseParams(request, GET);
	}

	public static <T> List<NameValuePair> parsePostParams(T request) {
		return parseParams(request, POST);
	}

	public static <T> List<NameValuePair> parseHeadersAdd(T request) {
		return parseParams(request, HEADER_ADD);
	}

	public static <T> List<NameValuePair> parseHeadersSet(T request) {
		return parseParams(request, HEADER_SET);
	}

	private static <T> List<NameValuePair> parseParams(T request, HttpMethod httpMethod) {
		List<NameValuePair> nameValuePairs = new ArrayList<>();

		if (request == null) {
			return nameValuePairs;
		}

		List<Field> fields = getAllParamFields(request);

		for (Field field : fields) {
			Param param = field.getAnnotation(Param.class);
			if (param.method() == httpMethod) {
				nameValuePairs.addAll(parseField(field, param, request, nameValuePairs.size()));
			}
		}

		return nameValuePairs;
	}

	/**
	 * Fields come subclass first, then each superclass in turn; the loop ends at a class with no
	 * superclass, so Object itself is not scanned.
	 */
	private static <T> List<Field> getAllParamFields(T request) {
		List<Field> fields = new ArrayList<>();
		Class requestClass = request.getClass();
		while (requestClass.getSuperclass() != null) {
			for (Field field : requestClass.getDeclaredFields()) {
				if (field.isAnnotationPresent(Param.class)) {
					fields.add(field);
				}
			}
			requestClass = requestClass.getSuperclass();
		}
		return fields;
	}

	private static <T> List<NameValuePair> parseField(Field field, Param param, T request, int paramSourceIndex) {
		field.setAccessible(true);
		String name = getNameFromField(field, param);
		Object value = getValueFromField(field, param, request);
		List<NameValuePair> pairs = new ArrayList<>();
		// A null value adds no pair, so unset fields are left out of the result.
		if (value != null) {
			pairs.addAll(param.type().parse(name, value));
		}
		return pairs;
	}

	private static String getNameFromField(Field field, Param param) {
		String paramName = param.name();
		return TextUtils.isEmpty(paramName) ? field.getName() : paramName;
	}

	private static <T> Object getValueFromField(Field field, Param param, T request) {
		Object value = null;
		try {
			if (param.useGetter()) {
				// findGetMethod is told to throw, so a missing getter becomes
				// IllegalArgumentException rather than a null Method.
				Method method = findGetMethod(field, param.getterName(), true);
				value = method.invoke(request);
			} else {
				value = field.get(request);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Could not read " + field, e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException("Could not read " + field, e);
		}
		return value;
	}

	/**
	 * getMethod finds only public methods, searched from the field's declaring class upward; any
	 * failure gives null or, when throwException is set, IllegalArgumentException.
	 */
	public static Method findGetMethod(Field field, String name, boolean throwException) {
		Method method;
		try {
			Class cls = field.getDeclaringClass();
			String methodName = getMethodName(field, name);
			method = cls.getMethod(methodName);
		} catch (Exception e) {
			if (throwException) {
				throw new IllegalArgumentException("Could not find appropriate get method for " + field);
			}
			method = null;
		}
		return method;
	}

	private static String getMethodName(Field field, String name) {
		String res = name;
		// With no getterName the name is derived, e.g. a field folderId gives getFolderId.
		if (TextUtils.isEmpty(name)) {
			String methodName = "get";
			res = methodFromField(field, methodName);
		}
		return res;
	}

	private static String methodFromField(Field field, String methodName) {
		return methodName + field.getName().substring(0, 1).toUpperCase() +
				field.getName().substring(1);
	}

}
