/*
 * Builds Kotlin objects from org.json trees by reflection. fromJson finds the target's raw class,
 * pairs any generic arguments with that class's type parameters, and passes them to
 * constructObject. constructObject looks up each JsonKey-annotated constructor parameter's value
 * by key, ignoring case, and converts it with parseValue. parseValue chooses a branch from the
 * declared type and the runtime JSON value: nested objects go back into fromJson, arrays go to
 * parseList, enums go to parseEnum, and type-variable parameters are resolved through the bound
 * pairs. The object keeps no state, so generic bindings exist only as the typeVariables list
 * passed down each call.
 */
package json.mapper

import java.lang.reflect.Constructor
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.pelraro.id.models.oauth.EnumToValue

/**
 * Needed for the Constructor<Any> cast and the final cast to T in fromJson.
 */
@Suppress("UNCHECKED_CAST")
object JsonMapper {
    // Captures the generic argument of an anonymous subclass, e.g. object : TypeReference<List<Foo>>() {}
    abstract class TypeReference<T> {
        /**
         * Only the first actual argument of the direct generic superclass is read, so the subclass
         * must extend TypeReference directly with a concrete argument; object :
         * TypeReference<List<Foo>>() {} yields List<Foo>.
         */
        fun getTypeArgument(): Type {
            val genericSuperclass =
                javaClass.genericSuperclass as ParameterizedType
            return genericSuperclass.actualTypeArguments[0]
        }
    }

    private fun isListType(type: ParameterizedType): Boolean {
        // A raw type that is not a Class gives false; List and its implementations such as
        // ArrayList pass.
        return List::class.java.isAssignableFrom(type.rawType as? Class<*> ?: return false)
    }


    /**
     * Compares the JSON string with each constant's toString; the cast runs only when the matcher
     * is called.
     */
    private fun createStringMatcher(value: Any?): (Any) -> Boolean =
        { (value as String) == it.toString() }
    /**
     * Compares against the constant's EnumToValue value instead of its toString.
     */
    private fun createEnumMatcher(value: Any?): (Any) -> Boolean =
        { (value as String) == (it as EnumToValue).value }

    // Checks whether a JSON number fits the type bound to the given type variable (widening allowed)
    private fun isBoundApplicable(value: Any, bounding: List<Pair<Type, TypeVariable<*>>>, clazz: Type) =
        bounding.firstOrNull { (_, other) -> other == clazz }!!
            .first
            .let { paramClazz ->
                if (value::class.java == Float::class.javaObjectType) listOf<Type?>(
                    Float::class.javaPrimitiveType,
                    Float::class.javaObjectType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaObjectType
                ).contains(paramClazz) else if (value::class.java == Double::class.javaObjectType) listOf<Type?>(
                    Double::class.javaPrimitiveType,
                    Double::class.javaObjectType
                ).contains(paramClazz) else if (value::class.java == Int::class.javaObjectType) listOf<Type?>(
                    Long::class.javaObjectType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                ).contains(paramClazz) else if (value::class.java == Long::class.javaObjectType) listOf<Type?>(
                    Long::class.javaObjectType,
                    Long::class.javaPrimitiveType,
                ).contains(paramClazz) else value::class.java == paramClazz
            }

    /**
     * An empty string gives null, and a string that matches no constant raises JSONException
     * naming the enum, the key and the value.
     */
    private fun parseEnum(
        clazz: Class<*>,
        jsonValue: Any?,
        key: String
    ): Any? {
        val matcher = if (EnumToValue::class.java.isAssignableFrom(clazz))
            createEnumMatcher(jsonValue)
        else createStringMatcher(jsonValue)
        // A non-string JSON value fails this cast with ClassCastException rather than
        // JSONException.
        if ((jsonValue as String).isEmpty()) return null
        // The first match in declaration order wins.
        return clazz.enumConstants.firstOrNull { matcher(it) }
            ?: throw JSONException("wrong value for ${clazz.simpleName} on $key = \"$jsonValue\"")
    }

    // Looks up a value by key, comparing keys case-insensitively
    private fun JSONObject.getValueIgnoreCase(key: String): Any? {
        // An object without keys gives null; otherwise the first key in names() order that equals
        // key ignoring case is used, and opt returns JSONObject.NULL for an explicit null.
        return (names() ?: return null)
            .let { jsonKeys ->
                jsonKeys.length().let { length ->
                    (0 until length).map { jsonKeys.getString(it) }
                }.firstOrNull { it.equals(key, true) }
                    ?.let { this.opt(it) }
            }
    }

