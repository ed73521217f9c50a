/*
 * Drives the game's screens with key presses against one shared canvas and its save store, then
 * checks what lands in the record and in Player's static fields. The canvas is started once for
 * the class. Before each test the record is rewritten to level 1, 2 lives, score 0 and health 500,
 * with nothing activated and slot 0. After each test billing goes back to unpaid, because both the
 * record and the billing flag outlive a single test. The arguments of save are level, lives, score
 * and health, in that order, as the reloaded values show.
 */
package com.rennovel.mygame.game;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import billing.SmsBilling;
import unnamed.Level;
import unnamed.Player;

/**
 * Saved progress, character selection and the purchase prompts, played with key presses.
 */
public class SaveTest {

    static GameCanvas canvas;
    /**
     * The store the canvas's midlet uses; tests set its activated and slot fields directly and
     * read level, lives, score and health back after key presses.
     */
    static SaveStore rms;

    @BeforeClass
    public static void start() {
        canvas = Game.start();
        rms = canvas.midlet.rms;
    }

    @Before
    public void freshRecord() {
        // Clears what a purchase may have set, then writes the baseline record, so each test
        // starts from level 1 with 2 lives whatever the previous test saved.
        rms.activated = 0;
        rms.slot = 0;
        rms.save(1, 2, 0, 500);
    }

    @After
    public void unpaid() throws Exception {
        // The billing flag is a static field, so a paid test would otherwise leave every later
        // test paid.
        setPaid(false);
    }

    /** The one place that sets the billing stand-in to paid. */
    static void setPaid(boolean paid) throws Exception {
        // The flag is private with no setter, so it is written through reflection; null works as
        // the target because the field is static.
        java.lang.reflect.Field field = SmsBilling.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(null, paid);
    }

    static int state(Object screen) {
        // The prompt and sub-screen numbers checked below are values of this field, for example 2
        // for the letter and 1 for the selection itself.
        return Game.getInt(screen, "state");
    }

    /**
     * Plays a stage until the buy-lives (1) or the buy-skills (2) prompt opens.
     */
    static GameScreen prompt(int which) throws Exception {
        GameScreen screen = (GameScreen) Game.show(new GameScreen(canvas, 0, 1));
        if (which == 2) {
            // With no skill charge or count left, pressing 55 is expected to bring up state 2, the
            // buy-skills prompt.
            Player.skillCharge = 0;
            Player.skillCount = 0;
            canvas.keyPressed(55);
        } else {
            // With lives at 0, placing the player at y 10000, far down the level, is expected to
            // bring up state 1, the buy-lives prompt.
            Player.lives = 0;
            ((Level) Game.get(screen, "level")).getPlayer().setPosition(16, 10000);
        }
        // The test fails here if Game.until reports that the requested prompt state was never
        // reached.
        assertTrue(Game.until(() -> state(screen) == which));
        return screen;
    }

    static CharacterSelectScreen select(int level) {
        return (CharacterSelectScreen) Game.show(new CharacterSelectScreen(canvas, level));
    }

    @Test
    public void newGameWritesAFreshRecord() throws Exception {
        // A record further along than the baseline, so the checks show that a new game overwrites
        // it rather than keeping it.
        rms.save(4, 9, 300, 50);
        Player.lives = 9;
        Game.show(new MainMenuScreen(canvas));
        Game.press(54);
        // This key sequence chooses a new game, which writes level 1 and 2 lives to the record and
        // sets health to 100 and score to 0 whatever was saved.
        Game.press(53);
        assertTrue(canvas.screen instanceof CharacterSelectScreen);
        assertEquals(1, rms.level);
        assertEquals(2, rms.lives);
        assertEquals(100, Player.health);
        assertEquals(0, Player.score);
        assertEquals(2, Player.lives);
    }

