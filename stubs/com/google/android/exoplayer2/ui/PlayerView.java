// Stand-in for ExoPlayer's PlayerView: a plain FrameLayout; the layout puts the controls inside it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import f4.h1;

public class PlayerView extends FrameLayout {
    private h1 player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(h1 player) {
        // Only stored here; ExoPlayer's PlayerView also renders this player's video and controls.
        this.player = player;
    }

    public h1 getPlayer() {
        return player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public int getResizeMode() {
        return resizeMode;
    }
}
