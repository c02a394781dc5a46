/*
 * Decides which sections of the user-class screen's lazy list appear, and in what order, from the
 * class data and the viewer's class state. The private class holds every value and callback, and
 * its invoke adds items to the given LazyListScope from top to bottom: an optional header, an
 * enrollment banner, class details, the description, students and topics. Because it implements
 * (LazyListScope) -> Unit, the public factory can return it directly as a LazyListScope.() -> Unit
 * and a LazyColumn can take it as its content. The callbacks are only handed down to the item
 * composables and are never called here.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.aldavio.velrilix.ui.routes.userclass.UserClassViewModel

private class UserClassLazyContent(
    private val header: (@Composable () -> Unit)?,
    private val userClass: User.UserClass,
    private val classState: UserClassViewModel.UiState.Loaded.ClassUiState,
    private val showPaymentSuccess: Boolean,
    private val unEnrollFromClassRequestClicked: (classState: UserClassViewModel.UiState.Loaded.ClassUiState) -> Unit,
    private val payClicked: () -> Unit,
    private val isLoadingNavigatingToTeacherMessage: Boolean,
    private val onMessageTeacherClicked: () -> Unit,
    private val onTeacherClicked: (SimpleUser) -> Unit,
    private val onViewStudentsClicked: () -> Unit,
    private val canAddOrEdit: Boolean,
    private val onAddTopicClicked: () -> Unit,
    private val onTopicClicked: (User.UserClass.Topic) -> Unit
) : (LazyListScope) -> Unit {

    /**
     * Items are added without keys, in the order of the checks below, so moving a block moves that
     * section on screen.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        if (header != null)
            lazyColumn.item {
                UserClassHeaderItem(header)
            }

        // The free-request banner needs both a zero price and FreeRequested. FreeRequested on a
        // priced class matches neither branch and gets no banner.
        if (userClass.price == 0 && classState == UserClassViewModel.UiState.Loaded.ClassUiState.FreeRequested) {
            lazyColumn.item {
                UserClassFreeRequestedItem(unEnrollFromClassRequestClicked, classState)
            }
        } else if (classState == UserClassViewModel.UiState.Loaded.ClassUiState.PaidRequested ||
            classState == UserClassViewModel.UiState.Loaded.ClassUiState.PaidApproved ||
            classState == UserClassViewModel.UiState.Loaded.ClassUiState.Enrolled && showPaymentSuccess
        ) {
            // Since && binds tighter than ||, Enrolled reaches this paid item only while
            // showPaymentSuccess is true, whereas PaidRequested and PaidApproved always do.
            lazyColumn.item {
                UserClassPaidItem(
                    classState, unEnrollFromClassRequestClicked, payClicked
                )
            }
        }

        // The details item, which receives the teacher and message callbacks, is left out only in
        // the Self state.
        if (classState != UserClassViewModel.UiState.Loaded.ClassUiState.Self) {
            lazyColumn.item {
                UserClassDetailsItem(
                    userClass,
                    isLoadingNavigatingToTeacherMessage,
                    onMessageTeacherClicked,
                    classState,
                    onTeacherClicked
                )
            }
        }

        // Enrolled viewers get no description item. A null description adds no item in any state.
        if (classState != UserClassViewModel.UiState.Loaded.ClassUiState.Enrolled) {
            userClass.description?.also {
                lazyColumn.item {
                    UserClassDescriptionItem(it)
                }
            }
        }

        // Self always gets the students item, even when the students list is empty. Any other
        // state needs at least one student.
        if (classState == UserClassViewModel.UiState.Loaded.ClassUiState.Self || userClass.students.isNotEmpty()) {
            lazyColumn.item {
                UserClassStudentsItem(onViewStudentsClicked, classState)
            }
        }
        // Topics follow the same rule: Self always gets this item, which receives
        // onAddTopicClicked and canAddOrEdit. Any other state needs at least one topic.
        if (classState == UserClassViewModel.UiState.Loaded.ClassUiState.Self || userClass.topics.isNotEmpty()) {
            lazyColumn.item {
                UserClassTopicsItem(userClass, canAddOrEdit, onAddTopicClicked, onTopicClicked)
            }
        }
    }
}

/**
 * The LazyColumn content of the user-class screen, built from the arguments of UserClassScreen.
 */
fun userClassLazyContent(
    header: (@Composable () -> Unit)?,
    userClass: User.UserClass,
    classState: UserClassViewModel.UiState.Loaded.ClassUiState,
    showPaymentSuccess: Boolean,
    unEnrollFromClassRequestClicked: (classState: UserClassViewModel.UiState.Loaded.ClassUiState) -> Unit,
    payClicked: () -> Unit,
    isLoadingNavigatingToTeacherMessage: Boolean,
    onMessageTeacherClicked: () -> Unit,
    onTeacherClicked: (SimpleUser) -> Unit,
    onViewStudentsClicked: () -> Unit,
    canAddOrEdit: Boolean,
    onAddTopicClicked: () -> Unit,
    onTopicClicked: (User.UserClass.Topic) -> Unit
): LazyListScope.() -> Unit = UserClassLazyContent(
    header,
    userClass,
    classState,
    showPaymentSuccess,
    unEnrollFromClassRequestClicked,
    payClicked,
    isLoadingNavigatingToTeacherMessage,
    onMessageTeacherClicked,
    onTeacherClicked,
    onViewStudentsClicked,
    canAddOrEdit,
    onAddTopicClicked,
    onTopicClicked
)
