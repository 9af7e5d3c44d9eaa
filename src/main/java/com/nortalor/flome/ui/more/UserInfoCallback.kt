package com.nortalor.flome.ui.more

import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.https.FloMeErrorObserver

/**
 * Passes the fetched user info to the fragment's initData, or null on a server error, then runs
 * the base observer's handling.
 */
class UserInfoCallback(private val fragment: MoreFragment) : FloMeErrorObserver<UserInfo>() {

    override fun onNext(t: UserInfo) {
        fragment.initData(t)
        super.onNext(t)
    }

    override fun onServerError(code: Int, message: String?) {
        fragment.initData(null)
        super.onServerError(code, message)
    }
}
