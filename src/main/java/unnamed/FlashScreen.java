/*
 * A splash screen that draws the logo centred on white. After more than 2000 ms from construction,
 * or on any key press, it hands the host an OptionsScreen; key releases do nothing. GameCanvas
 * starts with this screen and releases it after the loop update that replaced it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.rennovel.mygame.game.OptionsScreen;

/**
 * The splash: the logo for about two seconds, or until a key is pressed, then OptionsScreen.
 */
public final class FlashScreen extends Screen {

    private Image logo;
    /**
     * Set before the constructor body runs, so the time spent loading the logo counts toward the
     * two seconds.
     */
    private long startTime = System.currentTimeMillis();

    public FlashScreen(MidletHost host) {
        super(host);
        try {
            logo = Image.createImage("/images/logo.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void update() {
        if (System.currentTimeMillis() - startTime > 2000L) {
            next();
        }
    }

    private void next() {
        host.setScreen(new OptionsScreen(host));
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        g.drawImage(logo, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * GameCanvas calls this after the update that replaced the screen. By then paint only reaches
     * the new screen, so dropping the logo is harmless.
     */
    public void release() {
        logo = null;
    }

    public void onUpPressed() {
        next();
    }

    public void onDownPressed() {
        next();
    }

    public void onLeftPressed() {
        next();
    }

    public void onRightPressed() {
        next();
    }

    public void onFirePressed() {
        next();
    }

    public void onLeftSoftKey() {
        next();
    }

    public void onRightSoftKey() {
        next();
    }

    /**
     * This receives any code that KeyMapper did not turn into a direction, select or soft key,
     * such as number keys, so every press leaves the splash.
     */
    public void onKeyPressed(int keyCode) {
        next();
    }

    public void onUpReleased() {
    }

    public void onDownReleased() {
    }

    public void onLeftReleased() {
    }

    public void onRightReleased() {
    }

    public void onFireReleased() {
    }

    public void onKeyReleased(int keyCode) {
    }
}
