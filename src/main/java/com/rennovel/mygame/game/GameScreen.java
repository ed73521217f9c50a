/*
 * Runs one stage of play as a screen. The constructor loads the HUD images and asks
 * ResourceManager for a Level, update advances that level and its entities on each tick, and paint
 * draws the level with a HUD on top. A state field switches between play and two purchase prompts.
 * update enters a prompt when lives drop below zero or when the player reports it has run out of
 * skills; the soft-key and keypad handlers, restartStage, buyExtraSkills and resetState return to
 * play. release drops the references and cancels the shared static timer.
 */
package com.rennovel.mygame.game;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

import unnamed.Bullet;
import unnamed.Enemy;
import unnamed.Entity;
import unnamed.Item;
import unnamed.Level;
import unnamed.MidletHost;
import unnamed.Obstacle;
import unnamed.Player;
import unnamed.Screen;
import unnamed.SoundManager;
import unnamed.TextRenderer;
import unnamed.Trap;

public final class GameScreen extends Screen
{
    /**
     * Incremented once per playing tick in update and not reset by this class.
     */
    public static int tickCount = 0;
    private Level level;
    private ResourceManager levelFactory;
    /**
     * Taken from the first level in the constructor and not refreshed when update swaps sections.
     * The player update and the HUD read this reference, while the death checks use
     * level.getPlayer().
     */
    private Player player;
    private Image hpMpImage;
    private Image mpBarImage;
    private Image hpBarImage;
    private Image characterFrameImage;
    private Image menuButtonImage;
    private Image topBackgroundImage;
    private Image avatarImage;
    private Image barImage;
    private Image nameImage;
    private Image iconImage;
    private Image skillIconsImage;
    public static Timer timer;
    private boolean firstDraw = true;
    /**
     * Incremented when a stage is cleared, and saved by restartStage and buyExtraSkills.
     */
    private int stage;
    /**
     * Static so that paint can pick the avatar frame. Every constructor sets it, so the latest
     * GameScreen decides its value.
     */
    public static int characterIndex;
    private int state; // 0 = playing, 1 = buy-lives prompt, 2 = buy-skill prompt

