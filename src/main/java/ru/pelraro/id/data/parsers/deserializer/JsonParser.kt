/*
 * Turns org.json JSONObject trees into objects by reflection, filling the constructor parameters
 * that carry JsonKey. fromJson dispatches on the target Type and, for a parameterized type, pairs
 * each actual type argument with the class's declared type variable. instantiate then looks up
 * each parameter's key ignoring case and converts the raw value through parseValue before calling
 * the constructor. parseValue sends arrays to parseList, enums to parseEnum and nested objects
 * back to fromJson, and checks values for type-variable parameters with isApplicableType.
 * TypeReference captures a full generic type from an anonymous subclass so it can be passed to
 * fromJson.
 */
package ru.pelraro.id.data.parsers.deserializer

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import json.mapper.JsonKey

import ru.pelraro.id.models.oauth.EnumToValue

object JsonParser {

    /**
     * True only when the raw type is a class assignable to List, such as List<Foo> or
     * ArrayList<Foo>; parseList rejects any other parameterized type.
     */
    private val isListType = { type: ParameterizedType ->
        type.rawType is Class<*> && List::class.java.isAssignableFrom(type.rawType as Class<*>)
    }

    /**
     * Matches by the constant's toString exactly, so "ACTIVE" does not match a constant named
     * active, unlike the case-insensitive key lookup.
     */
    private fun enumByName(value: Any?) = { type: Any -> type.toString() == value as String }

    /**
     * For enums implementing EnumToValue the JSON string is compared with each constant's value
     * property rather than its name.
     */
    private fun enumByValue(value: Any?) = { type: Any -> value as String == (type as EnumToValue).value }

    /**
     * Checks a primitive JSON value against the concrete type bound to the type variable, allowing
     * widening: an Integer fits a bound Int or Long and a Float fits Float or Double, but a Double
     * fits only Double. Any other value needs exactly the bound class, and the !! throws if the
     * variable has no binding.
     */
    private fun isApplicableType(value: Any, bounding: List<Pair<Type, TypeVariable<*>>>, clazz: Type) =
        when (value::class.java) {
            java.lang.Float::class.java -> bounding.firstOrNull { it.second == clazz }!!.first in listOf(
                Float::class.java,
                java.lang.Float::class.java,
                Double::class.java,
                java.lang.Double::class.java
            )
            java.lang.Double::class.java -> bounding.firstOrNull { it.second == clazz }!!.first in listOf(
                Double::class.java,
                java.lang.Double::class.java
            )
            java.lang.Integer::class.java -> bounding.firstOrNull { it.second == clazz }!!.first in listOf(
                java.lang.Long::class.java, Long::class.java,
                java.lang.Integer::class.java, Int::class.java
            )
            java.lang.Long::class.java -> bounding.firstOrNull { it.second == clazz }!!.first in listOf(
                Long::class.java, java.lang.Long::class.java
            )
            else -> value::class.java == bounding.firstOrNull { it.second == clazz }!!.first
        }

    private fun parseEnum(clazz: Class<*>, value: Any?, name: String): Any? {
        val predicate = if (EnumToValue::class.java.isAssignableFrom(clazz)) {
            enumByValue(value)
        } else {
            enumByName(value)
        }
        // an empty string means no value
        if ((value as String).isEmpty()) {
            return null
        }
        // Constants are scanned in declaration order and the first match wins; no match throws
        // with the class, property and raw value.
        return clazz.enumConstants.firstOrNull { predicate(it) }
            ?: throw JSONException("wrong value for ${clazz.simpleName} on $name = \"$value\"")
    }

    /**
     * With keys "userId" and "USERID" both present, a JsonKey "userid" takes whichever comes first
     * in names(); an empty object has no names and yields null.
     */
    private fun findValue(json: JSONObject, name: String): Any? {
        val keys = json.names() ?: return null
        val list = (0 until keys.length()).map(keys::getString)
        val key = list.firstOrNull { it.equals(name, true) }
        return if (key != null) json.opt(key) else null
    }

