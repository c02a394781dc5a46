package com.velrilix.android.data.utils

// Object subclasses yield their instance, the others are skipped.
inline fun <reified T : Any> getSubclassesOfSealedClass(): List<T> =
    T::class.sealedSubclasses.mapNotNull { it.objectInstance }
