package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image that moves through a list of positions, one step each paint, and then stays on the
 * last one. Attached to another layer, it waits until that one has finished.
 */
public final class AnimatedLayer {

    private Image image;
    private int[] xs;
    private int[] ys;
    private int step = 0;
    private AnimatedLayer previous;

    public AnimatedLayer(Image image, int[] xs, int[] ys) {
        this.image = image;
        this.xs = xs;
        this.ys = ys;
    }

    /**
     * This layer starts once the other one has finished.
     */
    public void attach(AnimatedLayer other) {
        previous = other;
    }

    public boolean isFinished() {
        return step == xs.length - 1;
    }

    public void paint(Graphics g, int anchor) {
        if (previous != null && !previous.isFinished()) {
            return;
        }
        g.drawImage(image, xs[step], ys[step], anchor);
        if (!isFinished()) {
            step++;
        }
    }
}
