/*
 * Static helpers over LuaJava. They create named global tables, read Lua numbers as Java
 * primitives, copy an array-style table into a Java list, and write values into tables by field
 * name or by integer index through the Lua stack. newTableFrom combines the global-table and
 * indexed-write helpers to build a 1-based Lua array from a Java list.
 */
package com.nortalor.flome.utils;

import java.util.ArrayList;
import java.util.List;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;

public class LuaUtils {
    public static LuaObject newGlobalTable(LuaState L, String tblName) {
        // The new table sits on top of the stack, and setGlobal pops it into the named global.
        // That is why the returned object is looked up again by name.
        L.newTable();
        L.setGlobal(tblName);
        return L.getLuaObject(tblName);
    }

    public static int toInt(LuaObject value) {
        // Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2. Null and non-number values give
        // 0.
        return Double.valueOf(toDouble(value)).intValue();
    }

    public static long toLong(LuaObject value) {
        return Double.valueOf(toDouble(value)).longValue();
    }

    public static double toDouble(LuaObject value) {
        // Null or any non-number value yields 0, which cannot be told apart from a real zero.
        if (value != null && value.isNumber()) {
            return value.getNumber();
        }
        return 0;
    }

    public static ArrayList<LuaObject> toList(LuaObject tbl) {
        ArrayList<LuaObject> list = new ArrayList<>();
        if(tbl == null || !tbl.isTable()) {
            return list;
        }
        // on an error the same index is read again
        for (int i=1; ;) {
            try {
                LuaObject value = tbl.getLuaState().getLuaObject(tbl, i);
                // Lua arrays start at index 1, and reading stops at the first nil. A table {10,
                // nil, 30} therefore yields only one element.
                if (value.isNil()) {
                    break;
                } else {
                    i++;
                    list.add(value);
                }
            } catch (LuaException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static void setFieldValue(LuaObject obj, String fieldName, Object value) throws LuaException {
        // The table is pushed first and the value second, so the table sits at -2. setField pops
        // the value, and the final pop removes the table, leaving the stack as it was.
        obj.push();
        obj.getLuaState().pushObjectValue(value);
        obj.getLuaState().setField(-2, fieldName);
        obj.getLuaState().pop(1);
    }

    public static void setIndexValue(LuaObject obj, Object value, int index) throws LuaException {
        obj.push();
        obj.getLuaState().pushObjectValue(value);
        // rawSetI stores the value without calling metamethods, unlike the setField used by
        // setFieldValue.
        obj.getLuaState().rawSetI(-2, index);
        obj.getLuaState().pop(1);
    }

    public static <T> LuaObject newTableFrom(LuaState L, String tblName, List<T> items) {
        LuaObject obj = newGlobalTable(L, tblName);
        int i = 1;
        for (T item : items) {
            try {
                setIndexValue(obj, item, i);
                // The index advances only after a successful write. A failing item is skipped and
                // the next item takes its slot, so items a, b, c with b failing give {a, c}.
                i++;
            } catch (LuaException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
