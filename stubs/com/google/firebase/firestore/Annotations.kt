// Stand-ins for the firebase-firestore annotations the app uses (firebase-firestore is not served
// here). StandInMapper (in the firebase-database stand-in) honours them on fields, getters and
// setters: @Exclude leaves a property out, @PropertyName gives its stored name.
package com.google.firebase.firestore

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.FIELD,
)
annotation class Exclude

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.FIELD,
)
annotation class PropertyName(val value: String)