    public GameScreen(MidletHost host, int character, int stageIndex)
    {
        super(host);
        this.levelFactory = ResourceManager.getInstance();
        ((GameCanvas)host).onGameStart();
        // The timer is static and shared with RetryTask. release cancels it, and a
        // cancelled Timer cannot schedule again, so each new GameScreen needs a fresh one.
        timer = new Timer();

        try
        {
            this.iconImage = Image.createImage("/images/ingame/icon.png");
            this.skillIconsImage = Image.createImage("/images/iconskill.png");
            // Cuts this character's 66x12 name out of a horizontal strip; for character 2 the cut
            // starts at x 132.
            this.nameImage = Image.createImage(Image.createImage("/images/ingame/name.png"), character * 66, 0, 66, 12, 0);
            this.topBackgroundImage = Image.createImage("/images/ingame/topBG.png");
            this.menuButtonImage = Image.createImage("/images/ingame/buttonmenu.png");
            this.barImage = Image.createImage("/images/ingame/thanhchan.png");
            this.hpMpImage = Image.createImage("/images/ingame/HP+MP.png");
            this.mpBarImage = Image.createImage("/images/ingame/mp.png");
            this.hpBarImage = Image.createImage("/images/ingame/hp.png");
            this.avatarImage = Image.createImage("/images/ingame/avatar.png");
            this.characterFrameImage = Image.createImage("/images/ingame/KhungNV.png");
            // Level creation needs the canvas size already held by Screen. If any load above
            // throws, the exception is printed and the fields after it stay unset.
            this.level = this.levelFactory.createLevel(character, stageIndex, this.width, this.height);
            this.player = this.level.getPlayer();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // These run after the try block, so they are set even when loading fails.
        this.stage = stageIndex;
        characterIndex = character;
        this.state = 0;
    }

    public final void update()
    {
        switch (this.state)
        {
            case 0:
                // Music changes only while the level reports a boss fight and sound is enabled;
                // nothing in this class switches back to the earlier track.
                if (this.level.isBossFight())
                {
                    GameCanvas canvas = (GameCanvas)this.host;

                    if (canvas.soundEnabled)
                    {
                        // Switch only when boss music is not already the current track. It is
                        // created on first use; either way the current track is stopped and closed
                        // before boss music plays.
                        if (canvas.currentMusic != canvas.bossMusic || canvas.bossMusic == null)
                        {
                            if (canvas.bossMusic == null)
                            {
                                try
                                {
                                    SoundManager.stop(canvas.currentMusic);
                                    SoundManager.close(canvas.currentMusic);
                                    // The loop count of -1 repeats the track without end. If
                                    // creating the stream or the player fails, the failure is
                                    // printed and bossMusic stays null, so the next tick tries
                                    // again.
                                    canvas.bossMusic = Manager.createPlayer(canvas.getClass().getResourceAsStream("/boss.mid"), "audio/midi");
                                    canvas.bossMusic.setLoopCount(-1);
                                    SoundManager.play(canvas.bossMusic);
                                    canvas.currentMusic = canvas.bossMusic;
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                                catch (MediaException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                SoundManager.stop(canvas.currentMusic);
                                SoundManager.close(canvas.currentMusic);
                                canvas.currentMusic = canvas.bossMusic;
                                SoundManager.play(canvas.bossMusic);
                            }
                        }
                    }
                }

                // The death checks below use this reference taken from the level, while the update
                // call goes to this.player.
                Player currentPlayer = this.level.getPlayer();
                this.player.update(this.level);

                int index;
                for (index = 0; index < this.level.getObjects().size(); ++index)
                {
                    Entity entity = (Entity)this.level.getObjects().elementAt(index);

                    // traps, obstacles, enemies and items update when near the player, everything else only when on screen
                    if (!(entity instanceof Trap) && !(entity instanceof Obstacle) && !(entity instanceof Enemy) && !(entity instanceof Item))
                    {
                        // Both the top point and the bottom point are checked, so an entity starts
                        // updating as soon as either edge is visible.
                        if (this.level.isOnScreen(entity.getX(), entity.getY()) || this.level.isOnScreen(entity.getX(), entity.getY() + entity.getHeight()))
                        {
                            entity.update(this.level);
                        }
                    }
                    else if (Math.abs(this.level.getPlayer().getX() - entity.getX()) < 800)
                    {
                        entity.update(this.level);
                    }
                }

                // Only the Entity members of the sprite list are updated here; any other layer in
                // that list is skipped.
                for (index = 0; index < this.level.getSprites().size(); ++index)
                {
                    if (this.level.getSprites().elementAt(index) instanceof Entity)
                    {
                        Entity sprite = (Entity)this.level.getSprites().elementAt(index);
                        sprite.update(this.level);
                    }
                }

                // Each Bullet is tested with a pixel-level collision (second argument true). A hit
                // sets player health to 80 and removes the bullet from the sprite list, the level
                // layers and the projectile list, so it is neither drawn nor checked again.
                for (index = 0; index < this.level.getProjectiles().size(); ++index)
                {
                    if (this.level.getProjectiles().elementAt(index) instanceof Bullet)
                    {
                        Bullet bullet = (Bullet)this.level.getProjectiles().elementAt(index);
                        if (this.level.getPlayer().getSprite().collidesWith(bullet, true))
                        {
                            this.level.getPlayer().setHealth(80);
                            this.level.getSprites().removeElement(bullet);
                            this.level.removeFromLayers(bullet);
                            this.level.getProjectiles().removeElement(bullet);
                        }
                    }
                }

                // The level's own update runs after the per-entity updates and before the checks
                // below.
                this.level.update();

                // Falling below the level height costs a life. With lives at 0 the decrement gives
                // -1 and opens the buy-lives prompt. Otherwise the player is healed to full, moved
                // 20 px left at the respawn height, and a RetryTask is scheduled on the shared
                // timer to run at once and then every 80 ms.
                if (currentPlayer.getY() > this.level.getHeight())
                {
                    --Player.lives;

                    if (Player.lives < 0)
                    {
                        this.state = 1;
                    }
                    else
                    {
                        currentPlayer.setHealth(currentPlayer.getMaxHealth());
                        currentPlayer.setPosition(currentPlayer.getX() - 20, this.level.getRespawnY());
                        timer.schedule(new RetryTask(currentPlayer), 0L, 80L);
                    }
                }

                // Health below zero costs a life in exactly the same way as a fall; health of
                // exactly 0 does not count.
                if (currentPlayer.getHealth() < 0)
                {
                    --Player.lives;

                    if (Player.lives < 0)
                    {
                        this.state = 1;
                    }
                    else
                    {
                        currentPlayer.setHealth(currentPlayer.getMaxHealth());
                        currentPlayer.setPosition(currentPlayer.getX() - 20, this.level.getRespawnY());
                        timer.schedule(new RetryTask(currentPlayer), 0L, 80L);
                    }
                }

                // nextSection returns the Level that replaces the current one, and System.gc asks
                // the VM to reclaim the old section.
                if (this.level.isSectionFinished())
                {
                    this.level = this.level.nextSection();
                    System.gc();
                }

                ++tickCount;

                // Clearing the stage with index 5 makes the stage 6 and leads to LoadingScreen(0,
                // 0); any other stage goes to character select with the new stage number.
                if (this.level.isStageCleared())
                {
                    ++this.stage;

                    if (this.stage == 6)
                    {
                        this.host.setScreen(new LoadingScreen(this.host, 0, 0));
                    }
                    else
                    {
                        this.host.setScreen(new CharacterSelectScreen(this.host, this.stage));
                    }
                }

                // The flag is consumed here, so each report opens the skill prompt once.
                if (this.player.outOfSkills)
                {
                    this.state = 2;
                    this.player.outOfSkills = false;
                }

            // Case 0 falls through to here. States 1 and 2 do nothing in update, so play stays
            // frozen while a prompt is shown.
            default:
                break;
        }
    }

    /**
     * Sets lives to 10 and returns to play. It then clears the record store and saves the stage,
     * lives, skill count and skill charge, in that order.
     */
    public final void restartStage()
    {
        Player.lives = 10;
        this.state = 0;
        ((GameCanvas)this.host).midlet.rms.clear();
        ((GameCanvas)this.host).midlet.rms.save(this.stage, Player.lives, Player.skillCount, Player.skillCharge);
    }

    public final void openPauseMenu()
    {
        this.host.setScreen(new PauseScreen(this.host));
    }

    /**
     * Adds 10 to the static skill count, returns to play and stores the same four values in the
     * same way.
     */
    public final void buyExtraSkills()
    {
        Player.skillCount += 10;
        this.state = 0;
        ((GameCanvas)this.host).midlet.rms.clear();
        ((GameCanvas)this.host).midlet.rms.save(this.stage, Player.lives, Player.skillCount, Player.skillCharge);
    }

    /**
     * Returns to play without changing lives or skills.
     */
    public final void resetState()
    {
        this.state = 0;
    }

    public final void paint(Graphics g)
    {
        // Each state paints the whole screen: play draws the level and then the HUD, and each
        // prompt first clears the screen to black.
        switch (this.state)
        {
            case 0:
                this.level.paint(g);

                if (this.firstDraw)
                {
                    this.firstDraw = false;
                }

                // Anchor 17 is HCENTER|TOP, 33 is HCENTER|BOTTOM, 36 is LEFT|BOTTOM, 20 is
                // LEFT|TOP and 24 is RIGHT|TOP.
                g.drawImage(this.topBackgroundImage, this.width / 2, 0, 17);
                int barWidth;
                int barHeight;

                // The bottom HUD and the exit notice are drawn only on screens 240 or 320 wide,
                // with the same code for both; other widths show only the top HUD.
                if (this.width == 240)
                {
                    g.drawImage(this.topBackgroundImage, this.width / 2, this.height + 40, 33);
                    g.drawImage(this.menuButtonImage, 0, this.height, 36);
                    int skillIconX;

                    // Frame 0 of the 27x23 skill icon strip is shown when no skills and no charge
                    // remain, and frame 1 (starting at x 27) otherwise.
                    if (Player.skillCount == 0 && Player.skillCharge <= 0)
                    {
                        skillIconX = 0;
                    }
                    else
                    {
                        skillIconX = 27;
                    }

                    g.drawRegion(this.skillIconsImage, skillIconX, 0, 27, 23, 0, 63, this.height, 36);
                    barWidth = this.barImage.getWidth();
                    barHeight = this.barImage.getHeight();
                    // The bottom edge of each upper bar sits at y 60, so a bar 10 px tall is drawn
                    // at y 50. It is drawn once at the left and once mirrored, flush right at
                    // width - barWidth.
                    g.drawImage(this.barImage, 0, 60 - barHeight, 20);
                    g.drawRegion(this.barImage, 0, 0, barWidth, barHeight, Sprite.TRANS_MIRROR, this.width - barWidth, 60 - barHeight, 20);
                    // The lower pair of bars sits directly above the menu button, which is
                    // anchored at the bottom edge.
                    g.drawImage(this.barImage, 0, this.height - this.menuButtonImage.getHeight() - barHeight, 20);
                    g.drawRegion(this.barImage, 0, 0, barWidth, barHeight, Sprite.TRANS_MIRROR, this.width - barWidth, this.height - this.menuButtonImage.getHeight() - barHeight, 20);

                    // Shows a text notice while the level reports that its exit is blocked.
                    if (this.level.isExitBlocked())
                    {
                        TextRenderer.drawText(g, "Bạn phải đánh hết quái đã", 0xFF000000, 0xFFFFFFFF, 60, this.height - 20);
                    }
                }

                if (this.width == 320)
                {
                    g.drawImage(this.topBackgroundImage, this.width / 2, this.height + 40, 33);
                    g.drawImage(this.menuButtonImage, 0, this.height, 36);
                    int skillIconX;

                    if (Player.skillCount == 0 && Player.skillCharge <= 0)
                    {
                        skillIconX = 0;
                    }
                    else
                    {
                        skillIconX = 27;
                    }

                    g.drawRegion(this.skillIconsImage, skillIconX, 0, 27, 23, 0, 63, this.height, 36);
                    barWidth = this.barImage.getWidth();
                    barHeight = this.barImage.getHeight();
                    g.drawImage(this.barImage, 0, 60 - barHeight, 20);
                    g.drawRegion(this.barImage, 0, 0, barWidth, barHeight, Sprite.TRANS_MIRROR, this.width - barWidth, 60 - barHeight, 20);
                    g.drawImage(this.barImage, 0, this.height - this.menuButtonImage.getHeight() - barHeight, 20);
                    g.drawRegion(this.barImage, 0, 0, barWidth, barHeight, Sprite.TRANS_MIRROR, this.width - barWidth, this.height - this.menuButtonImage.getHeight() - barHeight, 20);

                    if (this.level.isExitBlocked())
                    {
                        TextRenderer.drawText(g, "Bạn phải đánh hết quái đã", 0xFF000000, 0xFFFFFFFF, 60, this.height - 20);
                    }
                }

                g.drawImage(this.characterFrameImage, 5, 0, 20);
                // Avatar frames are 42x37 cells laid across the strip, so character 1 starts at x
                // 42.
                g.drawRegion(this.avatarImage, 42 * characterIndex, 0, 42, 37, 0, 8, 2, 20);
                g.drawImage(this.hpMpImage, this.avatarImage.getWidth() / 4 + 10, 0, 20);
                // Each bar is cropped to its fill ratio. For example, health 50 of 100 on a 60 px
                // bar draws the left 30 px.
                double ratio = (double)this.player.getHealth() / this.player.getMaxHealth();
                g.drawRegion(this.hpBarImage, 0, 0, (int)(ratio * this.hpBarImage.getWidth()), this.hpBarImage.getHeight(), 0, this.avatarImage.getWidth() / 4 + 11, 11, 20);
                // Mana uses the same cropping, with values read from static Player methods.
                ratio = (double)Player.getMana() / Player.getMaxMana();
                g.drawRegion(this.mpBarImage, 0, 0, (int)(ratio * this.mpBarImage.getWidth()), this.mpBarImage.getHeight(), 0, this.avatarImage.getWidth() / 4 + 10, 25, 20);
                g.drawImage(this.nameImage, 5, this.avatarImage.getHeight() + 5, 20);
                g.drawImage(this.iconImage, this.width - this.iconImage.getWidth() - 10, 0, 24);
                // Lives and skill count are printed as "x" followed by the number: lives near the
                // top right, skills at a fixed x of 145.
                TextRenderer.drawText(g, "x" + Player.lives, 0xFF000000, 0xFFFFFFFF, this.width - 26, 0);
                TextRenderer.drawText(g, "x" + Player.skillCount, 0xFF000000, 0xFFFFFFFF, 145, 20);
                // paintOverlay runs last, so whatever it draws lies over the HUD.
                this.level.paintOverlay(g);
                break;

            case 1:
                g.setColor(0);
                g.fillRect(0, 0, this.width, this.height);
                // The labels name keys 4 and 6, which onKeyPressed maps to buy and decline.
                TextRenderer.drawText(g, "Có (4)", 0xFF000000, 0xFFFFFFFF, 10, this.height - 20);
                TextRenderer.drawText(g, "Không (6)", 0xFF000000, 0xFFFFFFFF, this.width - 60, this.height - 20);

                // The prompt text keeps a fixed position. Only the last argument changes, from 200
                // to 250 on the wider screen; other widths show only the key labels.
                if (this.width == 240)
                {
                    TextRenderer.drawText(g, "Mua thêm 10 mạng chơi (15k)?", 0xFF000000, 0xFFFFFFFF, 20, 100, 200);
                }

                if (this.width == 320)
                {
                    TextRenderer.drawText(g, "Mua thêm 10 mạng chơi (15k)?", 0xFF000000, 0xFFFFFFFF, 20, 100, 250);
                }

                break;

            case 2:
                g.setColor(0);
                g.fillRect(0, 0, this.width, this.height);
                TextRenderer.drawText(g, "Có (4)", 0xFF000000, 0xFFFFFFFF, 10, this.height - 20);
                TextRenderer.drawText(g, "Không (6)", 0xFF000000, 0xFFFFFFFF, this.width - 60, this.height - 20);

                if (this.width == 240)
                {
                    TextRenderer.drawText(g, "Tăng 10 skill (15k) để đánh bại quái nhanh hơn?", 0xFF000000, 0xFFFFFFFF, 20, 100, 200);
                }

                if (this.width == 320)
                {
                    TextRenderer.drawText(g, "Tăng 10 skill (15k) để đánh bại quái nhanh hơn?", 0xFF000000, 0xFFFFFFFF, 20, 100, 250);
                }
        }
    }

    /**
     * Nulling the references releases the images and the level. Cancelling the static timer also
     * ends any RetryTask scheduled on it, and ResourceManager is then asked to release its
     * resources.
     */
    public final void release()
    {
        this.player = null;
        this.level = null;
        this.hpMpImage = null;
        this.mpBarImage = null;
        this.hpBarImage = null;
        this.characterFrameImage = null;
        this.menuButtonImage = null;
        this.topBackgroundImage = null;
        this.avatarImage = null;
        this.barImage = null;
        this.nameImage = null;
        this.iconImage = null;
        this.skillIconsImage = null;
        timer.cancel();
        ResourceManager.releaseAll();
    }

    /**
     * The directional and fire handlers only set flags on this.player, and the matching released
     * handlers clear them.
     */
    public final void onUpPressed()
    {
        this.player.setUp(true);
    }

    public final void onDownPressed()
    {
        this.player.setDown(true);
    }

    public final void onRightPressed()
    {
        this.player.setRight(true);
    }

    public final void onLeftPressed()
    {
        this.player.setLeft(true);
    }

    public final void onFirePressed()
    {
        this.player.setFire(true);
    }

    /**
     * In play, the left soft key leaves the game for LoadingScreen(0, 0). In a prompt it acts like
     * key 4 and requests purchase code 4 from the lives prompt or code 5 from the skill prompt,
     * passing this screen along.
     */
    public final void onLeftSoftKey()
    {
        switch (this.state)
        {
            case 0:
                this.host.setScreen(new LoadingScreen(this.host, 0, 0));
                return;
            case 1:
                ((GameCanvas)this.host).paymentManager.requestPurchase(4, this);
                return;
            case 2:
                ((GameCanvas)this.host).paymentManager.requestPurchase(5, this);
                break;
            default:
                break;
        }
    }

    /**
     * Declines either prompt by returning to play; during play it does nothing.
     */
    public final void onRightSoftKey()
    {
        switch (this.state)
        {
            case 0:
            default:
                break;

            case 1:
                this.state = 0;
                break;

            case 2:
                this.state = 0;
        }
    }

    /**
     * During play the keypad keys mirror the directional and fire handlers, and key 7 alone sets
     * the skill flag. In a prompt only key 4 (buy) and key 6 (decline) react.
     */
    public final void onKeyPressed(int key)
    {
        switch (this.state)
        {
            case 0:
                switch (key)
                {
                    default:
                        break;

                    case Canvas.KEY_NUM2:
                        this.player.setUp(true);
                        break;

                    case Canvas.KEY_NUM5:
                        this.player.setFire(true);
                        break;

                    case Canvas.KEY_NUM8:
                        this.player.setDown(true);
                        break;

                    case Canvas.KEY_NUM6:
                        this.player.setRight(true);
                        break;

                    case Canvas.KEY_NUM4:
                        this.player.setLeft(true);
                        break;

                    case Canvas.KEY_NUM7:
                        this.player.setSkill(true);
                }
                return;

            case 1:
                switch (key)
                {
                    case Canvas.KEY_NUM4:
                        ((GameCanvas)this.host).paymentManager.requestPurchase(4, this);
                        break;

                    case Canvas.KEY_NUM6:
                        this.state = 0;
                }
                return;

            case 2:
                switch (key)
                {
                    case Canvas.KEY_NUM4:
                        ((GameCanvas)this.host).paymentManager.requestPurchase(5, this);
                        return;

                    case Canvas.KEY_NUM6:
                        this.state = 0;
                }
        }
    }

    public final void onUpReleased()
    {
        this.player.setUp(false);
    }

    public final void onDownReleased()
    {
        this.player.setDown(false);
    }

    public final void onRightReleased()
    {
        this.player.setRight(false);
    }

    public final void onLeftReleased()
    {
        this.player.setLeft(false);
    }

    public final void onFireReleased()
    {
        this.player.setFire(false);
    }

    /**
     * Releases are handled in every state, so a key held into a prompt still clears its flag. Key
     * code -201 returns to the main menu.
     */
    public final void onKeyReleased(int key)
    {
        switch (key)
        {
            case -201:
                this.host.setScreen(new MainMenuScreen(this.host));
                break;

            case Canvas.KEY_NUM2:
                this.player.setUp(false);
                return;

            case Canvas.KEY_NUM8:
                this.player.setDown(false);
                return;

            case Canvas.KEY_NUM6:
                this.player.setRight(false);
                return;

            case Canvas.KEY_NUM4:
                this.player.setLeft(false);
                return;

            case Canvas.KEY_NUM5:
                this.player.setFire(false);
                return;

            case Canvas.KEY_NUM7:
                this.player.setSkill(false);
                return;

            default:
        }
    }
}
