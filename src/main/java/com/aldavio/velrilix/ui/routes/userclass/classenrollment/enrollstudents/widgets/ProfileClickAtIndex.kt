/*
 * Callable object that reports the student at profileIndex in preLikes to onStudentProfileClicked;
 * a bad index throws only when invoked, not when constructed.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.widgets

import com.velrilix.android.data.model.DiscoverStudent

class ProfileClickAtIndex(
    private val onStudentProfileClicked: (index: DiscoverStudent) -> Unit,
    private val preLikes: List<DiscoverStudent>,
    private val profileIndex: Int,
) : () -> Unit {
    override fun invoke() {
        onStudentProfileClicked(preLikes[profileIndex])
    }
}
