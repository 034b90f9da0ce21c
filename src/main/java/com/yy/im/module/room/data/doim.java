package com.yy.im.module.room.data;

/**
 * An item the input bar reports to its listener.
 */
public class doim {
}
