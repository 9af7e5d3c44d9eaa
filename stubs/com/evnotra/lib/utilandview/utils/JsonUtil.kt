package com.evnotra.lib.utilandview.utils

import com.google.gson.Gson

/**
 * TEMPORARY scaffolding of the data branch, not a stand-in: the JsonUtil.toJson that
 * BaseSyncDataHelper imports, while com/evnotra is out of this branch's build. Delete this file
 * when the library's own JsonUtil comes into the build.
 */
object JsonUtil {
    fun toJson(obj: Any?): String? = Gson().toJson(obj)
}
