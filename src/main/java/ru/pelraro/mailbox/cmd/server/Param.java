/*
 * Field annotation that enrolls a property in HttpMethod's reflective parsing, setting its
 * parameter name (default the field name), whether a getter is used, which request part it goes to
 * and how the value expands. Runtime retention is what lets getAnnotation see it.
 */
package ru.pelraro.mailbox.cmd.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@Inherited
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
	String name() default "";

	boolean useGetter() default false;

	String getterName() default "";

	Type type() default Type.STRING;

	HttpMethod method() default HttpMethod.GET;

	enum Type {

		STRING {
			@Override
			public final List<NameValuePair> parse(String name, Object value) {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				// String.valueOf gives e.g. "5" for an Integer 5, and the pair keeps index 0.
				nameValuePairs.add(new ParamNameValuePair(name, String.valueOf(value)));
				return nameValuePairs;
			}
		},

		COLLECTION {
			@Override
			public final List<NameValuePair> parse(String name, Object value) {
				List<NameValuePair> nameValuePairs;
				// Arrays, primitive ones included, go through java.lang.reflect.Array; anything
				// else is cast to Collection and throws ClassCastException if it is not one.
				if (value.getClass().isArray()) {
					nameValuePairs = arrayToPairsList(name, value);
				} else {
					nameValuePairs = collectionToPairsList(name, (Collection) value);
				}
				return nameValuePairs;
			}

			private List<NameValuePair> arrayToPairsList(String name, Object arr) {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				int length = Array.getLength(arr);
				// Each element keeps the field name and gets its position as index, e.g. int[]{7,
				// 9} named ids gives ids=7 at 0 and ids=9 at 1.
				for (int i = 0; i < length; i++) {
					Object arrayItem = Array.get(arr, i);
					String value = String.valueOf(arrayItem);
					nameValuePairs.add(new ParamNameValuePair(name, value, i));
				}
				return nameValuePairs;
			}

			private List<NameValuePair> collectionToPairsList(String name, Collection<?> collection) {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				int arrayIndex = 0;
				for (Object o : collection) {
					nameValuePairs.add(new ParamNameValuePair(name, String.valueOf(o), arrayIndex++));
				}
				return nameValuePairs;
			}
		},

		COMPLEX_OBJECT {
			@SuppressWarnings("unchecked")
			@Override
			final List<NameValuePair> parse(String name, Object value) {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				// Map entries are named by their keys, ignoring the field name; a value that is
				// neither a Map nor a ServerParamsFactory yields no pairs.
				if (value instanceof Map) {
					Map<Object, Object> map = (Map) value;
					for (Map.Entry<Object, Object> entry : map.entrySet()) {
						nameValuePairs.add(new ParamNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
					}
				} else if (value instanceof ServerParamsFactory) {
					nameValuePairs.addAll(((ServerParamsFactory) value).createParams());
				}
				return nameValuePairs;
			}
		},

		PARENT_OBJECT {
			@Override
			final List<NameValuePair> parse(String name, Object value) {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				JSONObject jsonObject = new JSONObject();
				try {
					// Packs the COMPLEX_OBJECT pairs into one JSON object sent under the field
					// name, e.g. a map {a=1} named p gives p={"a":"1"}; a repeated name keeps the
					// last value.
					List<NameValuePair> child = COMPLEX_OBJECT.parse(name, value);
					for (NameValuePair pair : child) {
						jsonObject.put(pair.getName(), pair.getValue());
					}
				} catch (JSONException e) {
					// If any put fails, the whole field is dropped instead of being sent in part.
					return nameValuePairs;
				}
				nameValuePairs.add(new ParamNameValuePair(name, jsonObject.toString()));
				return nameValuePairs;
			}
		};

		abstract List<NameValuePair> parse(String name, Object value);
	}

}
