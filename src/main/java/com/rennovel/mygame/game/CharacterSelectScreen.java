package com.rennovel.mygame.game;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.MidletHost;
import unnamed.Player;
import unnamed.Screen;
import unnamed.TextRenderer;

/**
 * Màn hình cho phép người chơi chọn một nhân vật Ninja Rùa.
 */
public final class CharacterSelectScreen extends Screen {

    /**
     * Hình ảnh làm nền.
     */
    private Image bgImage;
    
    /**
     * Ảnh đại diện.
     */
    private Image avatarImage;
    
    /**
     * Hình ảnh tên.
     */
    private Image nameImage;
    
    /**
     * Hình ảnh tên của ông lão.
     */
    private Image oldManNameImage;
    
    /**
     * Ảnh đại diện của thầy Splinter.
     */
    private Image splinterAvatarImage;

    /**
     * Chỉ số của nhân vật hiện đang được chọn.
     */
    private int selectedIndex = 0;
    
    /**
     * Giai đoạn của màn hình.
     */
    private int state;

    /**
     * Lời dẫn truyện của màn chơi.
     */
    private String description = "";
    
    /**
     * Lời khuyên hiển thị sau lời dẫn truyện.
     */
    private String hint = null;
    
    /**
     * Màn chơi hiện tại.
     */
    private int level;

    /**
     * Giai đoạn chọn nhân vật.
     */
    private static final int SELECT = 1;

    /**
     * Giai đoạn hiển thị lời dẫn truyện.
     */
    private static final int LETTER = 2;

    /**
     * Giai đoạn hiển thị lời khuyên.
     */
    private static final int HINT = 3;

    /**
     * Giai đoạn hỏi kích hoạt trò chơi.
     */
    private static final int LOCK_ASK = 4;

    /**
     * Giai đoạn hỏi kích hoạt nhân vật (dialog 3).
     */
    private static final int EXPLORE_ASK = 5;

    /**
     * Giai đoạn hỏi kích hoạt nhân vật (dialog 2).
     */
    private static final int NEW_LEVEL_ASK = 6;

