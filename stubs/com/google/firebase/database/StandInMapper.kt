// Part of the stand-ins for firebase-database and firebase-firestore (neither is served here).
// Turns app objects into the plain values the in-memory stores keep (maps, lists, strings,
// numbers, booleans) and back, the way the real client libraries map classes: properties come
// from public getters/setters and fields, @Exclude leaves one out and @PropertyName renames it.
package com.google.firebase.database

import com.google.firebase.Timestamp
import java.lang.reflect.AnnotatedElement
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

internal object StandInMapper {

    /** Dates become Timestamps in Firestore and epoch milliseconds in the Realtime Database. */
    enum class Flavor { DATABASE, FIRESTORE }

    private class Property(val key: String) {
        var getter: Method? = null
        var setter: Method? = null
        var field: Field? = null
        var excluded = false
        var customName: String? = null
        val name: String get() = customName ?: key
    }

    private val properties = ConcurrentHashMap<Class<*>, List<Property>>()

    /**
     * The real mappers reject Character values, arrays and maps with non-String keys. Here a Char
     * becomes a one-letter String, an array becomes a List, and every map key goes through
     * toString().
     */
    fun toPlain(value: Any?, flavor: Flavor): Any? = when (value) {
        null -> null
        is String, is Boolean -> value
        is Char -> value.toString()
        is Int, is Long, is Short, is Byte -> (value as Number).toLong()
        is Float, is Double -> (value as Number).toDouble()
        is Number -> value
        is Enum<*> -> value.name
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { out ->
            value.forEach { (k, v) -> out[k.toString()] = toPlain(v, flavor) }
        }
        is Iterable<*> -> value.map { toPlain(it, flavor) }
        is Array<*> -> value.map { toPlain(it, flavor) }
        is Date -> if (flavor == Flavor.FIRESTORE) Timestamp(value) else value.time
        is Timestamp -> if (flavor == Flavor.FIRESTORE) value else value.toDate().time
        else -> if (isValueType(value.javaClass)) value else beanToMap(value, flavor)
    }

    /** Maps a plain value (as kept in a store) into [type]; throws IllegalArgumentException. */
    fun fromPlain(value: Any?, type: Type): Any? {
        if (value == null) return null
        return when (type) {
            is Class<*> -> toClass(value, type)
            is ParameterizedType -> toParameterized(value, type)
            is WildcardType -> fromPlain(value, type.upperBounds.firstOrNull() ?: Any::class.java)
            is TypeVariable<*> -> fromPlain(value, type.bounds.firstOrNull() ?: Any::class.java)
            else -> throw IllegalArgumentException("Can't convert to type $type")
        }
    }

    private fun isValueType(cls: Class<*>): Boolean {
        val name = cls.name
        return cls.isPrimitive || cls.isArray || name.startsWith("java.") || name.startsWith("javax.") ||
            name.startsWith("kotlin.") || name.startsWith("android.")
    }

    /**
     * The real mappers throw for a class with no properties to serialize. Here such an object
     * gives an empty map, which DatabaseStore then stores as nothing at all.
     */
    private fun beanToMap(bean: Any, flavor: Flavor): Map<String, Any?> {
        val out = LinkedHashMap<String, Any?>()
        for (p in propertiesOf(bean.javaClass)) {
            if (p.excluded) continue
            val getter = p.getter
            val field = p.field
            val v = when {
                getter != null -> getter.invoke(bean)
                field != null && Modifier.isPublic(field.modifiers) -> field.get(bean)
                else -> continue
            }
            out[p.name] = toPlain(v, flavor)
        }
        return out
    }

    private fun toParameterized(value: Any, type: ParameterizedType): Any? {
        val raw = type.rawType as Class<*>
        val args = type.actualTypeArguments
        return when {
            // The real deserializers accept only Map types whose key type is String and throw for
            // any other key type. Here any key type is allowed, and the result is always built
            // with String keys.
            Map::class.java.isAssignableFrom(raw) -> {
                val map = value as? Map<*, *> ?: fail(value, raw)
                LinkedHashMap<String, Any?>().also { out ->
                    map.forEach { (k, v) -> out[k.toString()] = fromPlain(v, args[1]) }
                }
            }
            Iterable::class.java.isAssignableFrom(raw) -> {
                val list = asList(value) ?: fail(value, raw)
                val items = list.map { fromPlain(it, args[0]) }
                if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(items) else ArrayList(items)
            }
            else -> toClass(value, raw)
        }
    }

    private fun asList(value: Any): List<Any?>? = when (value) {
        is List<*> -> value
        is Map<*, *> -> if (value.keys.all { it.toString().toIntOrNull() != null })
            value.entries.sortedBy { it.key.toString().toInt() }.map { it.value } else null
        else -> null
    }

