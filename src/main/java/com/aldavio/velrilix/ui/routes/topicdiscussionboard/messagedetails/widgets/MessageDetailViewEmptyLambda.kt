/*
 * Holds a callback that takes no arguments and does nothing.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

internal var MessageDetailViewEmptyLambda: () -> Unit = {}
