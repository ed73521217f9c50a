/*
 * Shows a scrolling story intro over a centered background image and lets the player leave it for
 * a LoadingScreen. update moves the text up over time, while paint draws the background, the text
 * at the current scroll offset and a bottom strip holding the skip label. Pressing the right soft
 * key, releasing fire or releasing key 5 each switch to the same LoadingScreen(host, 0, 0).
 */
package com.rennovel.mygame.game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MidletHost;
import unnamed.Screen;
import unnamed.TextRenderer;

public final class IntroScreen extends Screen {

    private String storyText = "Làn sóng bạo lực và tội phạm đột ngột tăng chóng mặt ở toàn thế giới do Foot Clan - 1 tổ chức xã hội đen của Ninja. Dưới sự chỉ huy của Shredder, chúng  đã trở thành một đế chế tội phạm có sức mạnh khủng khiếp. \n\nKhi mà lực lượng cảnh sát quốc tế bó tay trước sự lộng hành của Foot Clan, người dân chỉ còn biết gửi gắm niềm hy vọng vào 4 Ninja rùa đột biến gene, gồm Raphael, Michelangelo, Donatello và Leonardo.Không thể nhắm mắt làm ngơ, các hiệp sĩ Ninja rùa của chúng ta lại ra tay trừ gian diệt bạo...";
    private String skipLabel = "Bỏ qua";
    private Image backgroundImage;
    /**
     * Field initializers run after the Screen constructor returns, so the text starts 10 pixels
     * above the bottom, using whatever height is set by then.
     */
    private int scrollY = height - 10;
    private long lastScrollTime = System.currentTimeMillis();

    public IntroScreen(MidletHost host) {
        super(host);
        try {
            backgroundImage = Image.createImage("/images/bgstart.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Scrolls the story text up by one pixel every 60 ms
    public final void update() {
        // Only one pixel is taken per call, so if update runs less often than every 60 ms the
        // scroll slows to the call rate instead of catching up.
        if (System.currentTimeMillis() - lastScrollTime > 60L) {
            scrollY--;
            lastScrollTime = System.currentTimeMillis();
        }
    }

    public final void paint(Graphics g) {
        // Anchor 3 is HCENTER | VCENTER, so the image is centered on the screen.
        g.drawImage(backgroundImage, width / 2, height / 2, 3);
        TextRenderer.drawText(g, storyText, 0xFF000000, 0xFFFFFFFF, 20, scrollY, width - 40);
        // The strip is drawn after the story text so it hides text scrolling into the bottom 30
        // pixels; it uses whatever color the Graphics already holds.
        g.fillRect(0, height - 30, width, 30);
        TextRenderer.drawText(g, skipLabel, 0xFF000000, 0xFFFFFFFF, width - 50, height - 30);
    }

    public final void release() {
        backgroundImage = null;
        Runtime.getRuntime().gc();
    }

    public final void onUpPressed() {
    }

    public final void onDownPressed() {
    }

    public final void onRightPressed() {
    }

    public final void onLeftPressed() {
    }

    public final void onLeftSoftKey() {
    }

    public final void onFirePressed() {
    }

    public final void onRightSoftKey() {
        host.setScreen(new LoadingScreen(host, 0, 0));
    }

    public final void onKeyPressed(int keyCode) {
    }

    public final void onFireReleased() {
        host.setScreen(new LoadingScreen(host, 0, 0));
    }

    public final void onUpReleased() {
    }

    public final void onDownReleased() {
    }

    public final void onRightReleased() {
    }

    public final void onLeftReleased() {
    }

    public final void onKeyReleased(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM5:
                host.setScreen(new LoadingScreen(host, 0, 0));
                break;
        }
    }
}
