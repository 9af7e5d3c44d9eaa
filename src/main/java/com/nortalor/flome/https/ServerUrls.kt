/*
 * Chooses the API and static-content base URLs once, when the object is first accessed, and builds
 * page URLs on top of the content base.
 */
package com.nortalor.flome.https

import com.nortalor.flome.utils.AppPreferences

object ServerUrls {
    val insightUrl: String
    val privacyPolicyUrl: String
    var devDomain = "devhost.example"
        private set
    var testDomain = "testhost.example"
        private set
    var mainDomain = "mainhost.example"
        private set

    private const val cdnImgHost = "//img.cdnhost.example"
    private const val cdnImageHost = "//image.cdnhost.example"
    private const val shareImageHost = "//imgshare.mainhost.example/image"
    private const val mainImageHost = "//image.mainhost.example"
    private const val mainImgHost = "//img.mainhost.example"

    /**
     * Read by FloMeNetConfig to redirect tagged requests; only the init block assigns it.
     */
    var apiBaseUrl: String
        private set
    private var sourceBaseUrl: String

    /**
     * Value 1 selects the office dev hosts, 2 the online test API, and 3 the app hosts. Any other
     * value falls back to the dev hosts.
     */
    private var environment = 3

    init {
        // 读取的环境值未被使用，始终按 environment 的默认值选择地址
        AppPreferences.environment
        when (environment) {
            1 -> {
                apiBaseUrl = "https://api.office.devhost.example/"
                sourceBaseUrl = "https://source.office.devhost.example/"
            }
            2 -> {
                apiBaseUrl = "https://api.online.testhost.example/"
                sourceBaseUrl = "https://source.apphost.example/"
            }
            3 -> {
                apiBaseUrl = "https://api.apphost.example/"
                sourceBaseUrl = "https://source.apphost.example/"
            }
            else -> {
                apiBaseUrl = "https://api.office.devhost.example/"
                sourceBaseUrl = "https://source.office.devhost.example/"
            }
        }
        insightUrl = "${sourceBaseUrl}activity/app/insight/"
        privacyPolicyUrl = "${sourceBaseUrl}activity/app/privacypolicy/"
    }
}
