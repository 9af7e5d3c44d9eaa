/*
 * Click handler that starts LoginActivity with the value 2, using the clicked view's context.
 */
package com.nortalor.flome.ui.more.dialog

import android.view.View
import com.nortalor.flome.ui.login.LoginActivity

internal object LoginTipOkListener : View.OnClickListener {
    override fun onClick(view: View) {
        LoginActivity.start(view.context, 2);
    }

}
