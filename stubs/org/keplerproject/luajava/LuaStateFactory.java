package org.keplerproject.luajava;

import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Stand-in for luajava's LuaStateFactory (luajava is a JNI library and is not served): makes a
 * LuaState run by LuaJ, with the standard libraries open.
 */
public final class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static LuaState newLuaState() {
        return new LuaState(JsePlatform.standardGlobals());
    }
}
