/*
 * Prints the given time value to standard output after a fixed label.
 */
package com.aldavio.velrilix.ui.routes.usermessaging.widgets

object CurrentTimePrinter : (Long) -> Unit {
    override fun invoke(currentTime: Long) {
        println("CurrentTime + $currentTime")
    }
}
