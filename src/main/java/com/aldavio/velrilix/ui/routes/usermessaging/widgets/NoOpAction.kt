/*
 * A shared no-argument callback that does nothing, for places that must pass an action.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
