// Stand-in for the game module's downloading view: a game's download progress over its icon.
package com.yy.hiyo.game.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.hiyo.game.base.bean.GameInfo;

/** No download runs here: the progress stays hidden and the state listener is never told. */
public class GameDownloadingView extends FrameLayout {
    public static final int STATE_DOWNLOADING = 1;

    public interface IDownloadStateListener {
        void onStateChanged(GameDownloadingView view, GameInfo gameInfo, int state);
    }

    private GameInfo gameInfo;
    private int progressBarWidth;
    private int defaultProgressBarWidth;
    private int defaultLightWidth;
    private int progressTextContainerMarginTop;
    private float progressSizeTextSize;
    private float progressTextSize;
    private boolean simpleProgressSize;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final GradientDrawable mark = new GradientDrawable();

    public GameDownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressText = new TextView(context);
        progressText.setTextColor(Color.WHITE);
        progressText.setVisibility(GONE);
        addView(progressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mark.setColor(Color.TRANSPARENT);
        setBackground(mark);
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo info) {
        gameInfo = info;
    }

    public String getGid() {
        return gameInfo == null ? null : gameInfo.gid;
    }

    public void setDownloadStateListener(IDownloadStateListener listener) {
    }

    public void setType(int type) {
    }

    public void setMarkBackground(int color) {
        mark.setColor(color);
    }

    public void setBorderRadius(int radius) {
        mark.setCornerRadius(radius);
    }

    public int getProgressBarWidth() {
        return progressBarWidth;
    }

    public void setProgressBarWidth(int width) {
        progressBarWidth = width;
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.width = width > 0 ? width : LayoutParams.MATCH_PARENT;
        progressBar.setLayoutParams(lp);
    }

    public int getDefaultProgressBarWidth() {
        return defaultProgressBarWidth;
    }

    public void setDefaultProgressBarWidth(int width) {
        defaultProgressBarWidth = width;
    }

    public int getDefaultLightWidth() {
        return defaultLightWidth;
    }

    public void setDefaultLightWidth(int width) {
        defaultLightWidth = width;
    }

    public int getProgressTextContainerMarginTop() {
        return progressTextContainerMarginTop;
    }

    public void setProgressTextContainerMarginTop(int marginTop) {
        progressTextContainerMarginTop = marginTop;
        LayoutParams lp = (LayoutParams) progressText.getLayoutParams();
        lp.topMargin = marginTop;
        progressText.setLayoutParams(lp);
    }

    public float getProgressSizeTextSize() {
        return progressSizeTextSize;
    }

    public void setProgressSizeTextSize(float size) {
        progressSizeTextSize = size;
    }

    public float getProgressTextSize() {
        return progressTextSize;
    }

    public void setProgressTextSize(float size) {
        progressTextSize = size;
        progressText.setTextSize(size);
    }

    public boolean isSimpleProgressSize() {
        return simpleProgressSize;
    }

    public void setSimpleProgressSize(boolean simple) {
        simpleProgressSize = simple;
    }
}
