/*
 * Holds a public title and subtitle, both null until assigned.
 */
package com.yy.im.findfriend.bean;

public class TitleInfo {
    public String title;
    public String subtitle;

    public TitleInfo() {

    }

}
