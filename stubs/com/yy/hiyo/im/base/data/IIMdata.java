// Stand-in for the IM base module's marker of an item on a message page.
package com.yy.hiyo.im.base.data;

public interface IIMdata {
}
