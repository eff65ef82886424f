/*
 * Turns any value into a plain-text UTF-8 request body through String.valueOf; one shared INSTANCE
 * typed to Object serves every scalar type.
 */
package retrofit2.converter.scalars;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class ScalarRequestBodyConverter<T> implements Converter<T, RequestBody> {
  static final ScalarRequestBodyConverter<Object> INSTANCE = new ScalarRequestBodyConverter<>();

  private static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

  private ScalarRequestBodyConverter() {
  }

  @Override
  public RequestBody convert(T value) throws IOException {
    // A null value is sent as the text null.
    return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
  }
}
