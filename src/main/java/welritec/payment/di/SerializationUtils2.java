/*
 * Decodes a string into the given class. The serializer is looked up in the module from the
 * class's Kotlin type, then passed with the string to the format's decodeFromString.
 */
package welritec.payment.di;

import app.serialization2.AppStringFormat;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.modules.SerializersModule;

public final class SerializationUtils2 {
    public static Object decodeFromJsonString(Class type, SerializersModule serializersModule, AppStringFormat jsonFormat, String str) {
        return jsonFormat.decodeFromString(SerializersKt.serializer(serializersModule, Reflection.typeOf(type)), str);
    }
}