    /**
     * The class's generic parameters are resolved through typeVariables, pairs of an actual type
     * and the type parameter it binds.
     */
    private fun constructObject(
        json: JSONObject,
        parameterObject: Class<*>,
        typeVariables: List<Pair<Type, TypeVariable<*>>>
    ): Any {
        // Only the first public constructor that is not synthetic (not Kotlin's default-arguments one) is used,
        // and every one of its parameters must carry JsonKey.
        val constructor = (parameterObject.constructors.first { !it.isSynthetic } as Constructor<Any>)
        if (constructor.parameterTypes.size != constructor.parameterAnnotations.size)
            throw IllegalArgumentException("not all parameters was annotated")
        // Rejects the class if any parameter lacks JsonKey, so the !! below finds a key for every
        // parameter.
        constructor.parameterAnnotations.forEach {
            if (it.none { it is JsonKey }) {
                throw IllegalArgumentException("not all parameters was annotated")
            }
        }
        // genericParameterTypes keeps type variables such as T, so parseValue can look them up in
        // typeVariables.
        val params = constructor.genericParameterTypes.zip(constructor.parameterAnnotations)
            .map { (parameterType, annotations) ->
                val key = (annotations.firstOrNull { it is JsonKey } as? JsonKey)!!.name
                // A missing key and an explicit JSON null both become a null argument.
                Pair(
                    parameterType,
                    json.getValueIgnoreCase(key)?.takeUnless { JSONObject.NULL.equals(it) }
                        ?.let { parseValue(parameterType, it, key, typeVariables) }
                )
            }
        return try {
            // Arguments are passed in constructor declaration order.
            constructor.newInstance(*params.map { it.second }.toTypedArray())
        } catch (t: Throwable) {
            // Any failure, including a null passed to a non-null Kotlin parameter, becomes a
            // JSONException naming the class and the JSON, without the original cause.
            throw JSONException("can't create $parameterObject from $json")
        }
    }

    /**
     * Strips List and wildcard layers from the type, e.g. List<Foo> becomes Foo, then parses each
     * element as that class.
     */
    private fun parseList(value: JSONArray, paramType: Type): List<Any?> {
        return when (paramType) {
            is ParameterizedType -> {
                if (isListType(paramType)) {
                    // The list's single type argument is the element type.
                    parseList(value, paramType.actualTypeArguments.first())
                } else {
                    throw JSONException("can't parse generic $paramType")
                }
            }
            is WildcardType -> {
                // A wildcard is replaced by its first upper bound.
                parseList(value, paramType.upperBounds.first())
            }
            is Class<*> -> {
                (0 until value.length()).map {
                    // Elements get an empty key and no type bindings.
                    parseValue(
                        paramType,
                        value[it],
                        "",
                        emptyList()
                    )
                }
            }
            else -> {
                // A type-variable element type, e.g. from List<T>, ends up here.
                throw JSONException("can't parse generic $paramType")
            }
        }
    }

    /**
     * Branch order matters: type-variable checks come first, then enums, arrays and plain values.
     */
    private fun parseValue(
        paramType: Type,
        value: Any,
        key: String,
        typeVariables: List<Pair<Type, TypeVariable<*>>>
    ): Any? {
        val isTypeVar = (paramType is TypeVariable<*>)
        // For a type-variable parameter, a JSON object is built as the class bound to that
        // variable.
        return if (isTypeVar && value is JSONObject) {
            // The !! throws if the variable has no binding in the list.
            val clazz = typeVariables.firstOrNull { (_, other) -> other == paramType }!!.first
            fromJson(value, clazz)
        } else if (isTypeVar && !isBoundApplicable(value, typeVariables, paramType))
            // A value that is not an object must fit the bound type; JSON 3 (Int) bound to Long
            // passes, while 3.5 (Double) bound to Int fails here.
            throw JSONException("$value not applicable for $key")
        else if (isTypeVar && value is Int && listOf<Type?>(
                Long::class.javaObjectType,
                Long::class.javaPrimitiveType
            ).contains(typeVariables.firstOrNull { (_, other) -> other == paramType }!!.first)
        ) {
            // Widens so the constructor receives a Long, e.g. T bound to Long and JSON 7 gives 7L.
            value.toLong()
        } else if (paramType is Class<*> && paramType.isEnum) {
            // Runs before the String branch, so enum strings are converted rather than returned as
            // text.
            parseEnum(paramType, value, key)
        } else if (value is JSONArray) {
            // Arrays go to parseList whatever type is declared.
            parseList(value, paramType)
        } else if (value is String) {
            // Strings, Booleans, Ints and Longs pass unchanged; a mismatch with the declared type
            // shows up only in newInstance.
            value
        } else if (value is Boolean) {
            value
        } else if (value is Int) {
            value
        } else if (value is Long) {
            value
        } else if (value is Double) {
            // Narrows a Double for a Float parameter, e.g. 1.5 becomes 1.5f.
            if (paramType == Float::class.javaPrimitiveType || paramType == Float::class.javaObjectType)
                value.toFloat()
            else value
        } else if (value is Float) {
            value
        } else if (paramType == String::class.java && value is JSONObject) {
            // A JSON object declared as String is kept as its serialized text.
            value.toString()
        } else if (paramType is Class<*> && value is JSONObject) {
            // Other classes are built recursively with no type bindings.
            fromJson(value, paramType)
        } else throw JSONException("$value not applicable for $key")
    }

    /**
     * For a parameterized type, actual arguments are paired with the raw class's type parameters
     * by position, e.g. Box<Long> gives (Long, T).
     */
    fun <T> fromJson(json: JSONObject, parameterObject: Type): T =
        when (parameterObject) {
            is ParameterizedType -> {
                constructObject(
                    parameterObject = parameterObject.rawType as Class<*>,
                    json = json,
                    typeVariables = parameterObject.actualTypeArguments
                        .zip((parameterObject.rawType as Class<*>).typeParameters)
                )
            }
            // Checked before the Class branch because String is itself a Class; it returns the
            // object's JSON text.
            String::class.java -> {
                parseValue(parameterObject, json, "", emptyList())
            }
            is Class<*> -> {
                constructObject(json, parameterObject as Class<*>, emptyList())
            }
            else -> throw JSONException("can't parse $parameterObject")
        } as T
}
