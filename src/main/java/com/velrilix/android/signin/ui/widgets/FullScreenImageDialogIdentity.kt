/*
 * Function object returning its index unchanged, so 3 maps to 3.
 */
package com.velrilix.android.signin.ui.widgets

private object FullScreenImageDialogIdentity : (Int) -> Int {
    override fun invoke(index: Int): Int = index
}
