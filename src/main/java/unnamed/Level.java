package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;

import com.rennovel.mygame.game.ResourceManager;

/**
 * One section of a stage, read from the text map /levels/STAGE-SECTION.txt: '#' ground, 'E' an
 * enemy, 'S' an enemy that shoots, 'B' the boss, 'H', 'M' and 'K' items (health, mana, skill),
 * 'T' a trap, 'O' an obstacle. Each map cell is 16 px; an object stands on the bottom of its cell.
 * The section ends at its right end; the boss section ends the stage.
 */
public class Level {

    private static final int TILE = 16;
    private static final int BOSS_HEALTH = 300;

    private Player player;
    private int stage;
    private int section;
    private int width;
    private int height;
    private TiledLayer ground;
    private LayerManager layers = new LayerManager();
    private Vector objects = new Vector();
    private Vector sprites = new Vector();
    private Vector projectiles = new Vector();
    private Enemy boss;
    private Image bulletImage;
    private int viewX = 0;

    public Level(Player player, int stage, int section, int width, int height) throws IOException {
        this.player = player;
        this.stage = stage;
        this.section = section;
        this.width = width;
        this.height = height;
        String[] rows = readMap("/levels/" + stage + "-" + section + ".txt");
        bulletImage = ResourceManager.getImage("/images/ingame/bullet.png");
        ground = new TiledLayer(rows[0].length(), rows.length, ResourceManager.getImage("/images/ingame/tiles.png"), TILE, TILE);
        player.setPosition(TILE, getRespawnY());
        sprites.addElement(player.getSprite());
        layers.append(player.getSprite());
        for (int row = 0; row < rows.length; row++) {
            for (int column = 0; column < rows[row].length(); column++) {
                char cell = rows[row].charAt(column);
                Entity entity = null;
                switch (cell) {
                    case '#':
                        ground.setCell(column, row, 1);
                        break;
                    case 'E':
                    case 'S':
                        entity = new Enemy(ResourceManager.getImage("/images/ingame/enemy.png"), 40, 100, cell == 'S');
                        break;
                    case 'B':
                        entity = boss = new Enemy(ResourceManager.getImage("/images/ingame/boss.png"), BOSS_HEALTH, 1000, true);
                        break;
                    case 'H':
                    case 'M':
                    case 'K':
                        entity = new Item(ResourceManager.getImage("/images/ingame/item.png"), cell);
                        break;
                    case 'T':
                        entity = new Trap(ResourceManager.getImage("/images/ingame/trap.png"));
                        break;
                    case 'O':
                        entity = new Obstacle(ResourceManager.getImage("/images/ingame/obstacle.png"));
                        break;
                }
                if (entity != null) {
                    entity.setPosition(column * TILE + (TILE - entity.getWidth()) / 2, (row + 1) * TILE - entity.getHeight());
                    objects.addElement(entity);
                    layers.append(entity);
                }
            }
        }
        layers.append(ground);
    }

    private static String[] readMap(String path) throws IOException {
        InputStream in = Level.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException(path);
        }
        StringBuffer buffer = new StringBuffer();
        for (int c = in.read(); c != -1; c = in.read()) {
            buffer.append((char) c);
        }
        in.close();
        String text = buffer.toString();
        Vector lines = new Vector();
        int start = 0;
        for (int end = text.indexOf('\n'); end >= 0; end = text.indexOf('\n', start)) {
            lines.addElement(text.substring(start, end).trim());
            start = end + 1;
        }
        String[] rows = new String[lines.size()];
        lines.copyInto(rows);
        return rows;
    }

    public Player getPlayer() {
        return player;
    }

    public Vector getObjects() {
        return objects;
    }

    public Vector getSprites() {
        return sprites;
    }

    public Vector getProjectiles() {
        return projectiles;
    }

    public int getHeight() {
        return ground.getHeight();
    }

    public int getRespawnY() {
        return 0;
    }

    /**
     * Whether the point is in the part of the section on screen.
     */
    public boolean isOnScreen(int x, int y) {
        return x >= viewX && x < viewX + width && y >= 0 && y < getHeight();
    }

    /**
     * Whether the rectangle overlaps ground, an obstacle or the section's left or right edge.
     * Below and above the map nothing blocks, so the player can fall into a pit.
     */
    public boolean isBlocked(int x, int y, int w, int h) {
        if (x < 0 || x + w > ground.getWidth()) {
            return true;
        }
        // A rectangle wholly above the map touches no ground
        for (int row = Math.max(0, y / TILE); y + h > 0 && row <= Math.min(ground.getRows() - 1, (y + h - 1) / TILE); row++) {
            for (int column = x / TILE; column <= (x + w - 1) / TILE; column++) {
                if (ground.getCell(column, row) != 0) {
                    return true;
                }
            }
        }
        for (int i = 0; i < objects.size(); i++) {
            Entity entity = (Entity) objects.elementAt(i);
            if (entity instanceof Obstacle && x < entity.getX() + entity.getWidth() && entity.getX() < x + w
                    && y < entity.getY() + entity.getHeight() && entity.getY() < y + h) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fires a bullet from the middle of the entity.
     */
    public void shoot(Entity from, int speed) {
        Bullet bullet = new Bullet(bulletImage, speed);
        bullet.setPosition(from.getX() + from.getWidth() / 2, from.getY() + from.getHeight() / 3);
        sprites.addElement(bullet);
        projectiles.addElement(bullet);
        layers.insert(bullet, 0);
    }

    /**
     * Takes the entity out of the section.
     */
    public void remove(Entity entity) {
        objects.removeElement(entity);
        sprites.removeElement(entity);
        projectiles.removeElement(entity);
        layers.remove(entity);
    }

    public void removeFromLayers(Layer layer) {
        layers.remove(layer);
    }

    /**
     * Moves the view with the player.
     */
    public void update() {
        viewX = Math.max(0, Math.min(player.getX() - width / 2, ground.getWidth() - width));
    }

    private boolean atRightEnd() {
        return player.getX() + player.getSprite().getWidth() >= ground.getWidth() - TILE;
    }

    private boolean enemiesLeft() {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.elementAt(i) instanceof Enemy) {
                return true;
            }
        }
        return false;
    }

    public boolean isExitBlocked() {
        return atRightEnd() && enemiesLeft();
    }

    public boolean isSectionFinished() {
        return boss == null && atRightEnd() && !enemiesLeft();
    }

    /**
     * The next section of the stage, with the same player.
     */
    public Level nextSection() {
        try {
            return new Level(player, stage, section + 1, width, height);
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public boolean isBossFight() {
        return boss != null;
    }

    public boolean isStageCleared() {
        return boss != null && !objects.contains(boss);
    }

    /**
     * Draws the section with its bottom 24 px above the bottom of the screen.
     */
    public void paint(Graphics g) {
        g.setColor(0x6080C0);
        g.fillRect(0, 0, width, height);
        layers.setViewWindow(viewX, 0, width, getHeight());
        layers.paint(g, 0, height - 24 - getHeight());
    }

    /**
     * The boss's health bar, under the top of the screen.
     */
    public void paintOverlay(Graphics g) {
        if (boss != null) {
            TextRenderer.drawText(g, "Boss", 0xFF000000, 0xFFFFFFFF, 10, 64);
            g.setColor(0xFF0000);
            g.fillRect(50, 68, (width - 60) * Math.max(0, boss.health) / BOSS_HEALTH, 6);
        }
    }
}
