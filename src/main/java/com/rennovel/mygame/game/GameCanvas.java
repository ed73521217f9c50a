package com.rennovel.mygame.game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.FlashScreen;
import unnamed.KeyMapper;
import unnamed.MidletHost;
import unnamed.Screen;
import unnamed.SoundManager;

/**
 * Canvas chính: hiển thị một `Screen` tại một thời điểm, chạy vòng lặp của trò chơi (khoảng
 * 20 lần mỗi giây) và chuyển các phím cho màn hình hiện tại.
 */
public final class GameCanvas extends Canvas implements MidletHost, Runnable {

    public MyMidlet midlet;

    /**
     * Bật cho đến khi `OptionsScreen` tắt nó.
     */
    public boolean soundEnabled = true;

    /**
     * Nhạc đang phát (nhạc menu hoặc nhạc trùm), null khi im lặng.
     */
    public Player currentMusic;

    /**
     * Nhạc trùm, do `GameScreen` tạo khi trận đánh trùm bắt đầu.
     */
    public Player bossMusic;

    public PaymentManager dialogs;
    public PaymentManager paymentManager;

    /**
     * Màn hình hiện tại.
     */
    Screen screen;

    /**
     * Màn hình vừa được thay, giải phóng sau khi lượt cập nhật của vòng lặp kết thúc (nó có thể
     * vẫn đang chạy khi gọi `setScreen`).
     */
    private Screen replaced;

    public GameCanvas(MyMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        dialogs = paymentManager = new PaymentManager(this);
        MyMidlet.rennovelFlash = new FlashScreen(this);
        screen = MyMidlet.rennovelFlash;
        Thread loop = new Thread(this);
        loop.setDaemon(true);
        loop.start();
    }

    public void run() {
        while (true) {
            synchronized (this) {
                screen.update();
                if (replaced != null) {
                    replaced.release();
                    replaced = null;
                }
            }
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public synchronized void setScreen(Screen next) {
        if (replaced != null) {
            replaced.release();
        }
        replaced = screen;
        screen = next;
    }

    protected synchronized void paint(Graphics g) {
        screen.paint(g);
    }

    protected synchronized void keyPressed(int keyCode) {
        switch (KeyMapper.getInstance().mapKey(keyCode)) {
            case 221:
                screen.onUpPressed();
                break;
            case 222:
                screen.onDownPressed();
                break;
            case 223:
                screen.onLeftPressed();
                break;
            case 224:
                screen.onRightPressed();
                break;
            case 225:
                screen.onFirePressed();
                break;
            case -201:
                screen.onLeftSoftKey();
                break;
            case -202:
                screen.onRightSoftKey();
                break;
            default:
                screen.onKeyPressed(keyCode);
        }
    }

    protected synchronized void keyReleased(int keyCode) {
        int key = KeyMapper.getInstance().mapKey(keyCode);
        switch (key) {
            case 221:
                screen.onUpReleased();
                break;
            case 222:
                screen.onDownReleased();
                break;
            case 223:
                screen.onLeftReleased();
                break;
            case 224:
                screen.onRightReleased();
                break;
            case 225:
                screen.onFireReleased();
                break;
            case -201:
            case -202:
                screen.onKeyReleased(key);
                break;
            default:
                screen.onKeyReleased(keyCode);
        }
    }

    /**
     * Ẩn canvas trong lúc chơi thì mở màn hình tạm dừng.
     */
    protected synchronized void hideNotify() {
        if (screen instanceof GameScreen) {
            ((GameScreen) screen).openPauseMenu();
        }
    }

    /**
     * Menu chính mở ra: phát nhạc menu nếu âm thanh bật và nhạc menu chưa phát.
     */
    public void enterMenu() {
        if (soundEnabled && (currentMusic == null || currentMusic == bossMusic)) {
            resetSession();
            try {
                currentMusic = Manager.createPlayer(getClass().getResourceAsStream("/menu.mid"), "audio/midi");
                currentMusic.setLoopCount(-1);
                SoundManager.play(currentMusic);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Màn chọn nhân vật mở ra: dừng và đóng nhạc; trận đánh trùm sau sẽ tạo lại nhạc trùm.
     */
    public void resetSession() {
        SoundManager.stop(currentMusic);
        SoundManager.close(currentMusic);
        SoundManager.close(bossMusic);
        currentMusic = null;
        bossMusic = null;
    }

    /**
     * Một màn chơi bắt đầu: im lặng cho đến trận đánh trùm.
     */
    public void onGameStart() {
        resetSession();
    }
}
