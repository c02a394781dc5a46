package com.velrilix.android.data.utils

// Object subclasses yield their instance, the others their KClass.
inline fun <reified T : Any> getSubclassesOfSealedClass(): List<T> =
    T::class.sealedSubclasses.map { (it.objectInstance ?: it) as T }
