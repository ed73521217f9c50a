/*
 * Shows a full-screen intro canvas when the MIDlet starts; two seconds later a one-shot Timer
 * thread builds a full-screen menu canvas and makes it current on the same Display.
 */
package example;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.IntroCanvas;
import unnamed.MainMenuCanvas;

/**
 * Example: shows IntroCanvas for two seconds, then MainMenuCanvas (up/down, 2/8 and select/5).
 */
public class CanvasExample extends MIDlet {

    protected void startApp() {
        final Display display = Display.getDisplay(this);
        IntroCanvas intro = new IntroCanvas();
        intro.setFullScreenMode(true);
        display.setCurrent(intro);
        // Each call to startApp builds a new intro and schedules a new timer, so the menu always
        // replaces whatever is current 2000 ms later.
        new Timer().schedule(new TimerTask() {
            public void run() {
                MainMenuCanvas menu = new MainMenuCanvas();
                menu.setFullScreenMode(true);
                display.setCurrent(menu);
            }
        }, 2000);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
