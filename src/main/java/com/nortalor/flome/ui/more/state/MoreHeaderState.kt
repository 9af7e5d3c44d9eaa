package com.nortalor.flome.ui.more.state

open class MoreHeaderState : MoreState() {
    var login = false
    val isLogin get() = login
    var email = ""
    var id = ""
    // the avatar's image model; none is set, so the placeholder shows
    var avatar: String? = null
    var onSyncClick: () -> Unit = {}
}
