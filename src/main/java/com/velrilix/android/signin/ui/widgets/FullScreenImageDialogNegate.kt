/*
 * Flips the index's sign, so 3 maps to -3 and 0 to 0.
 */
package com.velrilix.android.signin.ui.widgets

private object FullScreenImageDialogNegate : (Int) -> Int {
    override fun invoke(index: Int): Int = -index
}
