/*
 * Prints a fixed message to standard output each time it is invoked as a no-argument action.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

object VideoClickedAction : () -> Unit {
    override fun invoke() {
        println("Video Clicked")
    }
}
