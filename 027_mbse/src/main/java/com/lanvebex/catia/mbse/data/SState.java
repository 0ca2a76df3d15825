/*
 * Change states of an object, each paired with a fixed integer code that fromId maps back to the
 * constant, or to null when no code matches.
 */
package com.lanvebex.catia.mbse.data;

public enum SState {

    NEW(0),
    NOCHANGE(1),
    CHANGED(2),
    DELETED(3),
    RESTORED(4);


    private int value;

    private SState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static SState fromId(int id) {

        for (SState type : values()) {
            if (type.getValue() == id) {
                return type;
            }
        }
        return null;
    }
}
