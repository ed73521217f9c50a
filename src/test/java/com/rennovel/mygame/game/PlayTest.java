/*
 * Exercises stage play on the running canvas through GameScreen, then the same rules stepped by
 * hand on fresh stage-1 levels. Player keeps health, score, lives and mana in static fields shared
 * by every level and screen, so each test starts from reset values. Tests that change the live
 * level hold the canvas monitor while they do it, then poll with Game.until while the loop plays
 * on. step copies the update order of the game: player, objects from last to first, then the
 * level.
 */
package com.rennovel.mygame.game;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Enemy;
import unnamed.Entity;
import unnamed.Level;
import unnamed.Obstacle;
import unnamed.Player;
import unnamed.Trap;

/**
 * Playing the stages: play through GameScreen on the running canvas, then the rules it rests on,
 * stepped by hand on a level of stage 1 (see /levels/1-1.txt).
 */
public class PlayTest {

    /**
     * 8 * 16 - 24 = 104.
     */
    static GameCanvas canvas;
    /** Where the player stands on the ground of stage 1. */
    static final int GROUND_Y = 8 * 16 - 24;

    @BeforeClass
    public static void start() {
        canvas = Game.start();
    }

    @Before
    public void freshPlayer() {
        // These statics outlive each level and screen, so a test that changes them would otherwise
        // leak into the next.
        Player.health = 100;
        Player.lives = 2;
        Player.score = 0;
        Player.skillCount = 0;
        Player.skillCharge = 100;
    }

    static GameScreen play(int stage) {
        return (GameScreen) Game.show(new GameScreen(canvas, 0, stage));
    }

    static Level level(GameScreen screen) {
        return (Level) Game.get(screen, "level");
    }

    static Entity first(Level level, Class type) {
        for (int i = 0; i < level.getObjects().size(); i++) {
            if (type.isInstance(level.getObjects().elementAt(i))) {
                return (Entity) level.getObjects().elementAt(i);
            }
        }
        return null;
    }

    /** Takes out every enemy and puts the player at the right end of the section. */
    static void clearSection(Level level) {
        // Searches again after each removal, because removing an enemy changes the vector that
        // first walks.
        for (Entity enemy = first(level, Enemy.class); enemy != null; enemy = first(level, Enemy.class)) {
            level.remove(enemy);
        }
        level.getPlayer().setPosition(620, GROUND_Y);
    }

    @Test
    public void aStageStartsWithItsHud() throws Exception {
        // The loading screen leads to a GameScreen, and the images it loads stay in
        // ResourceManager's static table.
        Game.show(new LoadingScreen(canvas, 2, 1));
        GameScreen screen = (GameScreen) Game.waitFor(GameScreen.class);
        assertFalse(((Hashtable) Game.get(ResourceManager.class, "images")).isEmpty());
        Image image = Image.createImage(240, 320);
        int[] pixel = new int[1];
        // Painting and the health change run under the canvas's monitor, so any part of the loop
        // that locks the canvas cannot interleave with them.
        synchronized (canvas) {
            screen.paint(image.getGraphics());
            // Pixel (123, 14) lies inside the HP bar. It is bar red at full health and something
            // else at half. The alpha byte is masked off before comparing.
            image.getRGB(pixel, 0, 1, 53 + 70, 14, 1, 1);
            assertEquals("a full HP bar", 0xDC2828, pixel[0] & 0xFFFFFF);
            Player.health = 50;
            screen.paint(image.getGraphics());
            image.getRGB(pixel, 0, 1, 53 + 70, 14, 1, 1);
            assertNotEquals("a half HP bar", 0xDC2828, pixel[0] & 0xFFFFFF);
        }
        ResourceManager.clearCache();
        assertTrue(((Hashtable) Game.get(ResourceManager.class, "images")).isEmpty());
    }

    @Test
    public void bWalkAndJump() throws Exception {
        Player player = level(play(1)).getPlayer();
        assertTrue(Game.until(() -> player.getY() == GROUND_Y));
        canvas.keyPressed(54);
        assertTrue(Game.until(() -> player.getX() > 45));
        canvas.keyReleased(54);
        canvas.keyPressed(-1);
        // A jump sets speedY to -9, and gravity in the same update makes it -8. The player then
        // rises 8+7+…+1 = 36 pixels, so passing 30 above the ground is reachable.
        assertTrue(Game.until(() -> player.getY() < GROUND_Y - 30));
        canvas.keyReleased(-1);
        assertTrue(Game.until(() -> player.getY() == GROUND_Y));
    }

