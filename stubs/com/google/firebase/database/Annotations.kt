// Stand-ins for the firebase-database annotations the app uses (firebase-database is not served
// here). StandInMapper leaves @Exclude members out when it turns objects into stored values;
// unknown stored keys are always ignored, which is what @IgnoreExtraProperties asks for.
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.FIELD,
)
annotation class Exclude

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties
