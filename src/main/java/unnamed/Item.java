/*
 * A pickup checked on each update: on overlap with the player's sprite it applies its effect, then
 * removes itself from the level.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Picked up on contact: 'H' gives health, 'M' mana, 'K' one skill.
 */
public class Item extends Entity {

    private char kind;

    public Item(Image image, char kind) {
        super(image, 1);
        this.kind = kind;
    }

    public void update(Level level) {
        Player player = level.getPlayer();
        if (collidesWith(player.getSprite(), false)) {
            // 'H' adds 30 health up to the maximum, so 90 of 100 becomes 100. 'M' adds 50 charge
            // up to max mana. Any other kind adds one skill.
            if (kind == 'H') {
                player.setHealth(Math.min(player.getMaxHealth(), player.getHealth() + 30));
            } else if (kind == 'M') {
                Player.skillCharge = Math.min(Player.getMaxMana(), Player.skillCharge + 50);
            } else {
                Player.skillCount++;
            }
            level.remove(this);
        }
    }
}
