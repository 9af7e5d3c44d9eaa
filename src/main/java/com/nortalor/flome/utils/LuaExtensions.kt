package com.nortalor.flome.utils

import org.keplerproject.luajava.LuaObject

fun LuaObject?.toInt(): Int = LuaUtils.toInt(this)

fun LuaObject?.toLong(): Long = LuaUtils.toLong(this)

fun LuaObject?.toList(): List<LuaObject> = LuaUtils.toList(this)
