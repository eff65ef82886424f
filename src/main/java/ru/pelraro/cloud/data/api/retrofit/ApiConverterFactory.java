/*
 * Overrides no Converter.Factory method, so it returns null for every type and Retrofit moves on
 * to the next factory.
 */
package ru.pelraro.cloud.data.api.retrofit;

import retrofit2.Converter;

public class ApiConverterFactory extends Converter.Factory {

    private ApiConverterFactory() {
    }


    public static ApiConverterFactory create() {
        return new ApiConverterFactory();
    }

}
