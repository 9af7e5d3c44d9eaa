/*
 * Opens the login dialog on the owning MoreFragment when clicked.
 */
package com.nortalor.flome.ui.more

import android.view.View

class LoginClickListener(private val fragment: MoreFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.showLoginDialog()
    }
}
