// Stand-in for the app's emoji fetch callback type (emotion module).
package com.yy.appbase.service;

public interface IFeatchEmojiListCallback {
}
