/*
 * Eases an animation with two sine segments, replacing the inherited overshoot curve entirely so
 * output stays between 0 and 1.
 */
package com.yy.im.findfriend;

import android.view.animation.OvershootInterpolator;

/**
 * 由两段正弦曲线组成的插值器，输出从 0 平滑升至 1
 */
public class FindFriendInterpolator extends OvershootInterpolator {
    @Override
    public float getInterpolation(float input) {
        // Both halves give 0.5 at input 0.5; for example 0.25 yields about 0.354 and 0.75 yields
        // about 0.646.
        if (input <= 0.5) {
            //过程 半圆上升
            return (float) Math.sin(Math.PI * input) / 2;
        } else {
            //过程 从 0.5 继续上升至 1
            return (float) (2 - Math.sin(Math.PI * input)) / 2;
        }
    }
}
