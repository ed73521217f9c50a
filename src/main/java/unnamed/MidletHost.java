package unnamed;

/**
 * What a Screen needs of the canvas that shows it.
 */
public interface MidletHost {

    /**
     * Shows the given screen in place of the current one, which is released.
     */
    void setScreen(Screen screen);

    int getWidth();

    int getHeight();
}
