package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Hurts the player on contact.
 */
public class Trap extends Entity {

    public Trap(Image image) {
        super(image, 1);
    }

    public void update(Level level) {
        hurtOnContact(level, 20);
    }
}
