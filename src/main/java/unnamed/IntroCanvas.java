package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the introduction screen.
 */
public final class IntroCanvas extends Canvas implements Runnable {

	// background and text colours (red, green, blue)
	private int[] backgroundColor = { 0, 0, 0 };
	private int[] textColor = { 255, 255, 255 };
	private Font font = Font.getDefaultFont();
	private Timer timer = new Timer();

	protected final void paint(Graphics g) {

		// Screens at least 200 px wide draw the title through TextEncoder; narrower ones use the
		// system font.
		if (this.getWidth() >= 200) {

			// Set the background color.
			g.setColor(backgroundColor[0], backgroundColor[1], backgroundColor[2]);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			// Initialize array for encode string to byte.
			byte[] byteName = new byte[10];

			// Encode Vietnamese String.
			TextEncoder.encode("Giới Thiệu", byteName);
			// The 10 bytes match the 10 characters of the encoded title.
			TextEncoder.drawLeft(g, byteName, 0, 10, (byte) 0, 2,
											 this.getWidth() / 2 - 30,
											 this.getHeight() / 3);

		} else {

			// Set the background color.
			g.setColor(backgroundColor[0], backgroundColor[1], backgroundColor[2]);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setFont(font);
			// Set the text color.
			g.setColor(textColor[0], textColor[1], textColor[2]);
			g.drawString("Giới thiệu",
					(this.getWidth() - font.stringWidth("Giới thiệu")) / 2,
					this.getHeight() / 3, 0);
		}

		timer.cancel();
		Runtime.getRuntime().gc();

	}


	public final void run() {
	}


}
