/*
 * Clickable text span that opens the ServerUrls privacy policy address in CommonActivity when
 * tapped, and does nothing if the owning fragment has no context at that moment.
 */
package com.nortalor.flome.ui.more.dialog

import android.text.style.ClickableSpan
import android.view.View
import com.nortalor.flome.https.ServerUrls
import com.nortalor.flome.ui.common.CommonActivity

class PolicyLinkSpan(
    val fragment: SignInDialogFragment,
    private val start: Int,
    private val end: Int,
    private val color: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = fragment.context
        if (null != context) {
            val url = ServerUrls.privacyPolicyUrl
            CommonActivity.openUrl(context, url)
        }
    }

}
