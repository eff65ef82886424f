/*
 * Retrofit converter factory that handles String and the eight primitive types with their boxed
 * forms. Retrofit asks it for a converter per parameter or return type; requestBodyConverter hands
 * back the single text converter for every supported type, while responseBodyConverter picks a
 * per-type converter, sharing one between a primitive and its box. Any other type gets null, which
 * tells Retrofit to try the next registered factory.
 */
package retrofit2.converter.scalars;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarResponseBodyConverters.BooleanResponseBodyConverter;
import retrofit2.converter.scalars.ScalarResponseBodyConverters.ByteResponseBodyConverter;
import retrofit2.converter.scalars.ScalarResponseBodyConverters.CharacterResponseBodyConverter;
import retrofit2.converter.scalars.ScalarResponseBodyConverters.DoubleResponseBodyConverter;
import retrofit2.converter.scalars.ScalarResponseBodyConverters.FloatResponseBodyConverter;
import retrofit2.converter.scalars.ScalarResponseBodyConverters.IntegerResponseBodyConverter;
import retrofit2.converter.scalars.ScalarResponseBodyConverters.LongResponseBodyConverter;
import retrofit2.converter.scalars.ScalarResponseBodyConverters.ShortResponseBodyConverter;
import retrofit2.converter.scalars.ScalarResponseBodyConverters.StringResponseBodyConverter;

/**
 * A {@linkplain Converter.Factory converter} for {@link String} and for
 * primitive and boxed types:
 * {@code boolean}, {@code byte}, {@code char}, {@code double}, {@code float},
 * {@code int}, {@code long} and {@code short}.
 */
public final class k_2 extends Converter.Factory {
  /**
   * Private, so instances come only from create().
   */
  private k_2() {
  }

  /**
   * Creates a new instance.
   */
  public static k_2 create() {
    // Each call returns a new factory; the factory has no fields, so instances behave alike.
    return new k_2();
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Matching uses ==, so only these exact Class objects qualify; a generic type such as
    // List<String> or a supertype such as Object or CharSequence falls through to null.
    if (type == String.class
        || type == boolean.class || type == Boolean.class
        || type == byte.class || type == Byte.class
        || type == char.class || type == Character.class
        || type == double.class || type == Double.class
        || type == float.class || type == Float.class
        || type == int.class || type == Integer.class
        || type == long.class || type == Long.class
        || type == short.class || type == Short.class
    ) {
      // One converter serves all of them because each value is sent as its String.valueOf text,
      // e.g. an int 42 goes out as the text 42.
      return ScalarRequestBodyConverter.INSTANCE;
    }
    return null;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                          Annotation[] annotations, Retrofit retrofit) {
    // Checked alone because String has no primitive form; each later branch pairs a box with its
    // primitive, e.g. int.class and Integer.class both yield IntegerResponseBodyConverter.
    if (type == String.class) {
      return StringResponseBodyConverter.INSTANCE;
    }
    if (type == Boolean.class || type == boolean.class) {
      return BooleanResponseBodyConverter.INSTANCE;
    }
    if (type == Byte.class || type == byte.class) {
      return ByteResponseBodyConverter.INSTANCE;
    }
    if (type == Character.class || type == char.class) {
      return CharacterResponseBodyConverter.INSTANCE;
    }
    if (type == Double.class || type == double.class) {
      return DoubleResponseBodyConverter.INSTANCE;
    }
    if (type == Float.class || type == float.class) {
      return FloatResponseBodyConverter.INSTANCE;
    }
    if (type == Integer.class || type == int.class) {
      return IntegerResponseBodyConverter.INSTANCE;
    }
    if (type == Long.class || type == long.class) {
      return LongResponseBodyConverter.INSTANCE;
    }
    if (type == Short.class || type == short.class) {
      return ShortResponseBodyConverter.INSTANCE;
    }
    return null;
  }
}
