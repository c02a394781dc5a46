/*
 * A no-argument action whose invoke does nothing at all.
 */
package com.aldavio.velrilix.ui.routes.classtopic

internal class ClassTopicNoOpAction : () -> Unit {
    override fun invoke() {}
}