    private fun instantiate(
        json: JSONObject,
        clazz: Class<*>,
        bounding: List<Pair<Type, TypeVariable<*>>>,
    ): Any {
        // Only the first public constructor that is not synthetic (not Kotlin's default-arguments one) is used,
        // and every one of its parameters must carry JsonKey.
        val constructor = clazz.constructors.first { !it.isSynthetic }
        if (constructor.parameterTypes.size != constructor.parameterAnnotations.size) {
            throw IllegalArgumentException("not all parameters was annotated")
        }
        // Each parameter needs at least one JsonKey, checked before any value is read, so an
        // unannotated parameter fails immediately.
        constructor.parameterAnnotations.forEach {
            if (it.none { annotation -> annotation is JsonKey }) {
                throw IllegalArgumentException("not all parameters was annotated")
            }
        }
        // genericParameterTypes keep type arguments such as List<Foo>, which parseList needs to
        // find element types; absent keys become null arguments.
        val list = constructor.genericParameterTypes.zip(constructor.parameterAnnotations)
            .map {
                val annotation = (it.second.firstOrNull { annotation ->
                    annotation is JsonKey
                } as JsonKey)
                val name = annotation.name
                val value = findValue(json, name)
                if (value != null) {
                    parseValue(it.first, value, name, bounding)
                } else {
                    null
                }
            }
        // Any constructor failure, such as null for a non-null Kotlin parameter or a mismatched
        // argument type, becomes a JSONException carrying the class and source JSON.
        return try {
            constructor.newInstance(*list.toTypedArray())
        } catch (e: Throwable) {
            throw JSONException("can't create $clazz from $json")
        }
    }

    /**
     * Unwraps List<X> and wildcards like out Foo down to a plain class, then parses every element
     * as that class; no type-variable bindings are passed here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> parseList(json: JSONArray, type: Type): List<T> {
        return when (type) {
            is ParameterizedType -> {
                if (isListType(type)) {
                    val firstParameterType = type.actualTypeArguments.first()
                    parseList(json, firstParameterType)
                } else {
                    throw JSONException("can't parse generic $type")
                }
            }
            is WildcardType -> {
                parseList(json, type.upperBounds.first())
            }
            is Class<*> -> {
                (0 until json.length()).map { parseValue(type, json.get(it), "") } as List<T>
            }
            else -> throw JSONException("can't parse generic $type")
        }
    }

    /** Create necessary type from value
     * @param clazz - target type (constructor parameter type or list element type)
     * @param name - property which is being parsed
     * */
    private fun parseValue(
        clazz: Type,
        value: Any, /* JSONArray | String | Boolean | Int | Long | Double | Float | JSONObject*/
        name: String,
        bounding: List<Pair<Type, TypeVariable<*>>> = emptyList()
    ): Any? {
        // For Wrapper<User> with a field of type T, the binding maps T to User, so the nested
        // object is built as User.
        if (clazz is TypeVariable<*> && value is JSONObject) {
            // find actual type binding to this variable
            val binding = bounding.firstOrNull { it.second == clazz }!!
            return fromJson<Any?>(value, binding.first)
        } else if (clazz is TypeVariable<*> && !isApplicableType(value, bounding, clazz)) {
            throw JSONException("$value not applicable for $name")
        }
        // enum have custom instantiate logic
        if (clazz is Class<*> && clazz.isEnum) {
            return parseEnum(clazz, value, name)
        }
        // Primitive values are returned unchanged, without conversion to the parameter's declared
        // type.
        return when (value) {
            // list
            is JSONArray -> {
                parseList<Any?>(value, clazz)
            }
            // primitive
            is String, is Boolean, is Int, is Long,
            is Double, is Float -> {
                value
            }
            else -> {
                // all other types
                when {
                    // string from json object
                    clazz == String::class.java && value is JSONObject -> value.toString()
                    // nested object
                    clazz is Class<*> && value is JSONObject -> fromJson<Any?>(value, clazz)
                    else -> throw JSONException("$value not applicable for $name")
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(json: JSONObject, type: Type): T = when (type) {
        is ParameterizedType -> {
            val clazz = type.rawType as Class<*>
            val types = type.actualTypeArguments
            val variables = clazz.typeParameters
            // Pairs arguments with declared variables in order, e.g. Page<User> gives (User, T),
            // which parseValue uses to resolve T.
            val bound = types.zip(variables)
            instantiate(json, type.rawType as Class<*>, bound) as T
        }
        // Requesting String returns the whole object serialized as text.
        String::class.java -> {
            parseValue(type, json, "") as T
        }
        is Class<*> -> {
            instantiate(json, type, emptyList()) as T
        }
        else -> throw JSONException("can't parse $type")
    }

    // Type Reference to keep actual type argument T save it in a Type type
    abstract class TypeReference<T> {
        val type: Type
            get() {
                // Only works on an anonymous subclass such as object : TypeReference<List<User>>()
                // {}, whose generic superclass carries the captured argument at index 0.
                val superclass = javaClass.genericSuperclass
                return (superclass as ParameterizedType).actualTypeArguments[0]
            }
    }
}
