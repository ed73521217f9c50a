/*
 * Shows a message over a tiled background while a two-frame sprite walks along the bottom of the
 * screen. Left, right, fire, the left soft key or any keypad press returns to LoadingScreen(0, 0).
 * update steps the animation on a time check rather than on every call, paint redraws everything,
 * and release drops the images.
 */
package com.rennovel.mygame.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.MidletHost;
import unnamed.Screen;
import unnamed.TextRenderer;

public final class LoadingScreen2 extends Screen
{
    private String message;
    private String backLabel = "Quay lại";
    private Image background;
    private Sprite loadingSprite;
    /**
     * Counting from construction time delays the first animation step by about 150 ms.
     */
    private long lastFrameTime = System.currentTimeMillis();

    public LoadingScreen2(MidletHost host, String text)
    {
        super(host);

        try
        {
            this.background = Image.createImage("/images/pickcharacter/BGnen.png");
            Image spriteImage = Image.createImage("/images/ingame/loading1.png");
            // Frames are 58x30 cells cut from the image and played in the order 0, 1.
            this.loadingSprite = new Sprite(spriteImage, 58, 30);
            this.loadingSprite.setFrameSequence(new int[] {0, 1});
            // Starts 5 px past the left edge and 30 px above the bottom.
            this.loadingSprite.setPosition(-5, this.height - this.loadingSprite.getHeight() - 30);
            this.message = text;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public final void update()
    {
        // Moves 2 px per step, at most one step every 150 ms, which is about 13 px a second.
        if (System.currentTimeMillis() - this.lastFrameTime > 150L)
        {
            this.loadingSprite.nextFrame();
            this.lastFrameTime = System.currentTimeMillis();

            // Once x passes this.width, the sprite jumps back to x=-5.
            if (this.loadingSprite.getX() > this.width)
            {
                this.loadingSprite.setPosition(-5, this.height - this.loadingSprite.getHeight() - 30);
            }

            this.loadingSprite.move(2, 0);
        }
    }

    public final void paint(Graphics g)
    {
        // One extra row and one extra column cover any remainder: a height of 320 with 100 px
        // tiles needs 4 rows, covering 400 px.
        int rows = this.height / this.background.getHeight() + 1;
        int columns = this.width / this.background.getWidth() + 1;

        for (int column = 0; column < columns; ++column)
        {
            for (int row = 0; row < rows; ++row)
            {
                g.drawImage(this.background, column * this.background.getWidth(), row * this.background.getHeight(), 20);
            }
        }

        this.loadingSprite.paint(g);
        TextRenderer.drawText(g, this.message, 0xFF000000, 0xFFFFFFFF, 20, 20, this.width - 24);
        // Labels the left soft key action at the bottom left.
        TextRenderer.drawText(g, this.backLabel, 0xFF000000, 0xFFFFFFFF, 10, this.height - 20);
    }

    public final void release()
    {
        this.background = null;
        this.loadingSprite = null;
        // Requests garbage collection once the images are no longer referenced.
        Runtime.getRuntime().gc();
    }

    public final void onUpPressed() {}

    public final void onDownPressed() {}

    public final void onRightPressed()
    {
        this.host.setScreen(new LoadingScreen(this.host, 0, 0));
    }

    public final void onLeftPressed()
    {
        this.host.setScreen(new LoadingScreen(this.host, 0, 0));
    }

    public final void onFirePressed()
    {
        this.host.setScreen(new LoadingScreen(this.host, 0, 0));
    }

    public final void onLeftSoftKey()
    {
        this.host.setScreen(new LoadingScreen(this.host, 0, 0));
    }

    public final void onRightSoftKey() {}

    /**
     * Any key press leaves, the same as the directional, fire and left soft-key handlers.
     */
    public final void onKeyPressed(int key)
    {
        this.host.setScreen(new LoadingScreen(this.host, 0, 0));
    }

    public final void onKeyReleased(int key) {}

    public final void onUpReleased() {}

    public final void onDownReleased() {}

    public final void onRightReleased() {}

    public final void onLeftReleased() {}

    public final void onFireReleased() {}
}
