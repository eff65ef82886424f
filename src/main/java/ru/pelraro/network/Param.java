/*
 * Marks fields of a request parameter object for reading at runtime. It names the HTTP part, the
 * wire name, an optional getter, and the Type that turns the value into name-value pairs. RUNTIME
 * retention and the FIELD target let reflection find it on the fields themselves. Each Type
 * constant implements toNameValuePairs. PARENT_OBJECT builds on COMPLEX_OBJECT, so changing how
 * maps are flattened changes both.
 */
package ru.pelraro.network;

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

import ru.pelraro.network.utils.pair.ParamNameValuePair;

@Inherited
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
    String getterName() default "";

    HttpMethod method() default HttpMethod.GET;

    String name() default "";

    Type type() default Type.STRING;

    boolean useGetter() default false;

    // Every constant returns a new mutable list. For COLLECTION, obj must be non-null, because its
    // first step calls getClass.
    enum Type {
        STRING {
            @Override
            public List<NameValuePair> toNameValuePairs(String str, Object obj) {
                List<NameValuePair> list = new ArrayList<>();
                // String.valueOf turns a null value into the text "null" rather than dropping the
                // pair.
                list.add(new ParamNameValuePair(str, String.valueOf(obj)));
                return list;
            }
        },
        COLLECTION {
            // Goes through java.lang.reflect.Array so primitive arrays such as int[] work as well
            // as object arrays; each element is paired with its position i.
            private List<NameValuePair> arrayToNameValuePairs(String str, Object array) {
                List<NameValuePair> list = new ArrayList<>();
                int length = Array.getLength(array);
                for (int i = 0; i < length; i++) {
                    String value = String.valueOf(Array.get(array, i));
                    list.add(new ParamNameValuePair(str, value, i));
                }
                return list;
            }

            private List<NameValuePair> collectionToNameValuePairs(String str, Collection<?> collection) {
                List<NameValuePair> list = new ArrayList<>();
                int i = 0;
                for (Object item : collection) {
                    list.add(new ParamNameValuePair(str, String.valueOf(item), i));
                    i++;
                }
                return list;
            }

            @Override
            public List<NameValuePair> toNameValuePairs(String str, Object obj) {
                // Arrays are checked first; anything else is cast to Collection, so a value that
                // is neither throws ClassCastException.
                if (obj.getClass().isArray()) {
                    return arrayToNameValuePairs(str, obj);
                }
                return collectionToNameValuePairs(str, (Collection<?>) obj);
            }
        },
        COMPLEX_OBJECT {
            @Override
            List<NameValuePair> toNameValuePairs(String str, Object obj) {
                List<NameValuePair> list = new ArrayList<>();
                // A Map yields one pair per entry, named by its key, so the str argument is unused
                // in this branch. A value that is neither a Map nor a NameValuePairsProvider
                // yields an empty list.
                if (obj instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                        list.add(new ParamNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
                    }
                } else if (obj instanceof NameValuePairsProvider) {
                    list.addAll(((NameValuePairsProvider) obj).getNameValuePairs());
                }
                return list;
            }
        },
        PARENT_OBJECT {
            // packs the pairs of COMPLEX_OBJECT into one JSON value under the given name
            @Override
            List<NameValuePair> toNameValuePairs(String str, Object obj) {
                List<NameValuePair> list = new ArrayList<>();
                JSONObject json = new JSONObject();
                try {
                    // Example: name "filter" and the map {a=1, b=2} become one pair,
                    // filter={"a":"1","b":"2"}. The values are strings because NameValuePair
                    // values are strings.
                    for (NameValuePair pair : Type.COMPLEX_OBJECT.toNameValuePairs(str, obj)) {
                        json.put(pair.getName(), pair.getValue());
                    }
                } catch (JSONException e) {
                    // On a JSON error the whole parameter is dropped: the empty list is returned
                    // rather than a partial object.
                    return list;
                }
                list.add(new ParamNameValuePair(str, json.toString()));
                return list;
            }
        };

        abstract List<NameValuePair> toNameValuePairs(String str, Object obj);
    }
}
