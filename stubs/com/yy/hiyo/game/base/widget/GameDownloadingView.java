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

public class GameDownloadingView extends FrameLayout {
    /** Nothing to download (or not started). */
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;

    public interface IDownloadStateListener {
        void onStateChanged(GameDownloadingView view, GameInfo gameInfo, int state);
    }

    private GameInfo gameInfo;
    private IDownloadStateListener listener;
    private int type;
    private int state = STATE_NONE;
    private int progressBarWidth;
    private int defaultProgressBarWidth;
    private int defaultLightWidth;
    private int progressTextContainerMarginTop;
    private float progressSizeTextSize;
    private float progressTextSize;
    private boolean simpleProgressSize;
    private int borderRadius;
    private final ProgressBar progressBar;
    private final TextView progressText;
    private final GradientDrawable mark = new GradientDrawable();

    public GameDownloadingView(Context context) {
        this(context, null);
    }

    public GameDownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressText = new TextView(context);
        progressText.setTextColor(Color.WHITE);
        addView(progressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mark.setColor(Color.TRANSPARENT);
        setBackground(mark);
        applyState();
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /** Shows that game's download; a new game starts at STATE_NONE. */
    public void setGameInfo(GameInfo info) {
        String oldGid = getGid();
        gameInfo = info;
        String newGid = getGid();
        if (oldGid == null ? newGid != null : !oldGid.equals(newGid)) {
            state = STATE_NONE;
            progressBar.setProgress(0);
            applyState();
        }
    }

    /** The gid of the game shown, or null. */
    public String getGid() {
        return gameInfo == null ? null : gameInfo.gid;
    }

    public void setDownloadStateListener(IDownloadStateListener listener) {
        this.listener = listener;
    }

    /** The download reports its state and progress (0-100); the listener hears state changes. */
    public void setDownloadState(int state, int progress) {
        progressBar.setProgress(Math.max(0, Math.min(100, progress)));
        progressText.setText(progress + "%");
        if (this.state != state) {
            this.state = state;
            applyState();
            if (listener != null) {
                listener.onStateChanged(this, gameInfo, state);
            }
        }
    }

    public int getDownloadState() {
        return state;
    }

    private void applyState() {
        int visibility = state == STATE_DOWNLOADING ? VISIBLE : GONE;
        progressBar.setVisibility(visibility);
        progressText.setVisibility(visibility);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMarkBackground(int color) {
        mark.setColor(color);
    }

    public void setBorderRadius(int radius) {
        borderRadius = radius;
        mark.setCornerRadius(radius);
    }

    public int getBorderRadius() {
        return borderRadius;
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
