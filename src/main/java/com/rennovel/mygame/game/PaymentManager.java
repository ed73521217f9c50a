package com.rennovel.mygame.game;

import billing.SmsBilling;

/**
 * Các lần mua: 1 kích hoạt trò chơi, 2 và 3 mở nhân vật thứ ba và thứ tư, 4 thêm 10 mạng, 5 thêm
 * 10 skill. Hỏi dịch vụ thanh toán, rồi báo lại cho màn hình đã hỏi.
 */
public final class PaymentManager {

    private GameCanvas canvas;

    public PaymentManager(GameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Hộp thoại mua của màn chọn nhân vật (1, 2, 3).
     */
    public void show(int id, CharacterSelectScreen screen) {
        if (!SmsBilling.isPaid(id)) {
            if (id == 1) {
                // Chưa kích hoạt: quay lại menu chính như khi chọn "Không"
                canvas.setScreen(new MainMenuScreen(canvas));
            } else {
                screen.clearDialog();
            }
        } else if (id == 1) {
            screen.startNewGame();
        } else if (id == 2) {
            screen.loadSaveSlot();
        } else {
            screen.loadAltSaveSlot();
        }
    }

    /**
     * Lời mời mua trong lúc chơi (4, 5).
     */
    public void requestPurchase(int id, GameScreen screen) {
        if (!SmsBilling.isPaid(id)) {
            screen.resetState();
        } else if (id == 4) {
            screen.restartStage();
        } else {
            screen.buyExtraSkills();
        }
    }
}
