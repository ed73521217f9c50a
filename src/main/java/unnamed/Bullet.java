package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Flies straight until it hits a wall or leaves the screen. The game screen checks whether it
 * hits the player.
 */
public class Bullet extends Entity {

    private int speed;

    public Bullet(Image image, int speed) {
        super(image, 1);
        this.speed = speed;
    }

    public void update(Level level) {
        move(speed, 0);
        if (level.isBlocked(getX(), getY(), getWidth(), getHeight()) || !level.isOnScreen(getX(), getY())) {
            level.remove(this);
        }
    }
}