    private fun toClass(value: Any, cls: Class<*>): Any? {
        if (cls == Any::class.java) return value
        return when (cls) {
            String::class.java -> value as? String ?: fail(value, cls)
            // The real mappers throw for a number outside the 32-bit range. Here toInt() wraps it
            // instead, so 4294967297L becomes 1.
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> number(value, cls).toInt()
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> number(value, cls).toLong()
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> number(value, cls).toDouble()
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> number(value, cls).toFloat()
            // The real mappers refuse to deserialize into short or byte. Here the number is
            // narrowed, so 300L becomes the Byte 44.
            Short::class.javaPrimitiveType, Short::class.javaObjectType -> number(value, cls).toShort()
            Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> number(value, cls).toByte()
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> value as? Boolean ?: fail(value, cls)
            Date::class.java -> when (value) {
                is Date -> value
                is Timestamp -> value.toDate()
                is Number -> Date(value.toLong())
                else -> fail(value, cls)
            }
            Timestamp::class.java -> when (value) {
                is Timestamp -> value
                is Date -> Timestamp(value)
                else -> fail(value, cls)
            }
            else -> when {
                cls.isEnum -> cls.enumConstants.firstOrNull { (it as Enum<*>).name == value } ?: fail(value, cls)
                cls.isInstance(value) && (value !is Map<*, *> || Map::class.java.isAssignableFrom(cls)) -> value
                cls.isInstance(value) && value is List<*> -> value
                value is Map<*, *> && !isValueType(cls) && !cls.isInterface -> mapToBean(value, cls)
                Iterable::class.java.isAssignableFrom(cls) -> asList(value) ?: fail(value, cls)
                else -> fail(value, cls)
            }
        }
    }

    private fun number(value: Any, cls: Class<*>): Number = value as? Number ?: fail(value, cls)

    private fun mapToBean(map: Map<*, *>, cls: Class<*>): Any {
        val constructor = try {
            cls.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException(
                "Class ${cls.name} does not define a no-argument constructor. If you are using " +
                    "ProGuard, make sure these constructors are not stripped.", e
            )
        }
        constructor.isAccessible = true
        val bean = constructor.newInstance()
        val byName = propertiesOf(cls).filter { !it.excluded }.associateBy { it.name }
        for ((k, v) in map) {
            val p = byName[k.toString()] ?: continue // unknown keys are ignored, as with @IgnoreExtraProperties
            val setter = p.setter
            val field = p.field
            if (setter != null) {
                val converted = fromPlain(v, setter.genericParameterTypes[0])
                if (converted != null || !setter.parameterTypes[0].isPrimitive) setter.invoke(bean, converted)
            } else if (field != null) {
                val converted = fromPlain(v, field.genericType)
                field.isAccessible = true
                if (converted != null || !field.type.isPrimitive) field.set(bean, converted)
            }
        }
        return bean
    }

    private fun fail(value: Any, cls: Class<*>): Nothing =
        throw IllegalArgumentException("Can't convert object of type ${value.javaClass.name} to type ${cls.name}")

    private fun propertiesOf(cls: Class<*>): List<Property> = properties.getOrPut(cls) {
        val byKey = LinkedHashMap<String, Property>()
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java) {
            for (f in c.declaredFields) {
                if (Modifier.isStatic(f.modifiers) || f.isSynthetic) continue
                val p = byKey.getOrPut(fieldKey(f)) { Property(fieldKey(f)) }
                if (p.field == null) p.field = f
                readAnnotations(p, f)
            }
            for (m in c.declaredMethods) {
                if (Modifier.isStatic(m.modifiers) || m.isSynthetic || m.isBridge || !Modifier.isPublic(m.modifiers)) continue
                val key = getterKey(m) ?: setterKey(m) ?: continue
                val p = byKey.getOrPut(key) { Property(key) }
                if (m.parameterCount == 0) {
                    if (p.getter == null) p.getter = m
                } else if (p.setter == null) {
                    p.setter = m
                }
                readAnnotations(p, m)
            }
            c = c.superclass
        }
        byKey.values.toList()
    }

    /**
     * Both flavors honour both Exclude annotations, and they read only the firestore PropertyName.
     * Each real client reads only the annotations of its own package, and the Realtime Database
     * has its own PropertyName.
     */
    private fun readAnnotations(p: Property, element: AnnotatedElement) {
        if (element.isAnnotationPresent(Exclude::class.java) ||
            element.isAnnotationPresent(com.google.firebase.firestore.Exclude::class.java)
        ) p.excluded = true
        element.getAnnotation(com.google.firebase.firestore.PropertyName::class.java)?.let { p.customName = it.value }
    }

    private fun fieldKey(f: Field): String {
        val n = f.name
        val isBoolean = f.type == Boolean::class.javaPrimitiveType || f.type == Boolean::class.javaObjectType
        return if (isBoolean && n.length > 2 && n.startsWith("is") && n[2].isUpperCase()) decapitalize(n.substring(2)) else n
    }

    private fun getterKey(m: Method): String? {
        if (m.parameterCount != 0 || m.returnType == Void.TYPE || m.name == "getClass") return null
        val n = m.name
        return when {
            n.length > 3 && n.startsWith("get") -> decapitalize(n.substring(3))
            n.length > 2 && n.startsWith("is") &&
                (m.returnType == Boolean::class.javaPrimitiveType || m.returnType == Boolean::class.javaObjectType) ->
                decapitalize(n.substring(2))
            else -> null
        }
    }

    private fun setterKey(m: Method): String? {
        val n = m.name
        return if (m.parameterCount == 1 && n.length > 3 && n.startsWith("set")) decapitalize(n.substring(3)) else null
    }

    private fun decapitalize(s: String): String = s.substring(0, 1).lowercase() + s.substring(1)
}
