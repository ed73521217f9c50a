/*
 * Paints the intro and main menu canvases into off-screen images and drives them with key codes,
 * checking colours, menu state and drawn text. A narrower phone is emulated by rewriting the
 * canvas's width before painting. Pixel checks compare RGB with alpha ignored. Incoming messages
 * come from dynamic proxies in place of a real connection and message.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.junit.BeforeClass;
import org.junit.Test;

import com.rennovel.mygame.game.Game;

/**
 * The stand-alone canvases, painted into an image and driven with key presses.
 */
public class CanvasTest {

    @BeforeClass
    public static void start() {
        Game.start();
    }

    /** The canvas as a phone of the given width shows it. */
    static <T extends Canvas> T sized(T canvas, int width) throws Exception {
        // Displayable has no setter for its width, so the field is written through reflection and
        // paint then works with that width.
        java.lang.reflect.Field field = Displayable.class.getDeclaredField("width");
        field.setAccessible(true);
        field.setInt(canvas, width);
        return canvas;
    }

    static boolean shows(Image image, int color) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // The mask drops the alpha byte so only red, green and blue are compared; one matching
            // pixel anywhere is enough.
            if ((pixels[i] & 0xFFFFFF) == color) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void introAndMenuPaintOnWideAndNarrowScreens() throws Exception {
        int[] widths = {240, 150};
        // At 240 wide the title is expected in 0xFF8000 and the selected entry in 0xFFE100; at 150
        // both are white, with the selection colour switching above a width of 160.
        int[] titleColors = {0xFF8000, 0xFFFFFF};
        for (int i = 0; i < widths.length; i++) {
            Image image = Image.createImage(widths[i], 320);
            sized(new IntroCanvas(), widths[i]).paint(image.getGraphics());
            assertTrue("title at " + widths[i], shows(image, titleColors[i]));
            sized(new MainMenuCanvas(), widths[i]).paint(image.getGraphics());
            assertTrue("selected entry at " + widths[i], shows(image, widths[i] > 160 ? 0xFFE100 : 0xFFFFFF));
        }
    }

    @Test
    public void menuNavigatesWithWrapAroundAndSwitchesLanguage() throws Exception {
        MainMenuCanvas menu = new MainMenuCanvas();
        Graphics g = Image.createImage(240, 320).getGraphics();
        menu.paint(g);
        // With four entries the selection wraps: -1 from 0 goes to 3, and 56 from 3 goes back to
        // 0.
        menu.keyPressed(-1);
        assertEquals(3, Game.get(menu, "selectedIndex"));
        menu.keyPressed(56);
        assertEquals(0, Game.get(menu, "selectedIndex"));
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        // Two -2 presses reach entry 2, where 53 switches the items to English; after 50 and -2
        // land on entry 2 again, -5 switches back to Vietnamese, so both keys choose.
        menu.keyPressed(53);
        menu.paint(g);
        assertSame(Game.get(menu, "englishItems"), Game.get(menu, "currentItems"));
        menu.keyPressed(50);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        menu.paint(g);
        assertSame(Game.get(menu, "vietnameseItems"), Game.get(menu, "currentItems"));
    }

    @Test
    public void encodedTextDrawsAsTheOriginal() {
        String[] texts = {"Giới Thiệu", "BẮT ĐẦU", "TẮT ÂM THANH", "THOÁT", "TIẾNG VIỆT", "START GAME"};
        for (int i = 0; i < texts.length; i++) {
            // One byte per character, so the encoder must map each character, accented ones
            // included, to a single byte.
            byte[] bytes = new byte[texts[i].length()];
            TextEncoder.encode(texts[i], bytes);
            Image encoded = Image.createImage(240, 30);
            // The plain copy is drawn in white starting at 120 minus half the default font's
            // width, for example at x 80 for a string 80 pixels wide, and the two images must
            // match pixel for pixel.
            TextEncoder.draw(encoded.getGraphics(), bytes, 0, bytes.length, (byte) 0, 1, 120, 5);
            Image plain = Image.createImage(240, 30);
            Graphics g = plain.getGraphics();
            g.setColor(0xFFFFFF);
            g.drawString(texts[i], 120 - Font.getDefaultFont().stringWidth(texts[i]) / 2, 5, Graphics.TOP | Graphics.LEFT);
            int[] a = new int[240 * 30];
            int[] b = new int[240 * 30];
            encoded.getRGB(a, 0, 240, 0, 0, 240, 30);
            plain.getRGB(b, 0, 240, 0, 0, 240, 30);
            assertArrayEquals(texts[i], b, a);
        }
    }

    /** A connection whose receive() answers with the message, or fails when it is null. */
    static MessageConnection connection(Object message) {
        // The handler ignores which method is called, so every call, not just receive, returns the
        // message or throws; receive declares IOException, so the exception reaches the caller
        // unchanged.
        return (MessageConnection) Proxy.newProxyInstance(CanvasTest.class.getClassLoader(), new Class[] {MessageConnection.class},
                (proxy, method, args) -> {
                    if (message == null) {
                        throw new IOException("no network");
                    }
                    return message;
                });
    }

    static Object message(Class type, Object payload) {
        // Every method of the proxy returns the payload, so the text getter yields the string and
        // the data getter yields the bytes.
        return Proxy.newProxyInstance(CanvasTest.class.getClassLoader(), new Class[] {type}, (proxy, method, args) -> payload);
    }

    @Test
    public void incomingMessagesAreKept() {
        MainMenuCanvas menu = new MainMenuCanvas();
        menu.notifyIncomingMessage(connection(message(TextMessage.class, "xin chào")));
        assertEquals("xin chào", Game.get(menu, "message"));
        // A binary payload is kept as the string its bytes make.
        menu.notifyIncomingMessage(connection(message(BinaryMessage.class, "abc".getBytes())));
        assertEquals("abc", Game.get(menu, "message"));
        menu.notifyIncomingMessage(connection(null));
        // On a failed receive the menu keeps the exception's toString, which is the class name
        // followed by the message.
        assertEquals(new IOException("no network").toString(), Game.get(menu, "message"));
    }
}
