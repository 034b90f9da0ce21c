package com.yy.im.module.room.intim.doim;

/**
 * What the input bar asks its host to make for it.
 */
public class intim {
}