    @Test
    public void continueResumesTheSavedLevelAndSurvivesARestart() throws Exception {
        rms.save(3, 7, 40, 90);
        // A second store on the same record name reads back what rms wrote, as the game would on
        // its next start.
        SaveStore restarted = new SaveStore("Ninjarua");
        restarted.open();
        restarted.load();
        restarted.restore();
        assertEquals(3, restarted.level);
        assertEquals(7, restarted.lives);
        Game.show(new MainMenuScreen(canvas));
        // Continuing gives the screen the saved level and gives Player the saved lives, score and
        // health.
        Game.press(-5);
        assertEquals(3, Game.getInt(canvas.screen, "level"));
        assertEquals(7, Player.lives);
        assertEquals(40, Player.score);
        assertEquals(90, Player.health);
        // a saved level out of range starts afresh at level 1
        rms.save(6, 7, 40, 90);
        Game.show(new MainMenuScreen(canvas));
        // The fallback uses the baseline 2 lives, not the 7 saved alongside the level.
        Game.press(53);
        assertEquals(1, Game.getInt(canvas.screen, "level"));
        assertEquals(2, Player.lives);
    }

    @Test
    public void selectionOpensTheLetterThenTheStage() throws Exception {
        CharacterSelectScreen screen = select(1);
        // Four characters with wrap-around: 50 from index 0 goes back to 3, and -2 from 3 goes on
        // to 0.
        Game.press(50);
        assertEquals(3, Game.getInt(screen, "selectedIndex"));
        Game.press(-2);
        assertEquals(0, Game.getInt(screen, "selectedIndex"));
        Game.press(54);
        // 54 moves to character 1 and 53 opens the letter (state 2); -5 then leaves the letter for
        // the stage, which uses character 1.
        Game.press(53);
        assertEquals(2, state(screen));
        Game.press(-5);
        assertTrue(Game.waitFor(GameScreen.class) instanceof GameScreen);
        assertEquals(1, GameScreen.characterIndex);
    }

    @Test
    public void level4ShowsItsHintBeforeTheStage() throws Exception {
        // Marked activated so level 4 does not ask for activation first.
        rms.activated = 1;
        CharacterSelectScreen screen = select(4);
        Game.press(53);
        Game.press(53);
        // The first 53 opens the letter, the second gives the hint (state 3) instead of the stage,
        // and only the third reaches LoadingScreen.
        assertEquals(3, state(screen));
        Game.press(53);
        assertTrue(canvas.screen instanceof LoadingScreen);
    }

    @Test
    public void lockedTurtlesAskAndStayLockedWhenUnpaid() throws Exception {
        // slot: {0: third and fourth locked, 1: fourth locked, 2: third locked, 3: none}
        int[][] asks = {{6, 5}, {2, 5}, {6, 2}, {2, 2}};
        // Each slot is tried with the third (2) and fourth (3) character, pressing 54 that many
        // times from index 0 and then 53. A locked character gives state 6 or 5, its purchase ask,
        // and an unlocked one gives state 2, the letter. For example, slot 2 gives 6 for the third
        // and 2 for the fourth.
        for (int slot = 0; slot < 4; slot++) {
            for (int turtle = 2; turtle < 4; turtle++) {
                rms.slot = slot;
                CharacterSelectScreen screen = select(1);
                for (int i = 0; i < turtle; i++) {
                    Game.press(54);
                }
                Game.press(53);
                assertEquals("slot " + slot + " turtle " + turtle, asks[slot][turtle - 2], state(screen));
            }
        }
        rms.slot = 0;
        CharacterSelectScreen screen = select(1);
        Game.press(56);
        Game.press(56);
        Game.press(53);
        // Only the press of -6 is sent, with no release; unpaid, the ask closes back to state 1
        // and the slot stays 0, and -7 on a second ask does the same.
        canvas.keyPressed(-6);
        assertEquals(1, state(screen));
        assertEquals(0, rms.slot);
        Game.press(53);
        Game.press(-7);
        assertEquals(1, state(screen));
    }

