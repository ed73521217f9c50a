/*
 * A pause screen with no update work: it draws a black background, a centred title and a menu
 * hint. Fire, the left soft key or number key 5 each call leave. Leave hands the host a
 * LoadingScreen at level 0, which opens the main menu on its second update.
 */
package com.rennovel.mygame.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.MidletHost;
import unnamed.Screen;
import unnamed.TextRenderer;

/**
 * Shown when the canvas is hidden during play. Fire, key 5 or the left soft key go back to the
 * main menu, where "Tiếp tục" resumes the saved stage.
 */
public final class PauseScreen extends Screen {

    public PauseScreen(MidletHost host) {
        super(host);
    }

    /**
     * The character value 0 has no effect here, because level 0 makes LoadingScreen open
     * MainMenuScreen instead of a stage.
     */
    private void leave() {
        host.setScreen(new LoadingScreen(host, 0, 0));
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        TextRenderer.drawText(g, "Tạm dừng", 0xff000000, 0xffffffff, width / 2 - 30, height / 2);
        TextRenderer.drawText(g, "Menu (5)", 0xff000000, 0xffffffff, 10, height - 20);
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

    /**
     * GameCanvas maps the device select code -5 to 220 - (-5) = 225 and routes it here.
     */
    public final void onFirePressed() {
        leave();
    }

    /**
     * GameCanvas maps device code -6 to -6 - 195 = -201 and routes it here.
     */
    public final void onLeftSoftKey() {
        leave();
    }

    public final void onRightSoftKey() {
    }

    public final void onKeyPressed(int keyCode) {
        // GameCanvas passes the raw code when the mapped value is not a direction, select or soft
        // key. Key 5 (code 53) maps to 205, which is none of those, so 53 arrives here and matches
        // KEY_NUM5.
        if (keyCode == Canvas.KEY_NUM5) {
            leave();
        }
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
