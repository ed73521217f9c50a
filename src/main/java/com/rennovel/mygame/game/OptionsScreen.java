package com.rennovel.mygame.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.MidletHost;
import unnamed.Screen;
import unnamed.TextRenderer;

/**
 * Màn hình `Options` cho phép người chơi tắt hoặc bật âm thanh
 */
public final class OptionsScreen extends Screen {

    public OptionsScreen(MidletHost host) {
        super(host);
    }

    public final void onShow() {
        // Không có gì để cập nhập
    }

    public final void drawScreen(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        TextRenderer.drawText(g, "Tắt (4)", 0xff000000, 0xffffffff, 10, height - 20);
        TextRenderer.drawText(g, "Bật (6)", 0xff000000, 0xffffffff, width - 50, height - 20);

        TextRenderer.drawText(g, "Âm thanh", 0xff000000, 0xffffffff, width / 2 - 30, height / 2);
    }

    public final void onDispose() {
        // Không làm gì cả
    }

    public final void moveUp() {
        // Không làm gì cả
    }

    public final void moveDown() {
        // Không làm gì cả
    }

    public final void moveRight() {
        // Không làm gì cả
    }

    public final void moveLeft() {
        // Không làm gì cả
    }

    public final void confirm() {
        host.showScreen(new IntroScreen(host));
    }

    public final void handleAction() {
        // Tắt âm thanh
        ((GameCanvas) host).soundEnabled = false;
        host.showScreen(new IntroScreen(host));
    }

    public final void cancel() {
        host.showScreen(new IntroScreen(host));
    }

    public final void onKeyPressed(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM4: // Tắt
                ((GameCanvas) host).soundEnabled = false; // Tắt âm thanh
                break;
            default:
                break;
        }
        host.showScreen(new IntroScreen(host));
    }

    public final void onStart() {
        // Không làm gì cả
    }

    public final void onStop() {
        // Không làm gì
    }

    public final void onPause() {
        // Không  làm gì cả
    }

    public final void onResume() {
        // Không làm gì cả
    }

    public final void onHide() {
        // Không làm gì cả
    }

    public final void onKeyReleased(int keyCode) {
        // Không làm gì cả
    }
}
