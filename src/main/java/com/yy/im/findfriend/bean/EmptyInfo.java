/*
 * Empty type with no fields or behaviour of its own.
 */
package com.yy.im.findfriend.bean;

public class EmptyInfo {
}