    @Test
    public void cABulletSetsHealthTo80AndFireBeatsAnEnemy() throws Exception {
        Level level = level(play(1));
        synchronized (canvas) {
            Entity enemy = first(level, Enemy.class);
            // The player is put on the enemy's x so the shot hits. 100 health must drop to 80
            // before fire (53) finishes the enemy for a score of 100.
            level.shoot(enemy, 0);
            level.getPlayer().setPosition(enemy.getX(), GROUND_Y);
        }
        assertTrue(Game.until(() -> level.getProjectiles().isEmpty()));
        assertEquals(80, Player.health);
        canvas.keyPressed(53);
        assertTrue(Game.until(() -> first(level, Enemy.class) == null));
        canvas.keyReleased(53);
        assertEquals(100, Player.score);
    }

    @Test
    public void dItemsArePickedUpOnContact() throws Exception {
        play(1);
        Player.health = 50;
        canvas.keyPressed(54);
        // Walking right from the start reaches an item that takes health from 50 to 80.
        assertTrue(Game.until(() -> Player.health == 80));
        canvas.keyReleased(54);
    }

    @Test
    public void eFallingCostsALifeAndBlinks() throws Exception {
        Player player = level(play(1)).getPlayer();
        player.setPosition(360, GROUND_Y);
        assertTrue(Game.until(() -> Player.lives == 1));
        // The life is lost over the pit at 360, and the player comes back at x 340.
        assertEquals(340, player.getX());
        assertTrue(Game.until(() -> !player.getSprite().isVisible()));
        Thread.sleep(1500);
        assertTrue("the blinking ends", player.getSprite().isVisible());
        // Health below zero costs a life, and health is refilled to the maximum.
        player.setHealth(-1);
        assertTrue(Game.until(() -> Player.lives == 0));
        assertEquals(player.getMaxHealth(), player.getHealth());
        // A life lost at the start of the section: back at the left edge, on the ground
        Player.lives = 1;
        synchronized (canvas) {
            player.setPosition(16, GROUND_Y);
            player.setHealth(-1);
        }
        assertTrue(Game.until(() -> Player.lives == 0 && player.getY() == GROUND_Y));
        // x 0 is the left edge, where setPosition holds any position further left.
        assertEquals(0, player.getX());
        canvas.keyPressed(54);
        assertTrue(Game.until(() -> player.getX() > 20));
        canvas.keyReleased(54);
    }

    @Test
    public void fSectionsLeadToTheBossAndTheNextStage() throws Exception {
        GameScreen screen = play(1);
        synchronized (canvas) {
            clearSection(level(screen));
        }
        assertTrue(Game.until(() -> level(screen).isBossFight()));
        assertTrue(Game.until(() -> canvas.currentMusic != null && canvas.currentMusic == canvas.bossMusic));
        synchronized (canvas) {
            // The first enemy takes 40. Then whichever enemy is first afterwards, the boss, takes
            // 1000 to end the stage.
            first(level(screen), Enemy.class).hit(level(screen), 40);
            Entity boss = first(level(screen), Enemy.class);
            boss.hit(level(screen), 1000);
        }
        assertTrue(Game.waitFor(CharacterSelectScreen.class) instanceof CharacterSelectScreen);
        // The character select screen shows stage 2 next, and the music is stopped.
        assertEquals(2, Game.getInt(canvas.screen, "level"));
        assertNull("the music stops", canvas.currentMusic);
        GameScreen last = play(5);
        synchronized (canvas) {
            clearSection(level(last));
        }
        assertTrue(Game.until(() -> level(last).isBossFight()));
        synchronized (canvas) {
            clearSection(level(last));
        }
        // Clearing the boss section of stage 5 goes back to the main menu, not to another stage.
        assertTrue(Game.waitFor(MainMenuScreen.class) instanceof MainMenuScreen);
    }

    @Test
    public void gHidingTheCanvasPauses() throws Exception {
        play(1);
        canvas.hideNotify();
        // hideNotify alone switches the canvas to the pause screen, and 53 there leaves for the
        // main menu.
        assertTrue(canvas.screen instanceof PauseScreen);
        Game.press(53);
        assertTrue(Game.waitFor(MainMenuScreen.class) instanceof MainMenuScreen);
    }

    /** Steps the level as GameScreen does, without its prompts. */
    static void step(Level level, int times) {
        for (int t = 0; t < times; t++) {
            level.getPlayer().update(level);
            // Objects are updated from last to first, so one that removes itself during update
            // does not make the loop skip the next.
            for (int i = level.getObjects().size() - 1; i >= 0; i--) {
                ((Entity) level.getObjects().elementAt(i)).update(level);
            }
            level.update();
        }
    }

