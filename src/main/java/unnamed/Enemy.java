package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Walks at the player once it is near, hurts on contact, and a shooter fires bullets at it.
 */
public class Enemy extends Entity {

    private boolean shooter;
    private int reload = 40;

    public Enemy(Image image, int health, int points, boolean shooter) {
        super(image, health);
        this.points = points;
        this.shooter = shooter;
    }

    public void update(Level level) {
        int dx = level.getPlayer().getX() - getX();
        if (Math.abs(dx) < 200) {
            int step = dx > 0 ? 1 : -1;
            int ahead = step > 0 ? getX() + getWidth() : getX() - 1;
            // Stops at walls, obstacles and the edge of the ground
            if (Math.abs(dx) > 4 && !level.isBlocked(getX() + step, getY(), getWidth(), getHeight())
                    && level.isBlocked(ahead, getY() + getHeight(), 1, 1)) {
                move(step, 0);
            }
            if (shooter && --reload <= 0) {
                reload = 40;
                level.shoot(this, step * 4);
            }
        }
        hurtOnContact(level, 10);
    }
}
