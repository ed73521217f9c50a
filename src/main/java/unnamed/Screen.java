package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. The host calls update() and paint() in its loop and hands on the
 * keys: the directions and fire to their handlers, the soft keys to onLeftSoftKey/onRightSoftKey,
 * every other key to onKeyPressed/onKeyReleased.
 */
public abstract class Screen {

    protected MidletHost host;
    protected int width;
    protected int height;

    public Screen(MidletHost host) {
        this.host = host;
        this.width = host.getWidth();
        this.height = host.getHeight();
    }

    public abstract void update();

    public abstract void paint(Graphics g);

    public abstract void release();

    public abstract void onUpPressed();

    public abstract void onDownPressed();

    public abstract void onLeftPressed();

    public abstract void onRightPressed();

    public abstract void onFirePressed();

    public abstract void onLeftSoftKey();

    public abstract void onRightSoftKey();

    public abstract void onKeyPressed(int keyCode);

    public abstract void onUpReleased();

    public abstract void onDownReleased();

    public abstract void onLeftReleased();

    public abstract void onRightReleased();

    public abstract void onFireReleased();

    public abstract void onKeyReleased(int keyCode);
}
