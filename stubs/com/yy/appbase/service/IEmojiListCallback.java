// Stand-in for the app's emoji list callback type (emotion module).
package com.yy.appbase.service;

public interface IEmojiListCallback {
}
