/*
 * Adapts the view model's delete handler into a plain no-argument click callback.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails

class SchoolMessageEditOrDeleteRouteDeleteClick(private val viewModel: SchoolMessageEditOrDeleteViewModel) : () -> Unit {

  override fun invoke() {

    viewModel.onDeleteClicked()
  }
}
