package com.rennovel.mygame.game;

import java.util.TimerTask;

import unnamed.Player;

/**
 * Làm nhân vật nhấp nháy một lúc sau khi mất mạng, rồi tự hủy.
 */
public final class RetryTask extends TimerTask {

    private Player player;
    private int runs = 0;

    public RetryTask(Player player) {
        this.player = player;
    }

    public void run() {
        if (++runs > 16) {
            player.getSprite().setVisible(true);
            cancel();
        } else {
            player.getSprite().setVisible(runs % 2 == 0);
        }
    }
}
