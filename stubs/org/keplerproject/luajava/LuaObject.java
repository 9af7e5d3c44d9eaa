package org.keplerproject.luajava;

import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.CoerceLuaToJava;

/**
 * Stand-in for luajava's LuaObject (luajava is a JNI library and is not served): a reference to
 * one Lua value of a LuaState, run by LuaJ.
 */
public class LuaObject {
    private final LuaState L;
    final LuaValue value;

    LuaObject(LuaState L, LuaValue value) {
        this.L = L;
        this.value = value;
    }

    public LuaState getLuaState() {
        return L;
    }

    public boolean isNil() {
        return value.isnil();
    }

    public boolean isNumber() {
        // Numeric strings give false here, unlike luajava, whose isNumber accepts strings that
        // convert to numbers.
        return value.type() == LuaValue.TNUMBER;
    }

    public boolean isTable() {
        return value.istable();
    }

    public double getNumber() {
        return value.todouble();
    }

    public LuaObject getField(String field) {
        return new LuaObject(L, value.get(field));
    }

    /** Pushes this value on the stack of its LuaState. */
    public void push() {
        L.push(value);
    }

    /**
     * Calls this function with the arguments and gives its first result: a table as a LuaObject,
     * other values as Java objects (null for nil).
     */
    public Object call(Object[] args) throws LuaException {
        LuaValue[] luaArgs = new LuaValue[args.length];
        for (int i = 0; i < args.length; i++) {
            luaArgs[i] = LuaState.toLua(args[i]);
        }
        try {
            Varargs result = value.invoke(luaArgs);
            LuaValue first = result.arg1();
            return first.istable() ? new LuaObject(L, first) : CoerceLuaToJava.coerce(first, Object.class);
        } catch (LuaError e) {
            throw new LuaException(e.getMessage());
        }
    }
}
