package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite of the level that acts on each update.
 */
public class Entity extends Sprite {

    /**
     * Hits this entity can still take.
     */
    protected int health;
    /**
     * Added to the player's score when this entity is beaten.
     */
    protected int points;
    /**
     * Updates to wait before this entity can hurt the player again.
     */
    private int hurtDelay;

    public Entity(Image image, int health) {
        super(image);
        this.health = health;
    }

    public void update(Level level) {
    }

    /**
     * Takes damage; at no health left the entity leaves the level and scores its points.
     */
    public void hit(Level level, int damage) {
        health -= damage;
        if (health <= 0) {
            level.remove(this);
            Player.score += points;
        }
    }

    /**
     * Hurts the player on contact, at most once every 20 updates.
     */
    protected void hurtOnContact(Level level, int damage) {
        Player player = level.getPlayer();
        if (hurtDelay > 0) {
            hurtDelay--;
        } else if (collidesWith(player.getSprite(), false)) {
            player.setHealth(player.getHealth() - damage);
            hurtDelay = 20;
        }
    }
}
