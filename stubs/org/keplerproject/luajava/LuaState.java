package org.keplerproject.luajava;

import java.util.ArrayList;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

/**
 * Stand-in for luajava's LuaState (luajava is a JNI library and is not served): the same calls,
 * run by LuaJ. It keeps its own value stack; indexes are 1-based from the bottom or negative from
 * the top, as in the Lua C API.
 */
public class LuaState {
    private final Globals globals;
    private final ArrayList<LuaValue> stack = new ArrayList<>();

    LuaState(Globals globals) {
        this.globals = globals;
    }

    /** Runs a chunk of Lua code; 0 when it ran, 1 on an error. */
    public int LdoString(String chunk) {
        try {
            globals.load(chunk).call();
            return 0;
        } catch (LuaError e) {
            // Unlike luajava, which leaves the error message on the stack, this stub prints it and
            // pushes nothing.
            e.printStackTrace();
            return 1;
        }
    }

    public void newTable() {
        stack.add(new LuaTable());
    }

    /** Pops a value and stores it as the global name. */
    public void setGlobal(String name) {
        globals.set(name, pop());
    }

    public LuaObject getLuaObject(String globalName) {
        return new LuaObject(this, globals.get(globalName));
    }

    public LuaObject getLuaObject(LuaObject parent, Number name) throws LuaException {
        if (!parent.isTable()) {
            throw new LuaException("parent is not a table");
        }
        return new LuaObject(this, parent.value.get(LuaValue.valueOf(name.doubleValue())));
    }

    public void pushObjectValue(Object obj) throws LuaException {
        stack.add(toLua(obj));
    }

    /** t[name] = v, where t is the value at index and v the value on top, which is popped. */
    public void setField(int index, String name) {
        LuaValue table = at(index);
        table.set(name, pop());
    }

    /** t[n] = v without metamethods, where t is the value at index and v the popped top. */
    public void rawSetI(int index, int n) {
        LuaValue table = at(index);
        table.rawset(n, pop());
    }

    public void pop(int n) {
        for (int i = 0; i < n; i++) {
            pop();
        }
    }

    void push(LuaValue value) {
        stack.add(value);
    }

    static LuaValue toLua(Object obj) {
        if (obj instanceof LuaObject) {
            return ((LuaObject) obj).value;
        }
        return CoerceJavaToLua.coerce(obj);
    }

    private LuaValue pop() {
        return stack.remove(stack.size() - 1);
    }

    private LuaValue at(int index) {
        return stack.get(index < 0 ? stack.size() + index : index - 1);
    }
}
