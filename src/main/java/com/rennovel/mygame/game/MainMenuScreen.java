/*
 * Runs the main menu: an intro animation of two layers and a title sprite, then a four-entry menu
 * chosen with left/right or keys 4/6 and confirmed with fire or key 5. paint drives the animation:
 * once the front layer finishes, the title plays its frames, after which the selected label and
 * two animated arrows appear. update only turns selectedIndex into the label text. Continue and
 * new game set the shared Player statics from the midlet's saved record before opening
 * CharacterSelectScreen, help opens a text screen, and the last entry destroys the midlet.
 */
package com.rennovel.mygame.game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AnimatedLayer;
import unnamed.MenuSpriteFactory;
import unnamed.MidletHost;
import unnamed.Player;
import unnamed.Screen;
import unnamed.TextRenderer;

public final class MainMenuScreen extends Screen {

    private int selectedIndex = 0;
    private Image backgroundImage;
    private AnimatedLayer backLayer;
    private AnimatedLayer frontLayer;
    private Sprite titleReflection;
    private Sprite titleSprite;
    private Sprite leftArrow;
    private Sprite rightArrow;
    private int frameCount;
    private String selectedLabel = "Tiếp tục";
    private boolean menuVisible = false;

    public MainMenuScreen(MidletHost host) {
        super(host);
        ((GameCanvas) host).enterMenu();
        MenuSpriteFactory spriteFactory = new MenuSpriteFactory();

        try {
            int centerX = width / 2;
            int centerY = height / 2;
            backgroundImage = Image.createImage("/images/menu/BG.png");
            // 320-pixel-high screens use the base layout; other sizes shift it down by 40
            if (height == 320) {
                // Nine x values step from 186 pixels left of center to center while y stays at the
                // vertical center; the x and y arrays are kept the same length.
                backLayer = new AnimatedLayer(
                        Image.createImage("/images/menu/BG2.png"),
                        new int[]{centerX - 186, centerX - 165, centerX - 152, centerX - 125, centerX - 109, centerX - 75, centerX - 66, centerX - 30, centerX},
                        new int[]{centerY, centerY, centerY, centerY, centerY, centerY, centerY, centerY, centerY}
                );
                // Thirteen y offsets return to 0 between ever smaller negative values (-29, -18,
                // -8, -4), all at the horizontal center; this layer is identical in both branches.
                frontLayer = new AnimatedLayer(
                        Image.createImage("/images/menu/BG1.png"),
                        new int[]{centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX},
                        new int[]{-93, -65, -39, 0, -29, 0, -18, 0, -8, 0, -4, 0, 0}
                );
            } else {
                // Same x steps as the 320 layout, with every y 40 pixels lower.
                backLayer = new AnimatedLayer(
                        Image.createImage("/images/menu/BG2.png"),
                        new int[]{centerX - 186, centerX - 165, centerX - 152, centerX - 125, centerX - 109, centerX - 75, centerX - 66, centerX - 30, centerX},
                        new int[]{centerY + 40, centerY + 40, centerY + 40, centerY + 40, centerY + 40, centerY + 40, centerY + 40, centerY + 40, centerY + 40}
                );
                frontLayer = new AnimatedLayer(
                        Image.createImage("/images/menu/BG1.png"),
                        new int[]{centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX, centerX},
                        new int[]{-93, -65, -39, 0, -29, 0, -18, 0, -8, 0, -4, 0, 0}
                );
            }
            frontLayer.attach(backLayer);
            titleSprite = spriteFactory.createTitleSprite();
            // The title sits flush with the right edge 30 pixels below center, and 40 pixels
            // further down on screens not 320 high, matching the back layer's shift.
            if (height == 320) {
                titleSprite.setPosition(width - titleSprite.getWidth(), height / 2 + 30);
            } else {
                titleSprite.setPosition(width - titleSprite.getWidth(), height / 2 + 30 + 40);
            }
            titleSprite.setFrameSequence(spriteFactory.titleFrameSequence);
            // The reflection copies the title sprite, sits on the bottom edge and is fixed on the
            // last frame of the sequence.
            titleReflection = new Sprite(titleSprite);
            titleReflection.setPosition(titleSprite.getX(), height - titleReflection.getHeight());
            titleReflection.setFrame(titleReflection.getFrameSequenceLength() - 1);
            leftArrow = spriteFactory.createArrowSprite();
            // Both arrows share the factory sprite's frames, and paint advances each one
            // separately.
            rightArrow = new Sprite(leftArrow);
        } catch (IOException ex) {
            // If an image fails to load, the sprites not yet created stay null.
            ex.printStackTrace();
        }
    }

