package com.nortalor.flome.ui.more

import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.utils.AppPreferences

/**
 * Keeps the account that the server reports on this device, so the More header shows its email
 * when it is built again without the server's answer.
 */
object PasswordUtils {
    fun setPasswordAndEmailToLocalByNet(info: UserInfo?) {
        info?.let { AppPreferences.setUserInfo(it) }
    }
}
