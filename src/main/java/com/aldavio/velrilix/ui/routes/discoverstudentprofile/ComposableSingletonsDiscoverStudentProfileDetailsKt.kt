/*
 * Holds five composable lambdas as properties of one object, so each is built once when the object
 * initializes and then reused rather than recreated on every call. Each wraps a body with
 * composableLambdaInstance, passing its own integer key and false for tracking, then casts the
 * result to a (Composer, Int) -> Unit function. The last one renders DiscoverScreen with a sample
 * student.
 */
package com.aldavio.velrilix.ui.routes.discoverstudentprofile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.velrilix.android.data.model.User

/**
 * Silences the warnings from casting each composableLambdaInstance result to the function type.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$DiscoverStudentProfileDetailsKt` {
    /**
     * The first four take their bodies from separate singleton INSTANCE objects rather than inline
     * blocks.
     */
    internal var `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(
        -1411559088,
        false,
        `ComposableSingletons$DiscoverStudentProfileDetailsKt$1`.INSTANCE,
    ) as (Composer, Int) -> Unit

    internal var `lambda-2`: (Composer, Int) -> Unit = composableLambdaInstance(
        774018558,
        false,
        `ComposableSingletons$DiscoverStudentProfileDetailsKt$2`.INSTANCE,
    ) as (Composer, Int) -> Unit

    internal var `lambda-3`: (Composer, Int) -> Unit = composableLambdaInstance(
        1883809959,
        false,
        `ComposableSingletons$DiscoverStudentProfileDetailsKt$3`.INSTANCE,
    ) as (Composer, Int) -> Unit

    internal var `lambda-4`: (Composer, Int) -> Unit = composableLambdaInstance(
        1609620850,
        false,
        `ComposableSingletons$DiscoverStudentProfileDetailsKt$4`.INSTANCE,
    ) as (Composer, Int) -> Unit

    // Discover screen with an empty student that only carries a placeholder name and no-op handlers
    internal var `lambda-5`: (Composer, Int) -> Unit = composableLambdaInstance(
        2135532152,
        false,
        @Composable {
            // copy replaces only the name, so every other field keeps the value that empty()
            // returns.
            DiscoverScreen(
                User.Student.empty().copy(name = "User Name"),
                false,
                false,
                false,
                false,
                {},
                {},
            )
        },
    ) as (Composer, Int) -> Unit
}