    /**
     * Hàm khởi tạo.
     *
     * @param host
     * @param level màn chơi
     */
    public CharacterSelectScreen(MidletHost host, int level) {
        super(host);

        ((GameCanvas) host).resetSession();
        ((GameCanvas) host).midlet.rms.save(level, Player.INITIAL_LIVES, Player.INITIAL_SCORE, Player.INITIAL_HEALTH);

        // Clear cache of `ResourceManager`
        ResourceManager.clearCache();

        try {
            // Tải hình ảnh
            bgImage = Image.createImage("/images/pickcharacter/BGnen.png");
            avatarImage = Image.createImage("/images/pickcharacter/avatarbig.png");
            nameImage = Image.createImage("/images/ingame/name.png");
            oldManNameImage = Image.createImage("/images/ingame/oldmanname.png");
            splinterAvatarImage = Image.createImage("/images/pickcharacter/avatarsplinter.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Bắt đầu ở chế độ chọn
        state = SELECT;

        // Lời dẫn theo màn chơi
        switch (level) {
            case 1:
                description = "Sau khi ph\u00e1t hi\u1ec7n April bi\u1ebft  m\u1ecdi th\u00f4ng  tin  v\u1ec1  Foot  Clan, ch\u00fang \u0111\u00e3  b\u1eaft  c\u00f3c v\u00e0 nh\u1ed1t c\u00f4 g\u00e1i trong m\u1ed9t t\u00f2a  nh\u00e0. \u0110\u1ed3ng  th\u1eddi  l\u00fac n\u00e0y,nh\u00f3m  ninja  x\u00e3  h\u1ed9i  \u0111en  \u0111\u00e3 \u0111\u1ed1t ch\u00e1y  th\u00e0nh  ph\u1ed1  New York. Ninja r\u00f9a  c\u1ea7n  nhanh ch\u00f3ng ra tay gi\u1ea3i c\u1ee9u  April  v\u00e0  tr\u1eeb gian di\u1ec7t \u00e1c.";
                break;
            case 2:
                description = "Ch\u00fac m\u1eebng c\u00e1c con \u0111\u00e3  c\u00f3  m\u1ed9t  s\u1ef1 kh\u1edfi \u0111\u1ea7u t\u1ed1t \u0111\u1eb9p. Nh\u01b0ng  c\u00e1c  con \u0111\u1eebng  v\u1ed9i m\u1eebng. B\u1ecdn Foot Clan v\u1eabn \u1ea9n  n\u00e1u  \u0111\u00e2u \u0111\u00e2y xung quanh th\u00e0nh ph\u1ed1  n\u00e0y,  r\u1ea5t  \u0111\u00f4ng. C\u00e1c con h\u00e3y ti\u1ebfp t\u1ee5c truy l\u00f9ng ch\u00fang, l\u1ea5y l\u1ea1i s\u1ef1 y\u00ean b\u00ecnh cho ng\u01b0\u1eddi d\u00e2n.";
                break;
            case 3:
                description = "N\u01a1i n\u01a1i v\u1eabn ng\u1eadp ch\u00ecm  trong l\u1eeda ch\u00e1y v\u00e0 b\u1ea1o lo\u1ea1n. B\u1eb1ng  s\u1ee9c m\u1ea1nh v\u00e0  l\u00f2ng  quy\u1ebft  t\u00e2m  c\u1ee7a  nh\u1eefng chi\u1ebfn binh Ninja R\u00f9a,  h\u00e3y  ti\u00eau di\u1ec7t  s\u1ef1  phi ngh\u0129a. Ch\u00ednh ngh\u0129a s\u1ebd chi\u1ebfn th\u1eafng t\u1ea5t c\u1ea3!";
                break;
            case 4:
                description = "Th\u1ea7y Splinter \u0111\u00e3 b\u1ecb l\u0169 ninja t\u00e1o t\u1ee3n b\u1eaft \u0111i. B\u1ed1n Ninja R\u00f9a v\u00f4 c\u00f9ngho\u1ea3ng h\u1ed1t v\u00e0 g\u1ea7n nh\u01b0 m\u1ea5t  ph\u01b0\u01a1ng h\u01b0\u1edbng. H\u00e3y  gi\u00fap Ninja R\u00f9a  b\u00ecnh t\u0129nh v\u00e0 t\u00ecm c\u00e1ch  gi\u1ea3i  c\u1ee9u Th\u1ea7y Splinter. \u0110i l\u00ean m\u1ed9t chi\u1ebfc \u00f4 t\u00f4, v\u01b0\u1ee3t qua nh\u1eefng ch\u01b0\u1edbng  ng\u1ea1i  v\u1eadt tr\u00ean \u0111\u01b0\u1eddng  \u0111\u1ec3  tho\u00e1t  kh\u1ecfi  con qu\u00e1i v\u1eadt m\u00e0u xanh \u0111u\u1ed5i theo ph\u00eda sau. \u0110\u00edch \u0111\u1ebfn ch\u00ednh l\u00e0  n\u01a1i giam gi\u1eef th\u1ea7y Splinter.";
                hint = "\u1ea4n ph\u00edm 7 \u0111\u1ec3 s\u1eeda ch\u1eefa,  \u1ea5n  ph\u00edm 5 \u0111\u1ec3 t\u0103ng t\u1ed1c sau khi \u0111\u00e3 \u0103n  Item t\u01b0\u01a1ng \u1ee9ng";
                break;
            case 5:
                description = "\u0110\u00e2y l\u00e0 c\u0103n c\u1ee9 c\u1ee7a nh\u00f3m x\u00e3 h\u1ed9i \u0111en Foot Clan. C\u0103n c\u1ee9 \u0111\u1ecba c\u1ee7a x\u00e3  h\u1ed9i \u0111en  Ninja,  n\u01a1i   c\u00f3  l\u00e3nh  ch\u00faa Lord Dregg. \u0110\u00e2y l\u00e0 khu  trang  b\u1ecb nhi\u1ec1u v\u0169 kh\u00ed t\u1ed1i  t\u00e2n nh\u1ea5t,  c\u00f9ng l\u1ef1c l\u01b0\u1ee3ng x\u00e3 h\u1ed9i  \u0111en  h\u00f9ng  m\u1ea1nh nh\u1ea5t. T\u00ecm c\u00e1ch c\u1ee9 th\u1ea7y Splienter, chi\u1ebfn \u0111\u1ea5u v\u00e0  ph\u00e1  h\u1ee7y c\u0103n c\u1ee9 c\u1ee7a ch\u00fang, ti\u00eau  di\u1ec7t  t\u1eadn g\u1ed1c b\u1ecdn x\u00e3 h\u1ed9i \u0111en  \u0111\u00e3  khu\u1ea5y  \u0111\u1ea3o  th\u1ebf gi\u1edbi trong su\u1ed1t th\u1eddi gian qua.";
                break;
        }

        // Lưu màn chơi
        this.level = level;

        // Tải bản lưu để kiểm tra trạng thái kích hoạt
        GameCanvas game = (GameCanvas) host;
        game.midlet.rms.load();

        // Kiểm tra xem trò chơi đã được kích hoạt chưa
        if (level >= 2 && game.midlet.rms.activated == 0) {
            state = LOCK_ASK;
        }
    }

    public final void startNewGame() {
        // Quay lại chế độ chọn
        state = SELECT;

        GameCanvas game = (GameCanvas) host;
        SaveStore rms = game.midlet.rms;
        try {
            // Mở lại `SaveStore`
            rms.open();

            // Tải dữ liệu
            rms.load();
            rms.activated = 1; // Đánh dấu đã kích hoạt
            rms.flush(); // Lưu trạng thái kích hoạt

            // Khôi phục dữ liệu nếu có
            if (rms.getData() != null) {
                rms.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSaveSlot() {
        // Quay lại chế độ chọn
        state = SELECT;

        GameCanvas game = (GameCanvas) host;
        game.midlet.rms.load(); // Tải nội dung lên `RMS`

        if (game.midlet.rms.slot == 2) {
            game.midlet.rms.setSlot(3); // Nếu `slot` hiện tại là `2`, chuyển sang `3`
        } else { // Ngược lại dùng `1`
            game.midlet.rms.setSlot(1);
        }
    }

    public final void resetState() {
        state = SELECT;
    }

    public final void loadAltSaveSlot() {
        // Quay lại chế độ chọn
        state = SELECT;

        GameCanvas game = (GameCanvas) host;
        game.midlet.rms.load(); // Tải nội dung lên `RMS`

        if (game.midlet.rms.slot == 1) {
            game.midlet.rms.setSlot(3); // Nếu `slot` hiện tại là `1`, chuyển sang `3`
        } else { // Ngược lại dùng `2`
            game.midlet.rms.setSlot(2);
        }
    }

    public final void clearDialog() {
        // Quay lại chế độ chọn
        state = SELECT;
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        // Tính số hàng và số cột của nền
        int rows = height / bgImage.getHeight() + 1;
        int cols = width / bgImage.getWidth() + 1;

        // Vẽ các tấm lát nền
        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < rows; j++) {
                g.drawImage(bgImage, i * bgImage.getWidth(), j * bgImage.getHeight(), 20);
            }
        }

        switch (state) {
            case SELECT:
                // Chỉ số của nhân vật đã chọn
                int strength = 0x1F; // Sức mạnh
                int stamina = 0x1F; // Thể lực
                int range = 0x1F; // Tầm đánh

                switch (selectedIndex) {
                    case 0:
                        strength = 2;
                        stamina = 2;
                        range = 3;
                        break;
                    case 1:
                        strength = 4;
                        stamina = 3;
                        range = 2;
                        break;
                    case 2:
                        strength = 3;
                        stamina = 4;
                        range = 2;
                        break;
                    case 3:
                        strength = 2;
                        stamina = 2;
                        range = 4;
                        break;
                }

                // Vẽ chữ
                TextRenderer.drawText(g, "Sức mạnh :  " + strength, 0xff000000, 0xffffffff, width - 100, 20);
                TextRenderer.drawText(g, "Thể lực :  " + stamina, 0xff000000, 0xffffffff, width - 100, 40);
                TextRenderer.drawText(g, "Tốc độ :  " + stamina, 0xff000000, 0xffffffff, width - 100, 60);
                TextRenderer.drawText(g, "Tầm đánh :  " + range, 0xff000000, 0xffffffff, width - 100, 80);

                // Vẽ danh sách nhân vật
                if (width == 240) {
                    int gap = (height - 50 - 176) / 3;

                    for (int i = 0; i < 4; i++) {
                        if (selectedIndex == i) {
                            g.drawRegion(avatarImage, i * 47, 0, 47, 44, 0, 15, 25 + (gap + 44) * i, 20);
                        } else {
                            g.drawRegion(avatarImage, i * 47, 44, 47, 44, 0, 15, 25 + (gap + 44) * i, 20);
                        }
                        g.drawRegion(nameImage, i * 66, 0, 66, 12, 0, 15, 25 + (gap + 44) * i + 44 + 5, 20);
                    }
                } else {
                    int gap = (width - 40 - 176) / 3;

                    for (int i = 0; i < 4; i++) {
                        if (selectedIndex == i) {
                            g.drawRegion(avatarImage, i * 47, 0, 47, 44, 0, 15 + (gap + 44) * i, 150, 20);
                        } else {
                            g.drawRegion(avatarImage, i * 47, 44, 47, 44, 0, 15 + (gap + 44) * i, 150, 20);
                        }
                        g.drawRegion(nameImage, i * 66, 0, 66, 12, 0, 15 + (gap + 44) * i,
                                150 + avatarImage.getHeight() / 2 + 5, 20);
                    }
                }
                break;
            case LETTER:
                // Vẽ hình Ninja Rùa
                g.drawRegion(avatarImage, selectedIndex * 47, 0, 47, 44, 0, 20, 30, 20);
                g.drawRegion(nameImage, selectedIndex * 66, 0, 66, 12, 0, 20, 82, 20);
                // Vẽ hình thầy Splinter
                g.drawImage(splinterAvatarImage, width - splinterAvatarImage.getWidth() - 20, 30, 20);
                g.drawImage(oldManNameImage, width - splinterAvatarImage.getWidth() - 10, 82, 20);

                if (width == 240) {
                    // Vẽ hộp thoại
                    TextRenderer.drawText(g, description, 0xff000000, 0xffffffff, 20, 100, 200);
                }
                if (width == 320) {
                    // Vẽ hộp thoại
                    TextRenderer.drawText(g, description, 0xff000000, 0xffffffff, 20, 100, 250);
                }
                break;
            case HINT:
                // Vẽ hình Ninja Rùa
                g.drawRegion(avatarImage, selectedIndex * 47, 0, 47, 44, 0, 20, 30, 20);
                g.drawRegion(nameImage, selectedIndex * 66, 0, 66, 12, 0, 20, 82, 20);
                // Vẽ hình thầy Splinter
                g.drawImage(splinterAvatarImage, width - splinterAvatarImage.getWidth() - 20, 30, 20);
                g.drawImage(oldManNameImage, width - splinterAvatarImage.getWidth() - 10, 82, 20);

                if (width == 240) {
                    // Vẽ hộp thoại
                    TextRenderer.drawText(g, hint, 0xff000000, 0xffffffff, 20, 100, 200);
                }
                if (width == 320) {
                    // Vẽ hộp thoại
                    TextRenderer.drawText(g, hint, 0xff000000, 0xffffffff, 20, 100, 250);
                }
                break;
            case LOCK_ASK:
                TextRenderer.drawText(g, "Có (4)", 0xff000000, 0xffffffff, 10, height - 20);
                TextRenderer.drawText(g, "Không (6)", 0xff000000, 0xffffffff, width - 60, height - 20);
                if (width == 240) {
                    TextRenderer.drawText(g, "Để chơi tiếp, bạn cần kích hoạt (15k). Bạn có đồng ý?", 0xff000000, 0xffffffff, 20, 100, 200);
                }
                if (width == 320) {
                    TextRenderer.drawText(g, "Để chơi tiếp, bạn cần kích hoạt (15k). Bạn có đồng ý?", 0xff000000, 0xffffffff, 20, 100, 250);
                }
                break;
            case EXPLORE_ASK:
                TextRenderer.drawText(g, "Có (4)", 0xff000000, 0xffffffff, 10, height - 20);
                TextRenderer.drawText(g, "Không (6)", 0xff000000, 0xffffffff, width - 60, height - 20);
                if (width == 240) {
                    TextRenderer.drawText(g, "Bạn có muốn khám phá nhân vật này? Kích hoạt nhân vật (5k)?", 0xff000000, 0xffffffff, 20, 100, 200);
                }
                if (width == 320) {
                    TextRenderer.drawText(g, "Bạn có muốn khám phá nhân vật này? Kích hoạt nhân vật (5k)?", 0xff000000, 0xffffffff, 20, 100, 250);
                }
                break;
            case NEW_LEVEL_ASK:
                TextRenderer.drawText(g, "Có (4)", 0xff000000, 0xffffffff, 10, height - 20);
                TextRenderer.drawText(g, "Không (6)", 0xff000000, 0xffffffff, width - 60, height - 20);
                if (width == 240) {
                    TextRenderer.drawText(g, "Bạn có muốn khám phá nhân vật này? Kích hoạt nhân vật (5k)?", 0xff000000, 0xffffffff, 20, 100, 200);
                }
                if (width == 320) {
                    TextRenderer.drawText(g, "Bạn có muốn khám phá nhân vật này? Kích hoạt nhân vật (5k)?", 0xff000000, 0xffffffff, 20, 100, 250);
                }
                break;
        }
    }

    public final void release() {
        // Bỏ tham chiếu để bộ thu gom rác giải phóng
        bgImage = null;
        avatarImage = null;
        nameImage = null;
        oldManNameImage = null;
        splinterAvatarImage = null;

        // Clear cache of `ResourceManager`
        ResourceManager.clearCache();
    }

    public final void onUpPressed() {
        if (state == SELECT) {
            selectedIndex--;

            if (selectedIndex < 0) {
                selectedIndex = 3;
            }
        }
    }

    public final void onDownPressed() {
        if (state == SELECT) {
            selectedIndex++;

            if (selectedIndex >= 4) {
                selectedIndex = 0;
            }
        }
    }

    public final void onRightPressed() {
        if (state == SELECT) {
            selectedIndex++;

            if (selectedIndex >= 4) {
                selectedIndex = 0;
            }
        }
    }

    public final void onLeftPressed() {
        if (state == SELECT) {
            selectedIndex--;

            if (selectedIndex < 0) {
                selectedIndex = 3;
            }
        }
    }

    public final void onFirePressed() {
        // Xử lý nút chọn theo giai đoạn hiện tại
        switch (state) {
            case SELECT:

                // Chuyển sang hộp thoại lời dẫn
                state = LETTER;

                // Kiểm tra nhân vật đã được kích hoạt chưa
                GameCanvas game = (GameCanvas) host;
                game.midlet.rms.load();
                int curSlot = game.midlet.rms.slot;

                if (curSlot == 0) {
                    if (selectedIndex == 2) {
                        state = NEW_LEVEL_ASK;
                    } else if (selectedIndex == 3) {
                        state = EXPLORE_ASK;
                    }
                }

                if (selectedIndex == 3 && curSlot == 1) {
                    state = EXPLORE_ASK;
                }

                if (selectedIndex == 2 && curSlot == 2) {
                    state = NEW_LEVEL_ASK;
                }

                break;
            case LETTER:
                // Nếu không có gợi ý, chỉ cần chạy màn hình
                if (hint == null) {
                    host.setScreen(new LoadingScreen(host, selectedIndex, level));
                } else {
                    // Đi đến giai đoạn gợi ý
                    state = HINT;
                }
                break;
            case HINT:
                host.setScreen(new LoadingScreen(host, selectedIndex, level));
                break;
        }

    }

    public final void onLeftSoftKey() {
        // Hiển thị hộp thoại dựa trên giai đoạn
        switch (state) {
            case LOCK_ASK:
                ((GameCanvas) host).dialogs.show(1, this);
                break;
            case EXPLORE_ASK:
                ((GameCanvas) host).dialogs.show(3, this);
                break;
            case NEW_LEVEL_ASK:
                ((GameCanvas) host).dialogs.show(2, this);
                break;
        }
    }

    public final void onRightSoftKey() {
        switch (state) {
            case LOCK_ASK:
                // Hiển thị màn hình chính
                host.setScreen(new MainMenuScreen(host));
                break;
            case EXPLORE_ASK:
                // Reset giai đoạn
                state = SELECT;
                break;
            case NEW_LEVEL_ASK:
                // Reset giai đoạn
                state = SELECT;
                break;
        }
    }

    public final void onKeyPressed(int keyCode) {
        // Kiểm tra giai đoạn hiện tại và xử lý phím tương ứng
        cmd:
        {
            switch (state) {
                case LOCK_ASK:
                    // Lựa chọn hộp thoại
                    switch (keyCode) {
                        case Canvas.KEY_NUM4: // Có
                            onLeftSoftKey();
                            break cmd;
                        case Canvas.KEY_NUM6: // Không
                            // Quay trở lại màn hình chính
                            host.setScreen(new MainMenuScreen(host));
                            break;
                    }
                    break;
                case EXPLORE_ASK:
                    // Lựa chọn hộp thoại
                    switch (keyCode) {
                        case Canvas.KEY_NUM4: // Có
                            onLeftSoftKey();
                            break cmd;
                        case Canvas.KEY_NUM6: // Không
                            // Reset giai đoạn
                            state = SELECT;
                            break;
                    }
                    break;
                case NEW_LEVEL_ASK:
                    // Lựa chọn hộp thoại
                    switch (keyCode) {
                        case Canvas.KEY_NUM4: // Có
                            onLeftSoftKey();
                            break cmd;
                        case Canvas.KEY_NUM6: // Không
                            // Reset giai đoạn
                            state = SELECT;
                            break;
                    }
                    break;
                default:
                    // Xử lý phím điều hướng
                    switch (keyCode) {
                        case Canvas.KEY_NUM2: // Đi lên
                            onUpPressed();
                            break cmd;
                        case Canvas.KEY_NUM4: // Sang trái
                            onLeftPressed();
                            break cmd;
                        case Canvas.KEY_NUM5: // Chọn
                            onFirePressed();
                            break cmd;
                        case Canvas.KEY_NUM6: // Sang phải
                            onRightPressed();
                            break cmd;
                        case Canvas.KEY_NUM8: // Xuống hàng
                            onDownPressed();
                            break cmd;
                    }
                    break;
            }
        }
    }

    public final void onUpReleased() {
        // Không làm gì cả

    }

    public final void onDownReleased() {
        // Không làm gì cả

    }

    public final void onLeftReleased() {
        // Không làm gì cả

    }

    public final void onRightReleased() {
        // Không làm gì cả

    }

    public final void onFireReleased() {
        // Không làm gì cả

    }

    public final void onKeyReleased(int keyCode) {
        // Không làm gì cả

    }

}
