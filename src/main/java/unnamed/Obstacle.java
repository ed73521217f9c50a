package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Blocks the way (see Level.isBlocked) until attacks break it.
 */
public class Obstacle extends Entity {

    public Obstacle(Image image) {
        super(image, 40);
    }
}
