package org.keplerproject.luajava;

/**
 * Stand-in for luajava's LuaException (luajava is a JNI library and is not served): an error
 * raised by a call into Lua.
 */
public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }
}
