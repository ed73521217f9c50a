package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Builds the main menu's title and arrow sprites.
 */
public final class MenuSpriteFactory {

    /**
     * The title's frames in the order they play; the menu shows once the last one is reached.
     */
    public int[] titleFrameSequence = {0, 1, 2, 3};

    public Sprite createTitleSprite() throws IOException {
        return new Sprite(Image.createImage("/images/menu/title.png"), 160, 30);
    }

    public Sprite createArrowSprite() throws IOException {
        return new Sprite(Image.createImage("/images/menu/arrow.png"), 10, 12);
    }
}
