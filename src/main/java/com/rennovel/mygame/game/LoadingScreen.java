package com.rennovel.mygame.game;

import javax.microedition.lcdui.Graphics;

import unnamed.MidletHost;
import unnamed.Screen;
import unnamed.TextRenderer;

/**
 * Shows that the next screen is loading, then opens it: the main menu for level 0, else the
 * stage with the chosen character.
 */
public final class LoadingScreen extends Screen {

    private int character;
    private int level;
    /**
     * Updates seen so far; the first one leaves a frame for the loading text to show.
     */
    private int ticks = 0;

    public LoadingScreen(MidletHost host, int character, int level) {
        super(host);
        this.character = character;
        this.level = level;
    }

    public final void update() {
        if (++ticks > 1) {
            if (level == 0) {
                host.setScreen(new MainMenuScreen(host));
            } else {
                host.setScreen(new GameScreen(host, character, level));
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        TextRenderer.drawText(g, "Đang tải...", 0xff000000, 0xffffffff, width / 2 - 30, height / 2);
    }

    public final void release() {
    }

    public final void onUpPressed() {
    }

    public final void onDownPressed() {
    }

    public final void onLeftPressed() {
    }

    public final void onRightPressed() {
    }

    public final void onFirePressed() {
    }

    public final void onLeftSoftKey() {
    }

    public final void onRightSoftKey() {
    }

    public final void onKeyPressed(int keyCode) {
    }

    public final void onUpReleased() {
    }

    public final void onDownReleased() {
    }

    public final void onLeftReleased() {
    }

    public final void onRightReleased() {
    }

    public final void onFireReleased() {
    }

    public final void onKeyReleased(int keyCode) {
    }
}
