/*
 * Same behaviour as ProfileClickAtIndex: invoking it looks up preLikes[profileIndex] at call time
 * and passes that student to onStudentProfileClicked.
 */
package com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.widgets

import com.velrilix.android.data.model.DiscoverStudent

class ProfileClickAtIndexCopy(
    private val onStudentProfileClicked: (index: DiscoverStudent) -> Unit,
    private val preLikes: List<DiscoverStudent>,
    private val profileIndex: Int,
) : () -> Unit {
    override fun invoke() {
        onStudentProfileClicked(preLikes[profileIndex])
    }
}
