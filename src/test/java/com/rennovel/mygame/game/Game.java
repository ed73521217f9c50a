package com.rennovel.mygame.game;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Screen;

/**
 * The game running in MicroEmulator, headless and in-process, started once for the test JVM
 * (each test class runs in a JVM of its own).
 */
public final class Game {

    static MyMidlet midlet;
    static GameCanvas canvas;

    public static GameCanvas start() {
        if (canvas == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320",
                    "com.rennovel.mygame.game.MyMidlet"});
            midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
            canvas = midlet.gameCanvas;
        }
        return canvas;
    }

    /**
     * Shows the screen, as its caller in the game would.
     */
    static Screen show(Screen screen) {
        canvas.setScreen(screen);
        return screen;
    }

    static void press(int keyCode) {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
    }

    /**
     * A private field of the object (or a static one of the class), as the screen shows it.
     */
    public static Object get(Object object, String name) {
        try {
            Class type = object instanceof Class ? (Class) object : object.getClass();
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int getInt(Object object, String name) {
        return ((Integer) get(object, name)).intValue();
    }

    /**
     * Waits up to five seconds for the loop to bring the condition about.
     */
    static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Waits up to five seconds for the loop to show a screen of the given class.
     */
    static Screen waitFor(Class type) throws InterruptedException {
        until(() -> type.isInstance(canvas.screen));
        return canvas.screen;
    }
}
