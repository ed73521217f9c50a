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

    public final void update() {
        // Không có gì để cập nhập
    }

    public final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        TextRenderer.drawText(g, "Tắt (4)", 0xff000000, 0xffffffff, 10, height - 20);
        TextRenderer.drawText(g, "Bật (6)", 0xff000000, 0xffffffff, width - 50, height - 20);

        TextRenderer.drawText(g, "Âm thanh", 0xff000000, 0xffffffff, width / 2 - 30, height / 2);
    }

    public final void release() {
        // Không làm gì cả
    }

    public final void onUpPressed() {
        // Không làm gì cả
    }

    public final void onDownPressed() {
        // Không làm gì cả
    }

    public final void onRightPressed() {
        // Không làm gì cả
    }

    public final void onLeftPressed() {
        // Không làm gì cả
    }

    public final void onFirePressed() {
        host.setScreen(new IntroScreen(host));
    }

    public final void onLeftSoftKey() {
        // Tắt âm thanh
        ((GameCanvas) host).soundEnabled = false;
        host.setScreen(new IntroScreen(host));
    }

    public final void onRightSoftKey() {
        host.setScreen(new IntroScreen(host));
    }

    public final void onKeyPressed(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM4: // Tắt
                ((GameCanvas) host).soundEnabled = false; // Tắt âm thanh
                break;
            default:
                break;
        }
        host.setScreen(new IntroScreen(host));
    }

    public final void onUpReleased() {
        // Không làm gì cả
    }

    public final void onDownReleased() {
        // Không làm gì
    }

    public final void onLeftReleased() {
        // Không  làm gì cả
    }

    public final void onRightReleased() {
        // Không làm gì cả
    }

    public final void onFireReleased() {
        // Không làm gì cả
    }

    public final void onKeyReleased(int keyCode) {
        // Không làm gì cả
    }
}
