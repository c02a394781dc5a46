package com.velrilix.android.data.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Writes a value of a sealed base type, or of one of its registered subtypes, with a
 * [typeFieldName] field naming its subtype, and reads it back as that subtype. A subtype that is a Kotlin object is read back as the object itself.
 */
class RuntimeTypeAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String
) : TypeAdapterFactory {

    /**
     * Keeps registration order; registering a second class under the same label replaces the
     * first.
     */
    private val labelToSubtype = LinkedHashMap<String, Class<*>>()

    /**
     * The label defaults to the simple class name, so renaming a subtype changes what is written,
     * and JSON with the old label then fails as an unknown subtype.
     */
    fun registerSubtype(type: Class<out T>, label: String = type.simpleName): RuntimeTypeAdapterFactory<T> {
        labelToSubtype[label] = type
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // A registered subtype is labelled too, so a value written as its own class reads back as the base type
        if (type.rawType != baseType && type.rawType !in labelToSubtype.values) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // Delegates skip this factory, so each subtype's fields are written by Gson's own adapter
        // without recursing back into this one.
        val delegates = labelToSubtype.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }
        return object : TypeAdapter<R>() {
            override fun write(out: JsonWriter, value: R) {
                // The lookup matches the exact class, so a subclass of a registered subtype is not
                // found and fails.
                val label = labelToSubtype.entries.firstOrNull { it.value == (value as Any).javaClass }?.key
                    ?: throw JsonParseException("${(value as Any).javaClass.name} is not registered for ${baseType.name}")
                @Suppress("UNCHECKED_CAST")
                val tree = (delegates.getValue(label) as TypeAdapter<Any>).toJsonTree(value).asJsonObject
                val labelled = JsonObject().apply { addProperty(typeFieldName, label) }
                // The label is written first; a field of the same name in the value itself is
                // dropped.
                tree.entrySet().forEach { (name, element) -> if (name != typeFieldName) labelled.add(name, element) }
                elementAdapter.write(out, labelled)
            }

            override fun read(reader: JsonReader): R {
                val tree = elementAdapter.read(reader)
                val label = tree.asJsonObject.get(typeFieldName)?.asString
                    ?: throw JsonParseException("no $typeFieldName field for ${baseType.name}")
                val subtype = labelToSubtype[label] ?: throw JsonParseException("unknown ${baseType.name} subtype $label")
                // A subtype with a static INSTANCE field is returned as that instance, so objects
                // keep their identity; any other subtype is built from the tree.
                @Suppress("UNCHECKED_CAST")
                return (runCatching { subtype.getField("INSTANCE").get(null) }.getOrNull()
                    ?: delegates.getValue(label).fromJsonTree(tree)) as R
            }
        }.nullSafe()
    }

    companion object {
        fun <T : Any> of(baseType: Class<T>, typeFieldName: String = "type") =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)
    }
}
