/*
 * Holds a single public count that starts at zero.
 */
package com.yy.im.findfriend.bean;

public class CountInfo {

    public int count;

    public CountInfo() {

    }

}