    @Test
    public void activationIsAskedFromLevel2AndUnpaidGoesBackToTheMenu() throws Exception {
        // From level 2, with activated at 0, the selection opens straight on the activation ask
        // (state 4).
        assertEquals(4, state(select(2)));
        Game.press(52);
        // Unpaid, 52 on the activation ask returns to the main menu with activated still 0; 54 on
        // the same ask also returns there.
        assertTrue(canvas.screen instanceof MainMenuScreen);
        assertEquals(0, rms.activated);
        select(2);
        Game.press(54);
        assertTrue(canvas.screen instanceof MainMenuScreen);
    }

    @Test
    public void promptsInPlayResumeWhenUnpaid() throws Exception {
        GameScreen screen = prompt(2);
        // Holding the canvas's monitor keeps any code synchronized on the canvas from running
        // between the press and the state check.
        synchronized (canvas) {
            Game.press(52);
            assertEquals(0, state(screen));
        }
        screen = prompt(1);
        synchronized (canvas) {
            // Only the press goes first, so the resumed state 0 can be checked before the release
            // arrives.
            canvas.keyPressed(-6);
            assertEquals(0, state(screen));
            // the release reaches the screen's own -201 case, which leaves for the main menu
            canvas.keyReleased(-6);
        }
        assertTrue(canvas.screen instanceof MainMenuScreen);
    }

    @Test
    public void paidPurchasesHold() throws Exception {
        // Every isPaid call now answers true until the @After method resets it.
        setPaid(true);
        CharacterSelectScreen screen = select(2);
        Game.press(52);
        assertEquals(1, state(screen));
        // Paying on the activation ask sets activated to 1 and opens the selection (state 1);
        // level 3 then skips the ask, and a fresh store reads activated 1 back.
        assertEquals(1, rms.activated);
        assertEquals(1, state(select(3)));
        SaveStore restarted = new SaveStore("Ninjarua");
        restarted.open();
        restarted.load();
        restarted.restore();
        assertEquals(1, restarted.activated);
        select(1);
        Game.press(54);
        Game.press(54);
        Game.press(53);
        // Buying the third character from slot 0 gives slot 1; buying the fourth next, one 54
        // further on, gives slot 3, matching the slot table above.
        Game.press(52);
        assertEquals(1, rms.slot);
        Game.press(54);
        Game.press(53);
        Game.press(52);
        assertEquals(3, rms.slot);
        prompt(1);
        synchronized (canvas) {
            Game.press(52);
            // Paid, the buy-lives prompt sets lives to 10 both in Player and in the record,
            // leaving activated at 1.
            assertEquals(10, Player.lives);
        }
        assertEquals(10, rms.lives);
        assertEquals(1, rms.activated);
        prompt(2);
        Game.press(52);
        assertEquals(10, Player.skillCount);
        // The bought skills give a skill count of 10, and the record's score field holds 10
        // afterwards.
        assertEquals(10, rms.score);
    }

    @Test
    public void recordRoundTripsAndClearKeepsWhatWasBought() throws Exception {
        // A store under a name never written to has no data after load.
        SaveStore empty = new SaveStore("Empty");
        empty.open();
        empty.load();
        assertNull(empty.getData());
        rms.activated = 1;
        rms.setSlot(2);
        // clear removes the data, but the activated flag and slot 2 set beforehand come back with
        // the next saved record, as the final array shows.
        rms.clear();
        rms.load();
        assertNull(rms.getData());
        rms.save(5, 3, 20, 70);
        SaveStore restarted = new SaveStore("Ninjarua");
        restarted.open();
        restarted.load();
        restarted.restore();
        int[] read = {restarted.level, restarted.lives, restarted.score, restarted.health, restarted.activated, restarted.slot};
        assertArrayEquals(new int[] {5, 3, 20, 70, 1, 2}, read);
    }
}
