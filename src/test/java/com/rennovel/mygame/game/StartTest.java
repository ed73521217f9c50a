package com.rennovel.mygame.game;

import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.FlashScreen;

public class StartTest {

    @Test
    public void splashThenOptions() throws Exception {
        GameCanvas canvas = Game.start();
        System.out.println("size " + canvas.getWidth() + "x" + canvas.getHeight() + " " + canvas.screen);
        assertTrue(canvas.screen instanceof FlashScreen);
        assertTrue(Game.waitFor(OptionsScreen.class) instanceof OptionsScreen);
    }
}
