/*
 * Drives the running game through every screen before play: splash, sound option, intro, loading
 * and main menu with its help page and exit. Keys go in through Game, and each test checks which
 * Screen class the canvas shows next. NAME_ASCENDING fixes the order. a_ must run first, because
 * it expects the splash still showing on the freshly started MIDlet. z_ sorts after every other
 * name, including the two canvas-free checks of KeyMapper and TextRenderer.wrap, so the exit comes
 * only once nothing else needs the MIDlet.
 */
package com.rennovel.mygame.game;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.FlashScreen;
import unnamed.KeyMapper;
import unnamed.TextRenderer;

import javax.microedition.lcdui.Font;

/**
 * The screens up to the main menu, played with key presses; the exit runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    static GameCanvas canvas;

    @BeforeClass
    public static void start() {
        canvas = Game.start();
    }

    @Test
    public void a_startShowsSplashThenSoundOption() throws Exception {
        assertTrue(canvas.screen instanceof FlashScreen);
        assertNotNull(canvas.midlet.rms);
        // waitFor polls for up to five seconds and then returns whatever screen is showing, so the
        // splash must hand over to OptionsScreen within that time.
        assertTrue(Game.waitFor(OptionsScreen.class) instanceof OptionsScreen);
        // the window minimised and restored: the host pauses the MIDlet, then starts it again
        MIDletBridge.getMIDletAccess(canvas.midlet).pauseApp();
        // The pause and restart must keep the same canvas and the same screen, not start the game
        // over.
        MIDletBridge.getMIDletAccess(canvas.midlet).startApp();
        assertSame("the running game goes on", canvas, canvas.midlet.gameCanvas);
        assertTrue(canvas.screen instanceof OptionsScreen);
    }

    @Test
    public void b_key4TurnsSoundOffAnyOtherKeyKeepsIt() throws Exception {
        // Game.show puts the screen in place directly, so the test does not depend on where a_
        // left the canvas.
        Game.show(new OptionsScreen(canvas));
        Game.press(57);
        assertTrue(canvas.screen instanceof IntroScreen);
        assertTrue(canvas.soundEnabled);
        Game.show(new OptionsScreen(canvas));
        Game.press(52);
        assertTrue(canvas.screen instanceof IntroScreen);
        assertFalse(canvas.soundEnabled);
        // soundEnabled lives on the shared canvas, so it is turned back on for the tests that
        // follow.
        canvas.soundEnabled = true;
    }

    @Test
    public void c_introSkipsToMenuOnRightSoftKeyAndOnReleasingFire() throws Exception {
        Game.show(new IntroScreen(canvas));
        // Pressing fire alone must not leave the intro. Only the release moves on, and it passes
        // through LoadingScreen before the menu.
        canvas.keyPressed(-5);
        assertTrue(canvas.screen instanceof IntroScreen);
        canvas.keyReleased(-5);
        assertTrue(canvas.screen instanceof LoadingScreen);
        assertTrue(Game.waitFor(MainMenuScreen.class) instanceof MainMenuScreen);
        Game.show(new IntroScreen(canvas));
        // Game.press sends both the press and the release of the key.
        Game.press(-7);
        assertTrue(Game.waitFor(MainMenuScreen.class) instanceof MainMenuScreen);
        assertNotNull("menu music", canvas.currentMusic);
    }

    @Test
    public void d_menuCyclesWithWrapAroundAndOpensHelp() throws Exception {
        Game.show(new MainMenuScreen(canvas));
        // four steps right come back to "Tiếp tục", then two more reach "Hướng dẫn"
        for (int i = 0; i < 4; i++) {
            Game.press(-4);
        }
        // After the wrap-around, 54 moves on two entries and 53 opens the chosen one.
        Game.press(54);
        Game.press(54);
        Game.press(53);
        assertTrue(canvas.screen instanceof LoadingScreen2);
    }

    @Test
    public void d_menuShowsItsEntryOnceTheLayersAndTheTitleHavePlayed() {
        MainMenuScreen menu = new MainMenuScreen(canvas);
        // A 240×320 off-screen image, the same size as the emulated device, stands in for the
        // canvas so paint can be called by hand.
        javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(240, 320).getGraphics();
        for (int i = 0; i < 20; i++) {
            menu.paint(g);
        }
        assertEquals(Boolean.FALSE, Game.get(menu, "menuVisible"));
        for (int i = 0; i < 5; i++) {
            menu.paint(g);
        }
        // The entry is still hidden after 20 paints and shown after 25, so it appears on one of
        // paints 21 to 25.
        assertEquals(Boolean.TRUE, Game.get(menu, "menuVisible"));
    }

    @Test
    public void e_helpGoesBackToMenuOnAnyKey() throws Exception {
        Game.show(new LoadingScreen2(canvas, "help"));
        Game.press(-1);
        // -1 leaves the help page in place, while 51 goes back through the loop, which is why only
        // that case waits.
        assertTrue(canvas.screen instanceof LoadingScreen2);
        Game.press(51);
        assertTrue(Game.waitFor(MainMenuScreen.class) instanceof MainMenuScreen);
    }

    @Test
    public void z_exitEndsTheMidlet() throws Exception {
        Game.show(new MainMenuScreen(canvas));
        // left from the first entry wraps to "Thoát"
        Game.press(52);
        Game.press(-5);
        // Once the MIDlet has ended, the bridge no longer reports it as the current MIDlet.
        assertNotSame(canvas.midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void keyMapperGivesTheCodesTheScreensTest() {
        KeyMapper keys = KeyMapper.getInstance();
        // Parallel arrays: device[i] must map to mapped[i], and 35 passes through unchanged.
        int[] device = {48, 57, -1, -2, -3, -4, -5, -6, -7, 35};
        int[] mapped = {200, 209, 221, 222, 223, 224, 225, -201, -202, 35};
        for (int i = 0; i < device.length; i++) {
            assertEquals(mapped[i], keys.mapKey(device[i]));
        }
    }

    @Test
    public void wrappingBreaksAtSpacesAndNewlines() {
        Font font = Font.getDefaultFont();
        String[] wide = TextRenderer.wrap("aa bb\ncc", font, 1000);
        assertArrayEquals(new String[] {"aa bb", "cc"}, wide);
        // The width of "aa b" is too narrow for "aa bb". So "aa" is pushed when "bb" arrives, the
        // newline pushes "bb", and the end of the text pushes "cc".
        String[] narrow = TextRenderer.wrap("aa bb\ncc", font, font.stringWidth("aa b"));
        assertArrayEquals(new String[] {"aa", "bb", "cc"}, narrow);
    }
}