    public final void update() {
        // The input handlers wrap selectedIndex within 0..3, so one of these four labels is always
        // chosen.
        switch (selectedIndex) {
            case 0:
                selectedLabel = "Tiếp tục";
                break;
            case 1:
                selectedLabel = "Chơi mới";
                break;
            case 2:
                selectedLabel = "Hướng dẫn";
                break;
            case 3:
                selectedLabel = "Thoát";
                break;
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(backgroundImage, width / 2, height / 2, 3);
        backLayer.paint(g, 3);
        frontLayer.paint(g, 17);
        // The title starts only once the front layer reports finished, then steps one frame per
        // paint; on its last frame menuVisible turns true and is never reset, so the menu stays
        // up.
        if (frontLayer.isFinished()) {
            titleSprite.paint(g);
            if (titleSprite.getFrameSequenceLength() - 1 != titleSprite.getFrame()) {
                titleSprite.nextFrame();
            } else {
                menuVisible = true;
            }
        }
        if (menuVisible) {
            // Arrow offsets scale with label length: for "Thoát" (5 characters) the left arrow is
            // at width/2 - 35 and the right arrow at width/2 + 30.
            leftArrow.setPosition(width / 2 - selectedLabel.length() * 6 - 5, titleSprite.getY() + 5);
            rightArrow.setPosition(width / 2 + selectedLabel.length() * 5 + 5, titleSprite.getY() + 5);
            // Arrows animate at half the paint rate; even if frameCount overflows, the even/odd
            // alternation holds because Java's % of a negative odd number is -1.
            if (frameCount % 2 == 0) {
                leftArrow.nextFrame();
                rightArrow.nextFrame();
            }
            leftArrow.paint(g);
            rightArrow.paint(g);
            // length() / 2 is integer division done before the multiply: 5 characters give 2 * 7 =
            // 14, so the label starts at width/2 - 14.
            TextRenderer.drawText(g, selectedLabel, 0xFF000000, 0xFFFFFFFF, width / 2 - selectedLabel.length() / 2 * 7, titleSprite.getY() + 5);
        }
        frameCount++;
    }

    public final void release() {
        // Every image and sprite reference is dropped before gc so this screen no longer holds
        // them once it is replaced.
        backgroundImage = null;
        backLayer = null;
        frontLayer = null;
        titleReflection = null;
        titleSprite = null;
        leftArrow = null;
        rightArrow = null;
        Runtime.getRuntime().gc();
    }

    public final void onUpPressed() {
    }

    public final void onDownPressed() {
    }

    public final void onRightPressed() {
        // Right moves to the next entry and wraps from 3 back to 0.
        if (selectedIndex == 3) {
            selectedIndex = 0;
        } else {
            selectedIndex++;
        }
    }

    public final void onLeftPressed() {
        // Left is the mirror case: 0 wraps to 3.
        if (selectedIndex == 0) {
            selectedIndex = 3;
        } else {
            selectedIndex--;
        }
    }

    public final void onLeftSoftKey() {
    }

    public final void onFirePressed() {
        switch (selectedIndex) {
            case 0:
                // Continue reads the level from the saved record on the midlet.
                int savedLevel = ((GameCanvas) host).midlet.rms.level;
                // A saved level outside 1..5 means there is no usable save: start fresh
                if (savedLevel <= 0 || savedLevel > 5) {
                    savedLevel = 1;
                    ((GameCanvas) host).midlet.rms.save(1, 2, 0, 500);
                    Player.health = 100;
                    Player.score = 0;
                    Player.lives = 2;
                } else {
                    // Otherwise the Player statics take the saved health, score and lives, and the
                    // saved level is passed on to character select.
                    Player.health = ((GameCanvas) host).midlet.rms.health;
                    Player.score = ((GameCanvas) host).midlet.rms.score;
                    Player.lives = ((GameCanvas) host).midlet.rms.lives;
                }
                host.setScreen(new CharacterSelectScreen(host, savedLevel));
                break;
            case 1:
                ((GameCanvas) host).midlet.rms.save(1, 2, 0, 500);
                Player.health = 100;
                Player.score = 0;
                Player.lives = 2;
                host.setScreen(new CharacterSelectScreen(host, 1));
                break;
            case 2:
                // Help opens a LoadingScreen2 that shows the controls text.
                host.setScreen(new LoadingScreen2(host, "[Hướng dẫn chơi game] \n\n\n\nDi chuyển bằng phím 2,4,6,8 \nDùng vũ khí bấm phím 5 \nDùng skill bấm phím 7"));
                break;
            case 3:
                ((GameCanvas) host).midlet.destroyApp(true);
                break;
        }
    }

    public final void onRightSoftKey() {
    }

    public final void onFireReleased() {
    }

    public final void onUpReleased() {
    }

    public final void onDownReleased() {
    }

    public final void onRightReleased() {
    }

    public final void onLeftReleased() {
    }

    // Keys 4 and 6 cycle through the menu entries, key 5 confirms the selection
    public final void onKeyPressed(int keyCode) {
        switch (keyCode) {
            // Key 4 wraps the same way as onLeftPressed.
            case Canvas.KEY_NUM4:
                if (selectedIndex == 0) {
                    selectedIndex = 3;
                } else {
                    selectedIndex--;
                }
                break;
            case Canvas.KEY_NUM5:
                // This block repeats onFirePressed case for case, so a change to any menu action
                // must be made in both places.
                switch (selectedIndex) {
                    case 0:
                        int savedLevel = ((GameCanvas) host).midlet.rms.level;
                        if (savedLevel <= 0 || savedLevel > 5) {
                            savedLevel = 1;
                            ((GameCanvas) host).midlet.rms.save(1, 2, 0, 500);
                            Player.health = 100;
                            Player.score = 0;
                            Player.lives = 2;
                        } else {
                            Player.health = ((GameCanvas) host).midlet.rms.health;
                            Player.score = ((GameCanvas) host).midlet.rms.score;
                            Player.lives = ((GameCanvas) host).midlet.rms.lives;
                        }
                        host.setScreen(new CharacterSelectScreen(host, savedLevel));
                        break;
                    case 1:
                        ((GameCanvas) host).midlet.rms.save(1, 2, 0, 500);
                        Player.health = 100;
                        Player.score = 0;
                        Player.lives = 2;
                        host.setScreen(new CharacterSelectScreen(host, 1));
                        break;
                    case 2:
                        host.setScreen(new LoadingScreen2(host, "[Hướng dẫn chơi game] \n\n\n\nDi chuyển bằng phím 2,4,6,8 \nDùng vũ khí bấm phím 5 \nDùng skill bấm phím 7"));
                        break;
                    case 3:
                        ((GameCanvas) host).midlet.destroyApp(true);
                        break;
                }
                break;
            case Canvas.KEY_NUM6:
                // Key 6 wraps the same way as onRightPressed.
                if (selectedIndex == 3) {
                    selectedIndex = 0;
                } else {
                    selectedIndex++;
                }
                break;
        }
    }

    public final void onKeyReleased(int keyCode) {
    }
}
