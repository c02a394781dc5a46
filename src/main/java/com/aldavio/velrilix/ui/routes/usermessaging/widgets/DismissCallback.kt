/*
 * Wraps a dismiss lambda so that invoking this object just runs it.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

class DismissCallback(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss.invoke()
    }
}
