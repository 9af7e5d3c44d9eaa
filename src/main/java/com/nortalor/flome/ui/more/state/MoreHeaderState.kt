package com.nortalor.flome.ui.more.state

open class MoreHeaderState : MoreState() {
    var isLogin = false
    var email = ""
    var id = ""
    // the avatar's image model; none is set, so the placeholder shows
    var avatar: String? = null
    var onSyncClick: () -> Unit = {}
}
