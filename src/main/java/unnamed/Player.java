package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

import com.rennovel.mygame.game.ResourceManager;

/**
 * The turtle the player steers. Health, score, lives, skills and mana are kept from stage to
 * stage in the static fields.
 */
public class Player {

    public static int health = 100;
    public static int score = 0;
    public static int lives = 2;
    public static int skillCount = 0;
    /**
     * Mana, spent by skills before skillCount is.
     */
    public static int skillCharge = 100;

    /**
     * The fresh record that CharacterSelectScreen stores after the level, the same as
     * MainMenuScreen's save(1, 2, 0, 500).
     */
    public static final int INITIAL_LIVES = 2;
    public static final int INITIAL_SCORE = 0;
    public static final int INITIAL_HEALTH = 500;

    private static final int MAX_HEALTH = 100;
    private static final int MAX_MANA = 100;
    private static final int SKILL_MANA = 50;
    private static final int SPEED = 3;
    private static final int JUMP = 9;
    private static final int REACH = 16;

    /**
     * Raised when a skill is asked for with neither mana nor skills left.
     */
    public boolean outOfSkills = false;

    private Sprite sprite;
    private boolean up, down, left, right, fire, skill;
    private int speedY = 0;
    private int facing = 1;
    private int attackDelay = 0;

    public Player() throws IOException {
        sprite = new Sprite(ResourceManager.getImage("/images/ingame/player.png"));
        health = Math.min(health, MAX_HEALTH);
    }

    public void update(Level level) {
        int dx = (right ? SPEED : 0) - (left ? SPEED : 0);
        if (dx != 0) {
            facing = dx;
        }
        moveBy(level, dx, 0);
        boolean onGround = level.isBlocked(getX(), getY() + 1, sprite.getWidth(), sprite.getHeight());
        if (up && onGround) {
            speedY = -JUMP;
        }
        // Down pulls the player to the ground faster
        speedY = Math.min(speedY + (down ? 2 : 1), 8);
        if (!moveBy(level, 0, speedY)) {
            speedY = 0;
        }
        if (attackDelay > 0) {
            attackDelay--;
        } else if (fire) {
            attackDelay = 8;
            attack(level, 20, false);
        }
        if (skill) {
            skill = false;
            if (skillCharge >= SKILL_MANA) {
                skillCharge -= SKILL_MANA;
            } else if (skillCount > 0) {
                skillCount--;
            } else {
                outOfSkills = true;
                return;
            }
            attack(level, 50, true);
        }
    }

    /**
     * Moves pixel by pixel until something blocks the way; false when it was blocked.
     */
    private boolean moveBy(Level level, int dx, int dy) {
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0;
        int stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0;
        for (int i = Math.max(Math.abs(dx), Math.abs(dy)); i > 0; i--) {
            if (level.isBlocked(getX() + stepX, getY() + stepY, sprite.getWidth(), sprite.getHeight())) {
                return false;
            }
            sprite.move(stepX, stepY);
        }
        return true;
    }

    /**
     * An attack hits the enemies and obstacles in reach in front; a skill hits every enemy on
     * screen.
     */
    private void attack(Level level, int damage, boolean skill) {
        for (int i = level.getObjects().size() - 1; i >= 0; i--) {
            Entity target = (Entity) level.getObjects().elementAt(i);
            int dx = target.getX() + target.getWidth() / 2 - getX() - sprite.getWidth() / 2;
            boolean inReach = dx * facing >= 0 && Math.abs(dx) <= (target.getWidth() + sprite.getWidth()) / 2 + REACH
                    && target.getY() < getY() + sprite.getHeight() && getY() < target.getY() + target.getHeight();
            if (skill ? target instanceof Enemy && level.isOnScreen(target.getX(), target.getY())
                    : inReach && (target instanceof Enemy || target instanceof Obstacle)) {
                target.hit(level, damage);
            }
        }
    }

    public Sprite getSprite() {
        return sprite;
    }

    public int getX() {
        return sprite.getX();
    }

    public int getY() {
        return sprite.getY();
    }

    /**
     * A position left of the map is taken at its left edge, x = 0.
     */
    public void setPosition(int x, int y) {
        sprite.setPosition(Math.max(0, x), y);
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int value) {
        health = value;
    }

    public int getMaxHealth() {
        return MAX_HEALTH;
    }

    public static int getMana() {
        return skillCharge;
    }

    public static int getMaxMana() {
        return MAX_MANA;
    }

    public void setUp(boolean pressed) {
        up = pressed;
    }

    public void setDown(boolean pressed) {
        down = pressed;
    }

    public void setLeft(boolean pressed) {
        left = pressed;
    }

    public void setRight(boolean pressed) {
        right = pressed;
    }

    public void setFire(boolean pressed) {
        fire = pressed;
    }

    public void setSkill(boolean pressed) {
        skill = pressed;
    }
}
