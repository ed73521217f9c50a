package com.rennovel.mygame.game;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import unnamed.Level;
import unnamed.Player;

/**
 * Builds the stages and keeps the images they load, so that each image is read once.
 */
public final class ResourceManager {

    private static ResourceManager instance;
    private static Hashtable images = new Hashtable();

    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    /**
     * The image at the given path, read on first use.
     */
    public static Image getImage(String path) throws IOException {
        Image image = (Image) images.get(path);
        if (image == null) {
            image = Image.createImage(path);
            images.put(path, image);
        }
        return image;
    }

    public static void clearCache() {
        images.clear();
    }

    /**
     * Drops the cache and the instance when a stage ends.
     */
    public static void releaseAll() {
        clearCache();
        instance = null;
    }

    /**
     * The first section of the stage, with a new player for the chosen character.
     */
    public Level createLevel(int character, int stage, int width, int height) throws IOException {
        return new Level(new Player(), stage, 1, width, height);
    }
}