    static Level stage1() throws Exception {
        // The 240×320 size matches the emulated device.
        return ResourceManager.getInstance().createLevel(0, 1, 240, 320);
    }

    @Test
    public void playerLandsOnGroundAndFallsThroughPits() throws Exception {
        Level level = stage1();
        // 30 updates are enough to land from the spawn point.
        step(level, 30);
        assertEquals(GROUND_Y, level.getPlayer().getY());
        // x 352 is over a pit, so 40 updates of falling take the player below the level's height.
        level.getPlayer().setPosition(22 * 16, 0);
        step(level, 40);
        assertTrue(level.getPlayer().getY() > level.getHeight());
    }

    @Test
    public void attacksHitInFrontAndEnemiesHurtOnContactOnceIn20Updates() throws Exception {
        Level level = stage1();
        Player player = level.getPlayer();
        Entity enemy = first(level, Enemy.class);
        // The player starts facing right (facing 1) and stands to the enemy's right. Attacks on
        // updates 1, 10 and 19 miss because dx * facing < 0, but contact still costs 10 health.
        player.setPosition(enemy.getX() + 12, GROUND_Y);
        player.setFire(true);
        step(level, 19);
        assertEquals("facing away", 0, Player.score);
        assertEquals(90, Player.health);
        player.setLeft(true);
        // One step left turns facing to -1, and the next attack within the 20 updates beats the
        // enemy.
        step(level, 1);
        player.setLeft(false);
        step(level, 20);
        assertEquals(100, Player.score);
    }

    @Test
    public void itemsTrapsAndObstacles() throws Exception {
        Level level = stage1();
        Player player = level.getPlayer();
        Entity trap = first(level, Trap.class);
        player.setPosition(trap.getX(), GROUND_Y);
        step(level, 1);
        assertEquals(80, Player.health);
        // The mana pickup fills the 90 up to the maximum.
        Player.skillCharge = 90;
        Entity mana = (Entity) level.getObjects().lastElement();
        player.setPosition(mana.getX(), GROUND_Y);
        step(level, 1);
        assertEquals(Player.getMaxMana(), Player.getMana());
        Entity obstacle = first(level, Obstacle.class);
        player.setPosition(obstacle.getX() - 20, GROUND_Y);
        player.setRight(true);
        step(level, 5);
        // The player walks right at 3 pixels per update until the obstacle blocks, stopping at its
        // x minus 16.
        assertEquals(obstacle.getX() - 16, player.getX());
        player.setFire(true);
        // Holding fire attacks on updates 1, 10 and 19 of these 20, because attackDelay is 8.
        // Right is still held, so the player walks on past the broken obstacle.
        step(level, 20);
        assertNull(first(level, Obstacle.class));
        assertTrue(player.getX() > obstacle.getX());
    }

    @Test
    public void theExitIsBlockedWhileEnemiesAreLeft() throws Exception {
        Level level = stage1();
        level.getPlayer().setPosition(620, GROUND_Y);
        // With enemies left, the exit stays blocked and the section is not finished. Clearing them
        // opens the exit and finishes it.
        assertTrue(level.isExitBlocked());
        assertFalse(level.isSectionFinished());
        clearSection(level);
        assertFalse(level.isExitBlocked());
        assertTrue(level.isSectionFinished());
        Level boss = level.nextSection();
        // nextSection keeps the same Player object and starts the boss fight unfinished.
        assertSame(level.getPlayer(), boss.getPlayer());
        assertTrue(boss.isBossFight());
        assertFalse(boss.isSectionFinished());
    }

    @Test
    public void skillsSpendManaThenSkillsThenAskToBuy() throws Exception {
        Level level = stage1();
        Player player = level.getPlayer();
        Player.skillCharge = 60;
        Player.skillCount = 1;
        // Expected mana and skill count after each skill: 60 pays 50 and leaves 10, then the skill
        // count pays 1 → 0. The third request finds neither, so it sets outOfSkills and spends
        // nothing.
        int[][] after = {{10, 1}, {10, 0}, {10, 0}};
        for (int i = 0; i < after.length; i++) {
            player.setSkill(true);
            step(level, 1);
            assertEquals(after[i][0], Player.skillCharge);
            assertEquals(after[i][1], Player.skillCount);
            assertEquals(i == 2, player.outOfSkills);
        }
        assertEquals("the skill beat the enemy on screen", 100, Player.score);
    }
}
