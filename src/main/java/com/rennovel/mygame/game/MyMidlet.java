package com.rennovel.mygame.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.FlashScreen;

public class MyMidlet extends MIDlet {

    /**
     * Màn hình flash
     */
    public static FlashScreen rennovelFlash;

    /**
     * Biến thuộc về lớp hiển thị
     */
    public Display display;
    
    /**
     * Canvas chính của trò chơi
     */
    public GameCanvas gameCanvas;

    /**
     * Kho lưu trữ dữ liệu của trò chơi
     */
    public SaveStore rms;

    /**
     * Phương thức startApp()
     * Tải dữ liệu đã lưu và hiển thị `GameCanvas`; khi tiếp tục chỉ hiển thị lại canvas
     */
    public void startApp() {
        // Tiếp tục sau pauseApp: giữ kho và canvas đang chạy
        if (gameCanvas != null)
        {
            display.setCurrent(gameCanvas);
            return;
        }

        try
        {
            // Khởi tạo `SaveStore`
            rms = new SaveStore("Ninjarua");
            
            try
            {
                // Mở `SaveStore`
                rms.open();
                
                // Tải dữ liệu
                rms.load();

                // Khôi phục dữ liệu nếu có
                if (rms.getData() != null)
                {
                    rms.restore();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Lấy màn hình hiển thị và thiết lập nó để hiển thị `GameCanvas`
            display = Display.getDisplay(this);
            gameCanvas = new GameCanvas(this);
            display.setCurrent(gameCanvas);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Phương thức pauseApp()
     * Mặc định, không làm gì cả
     */
    public void pauseApp() {

    }
    
    /**
     * Phương thức destroyApp()
     * Được gọi khi ứng dụng đang bị đóng
     *
     * @param unconditional Boolean
     */
    public void destroyApp(boolean unconditional) {
        // Đóng `SaveStore`
        rms.close();

        // Báo cho hệ thống rằng MIDlet đã kết thúc
        notifyDestroyed();
    }

}
