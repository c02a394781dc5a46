/*
 * A zero-argument callback with an empty body, the same shape as NoOpAction.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

internal object PreviewOnNoAction : () -> Unit {
    override fun invoke() = Unit
}
