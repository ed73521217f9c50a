/*
 * Draws a four-row main menu in one of two label sets, moves a highlight with mapped keys, and
 * records the text of incoming wireless messages. paint picks a layout by screen width: wider than
 * 160 pixels it draws a background image and byte-encoded labels through TextEncoder, otherwise a
 * dotted yellow frame and plain drawString labels. keyPressed maps the raw key through KeyMapper,
 * updates selectedIndex and scrollOffset or toggles the language, then repaints. currentItems is
 * assigned only inside paint, so moveUp and moveDown need a paint to have run first.
 * notifyIncomingMessage stores the payload in message, which paint shows only while inMenu is
 * false.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

/**
 * A canvas displaying the main menu.
 */
public final class MainMenuCanvas extends Canvas implements
														MessageListener {
	/**
	 * When false, paint skips the menu and draws only the message text.
	 */
	private boolean inMenu = true;    // flag for main menu

	/**
	 * Rows scrollOffset to scrollOffset + 3 are drawn, so scrollOffset must stay between 0 and
	 * currentItems.length - 4; with four items it stays 0.
	 */
	private int selectedIndex = 0; // currently selected menu item
	private int language = 1; // 0 = English, 1 = Vietnamese

	// offset for scrolling
	private int scrollOffset = 0;
	/**
	 * Null until the first paint, which points it at one of the two arrays below according to
	 * language.
	 */
	private String[] currentItems; // menu items 
	/**
	 * Index 2 names the other language because activating that item toggles language.
	 */
	private String[] vietnameseItems = new String[] { "BẮT ĐẦU", "TẮT ÂM THANH", "ENGLISH",
			"THOÁT"
												};
	private String[] englishItems = new String[] { "START GAME", "SOUND ON", "TIẾNG VIỆT",
			"EXIT"
												 };
	private Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	private Font menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	
	private String message = "no Message";
	/**
	 * One byte per character, reallocated for each drawn label.
	 */
	private byte[] encodedBuffer;
	private int textStyle;

	// image to show back ground
	private Image menuImage = null;

	
	/**
	 * Method to paint
	 */
	protected final void paint(Graphics g) {

		g.setColor(0, 0, 0);

		g.fillRect(0, 0, getWidth(), getHeight());

		// Clamped to 240x320, the size of the image region copied in the wide layout.
		int drawImageWidth = getWidth();
		int drawImageHeight = getHeight();

		// Set max draw image.
		if (drawImageWidth > 240) {
			drawImageWidth = 240;
		}
		if (drawImageHeight > 320) {
			drawImageHeight = 320;
		}

		if (inMenu) {

			if (getWidth() > 160) {
				if (menuImage == null) {
					try {
						// Loaded once and cached; if loading fails the field stays null and the
						// load is retried on the next paint.
						menuImage = Image.createImage("/menu.png");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The source window is centred in the image and the destination centred on screen;
				// for a 320x240 screen the source starts at (0, 40) and is drawn at (40, 0).
				g.drawRegion(menuImage, (240 - drawImageWidth) / 2,
							(320 - drawImageHeight) / 2, drawImageWidth,
							drawImageHeight, 0,
							Math.abs(getWidth() - Math.min(getWidth(), 240)) / 2,
							Math.abs(getHeight() - Math.min(getHeight(), 320)) / 2,
							0);

				final int lineheight = 20;

				// position of the first text in the middle
				int y = (getHeight() - // center of screen
								 titleFont.getHeight() * 3) / 2;

				// choose the section of language menu set
				if(language == 0) {
					currentItems = englishItems;
				} else {
					currentItems = vietnameseItems;
				}
				// draw
				g.setFont(menuFont);

				// Each row is 20 pixels below the previous one, starting 6 pixels above y, and the
				// selected row uses style 10 instead of 1.
				for (int i = scrollOffset; i < scrollOffset + 4; i++) {

					if (selectedIndex == i) {
						textStyle = 10;
					} else {
						textStyle = 1;
					}
					encodedBuffer = new byte[currentItems[i].length()];
					TextEncoder.encode(currentItems[i], encodedBuffer);

					TextEncoder.draw(g, encodedBuffer, 0, currentItems[i].length(),
												 (byte) 0, textStyle,
												 getWidth() / 2,
												 y - 6 + (i - scrollOffset) *
												 lineheight);

				}
				// free memory
				Runtime.getRuntime().gc();
			} else {
				// Integer scaling, so a 28-pixel font gives 28 * 57 / 56 = 28.
				final int lineheight = titleFont.getHeight() * 57 / 56;

				int x = getWidth() / 2;
				// position of the first text in the middle
				int y = (getHeight() - // center of screen
								 (titleFont.getHeight() << 2)) / 2;

				g.setColor(0xffffff);               
				g.setColor(255, 225, 0); // Yellow

				// dotted frame: top and bottom edges
				for(int i = 1; i <= getWidth() / 4 + 1; i++) {
					for(int j = 1; j <= 2; j++) {
						if(j == 1 || (i % 2) == 0) {
							g.fillRect(i * 3 - 1 + getWidth() / 8,
									j * 3 + (getHeight() - 7 * titleFont.getHeight()) / 2 - 4, 2, 2);
						}
						if(j == 2 || (i % 2) == 0) {
							g.fillRect(i * 3 - 1 + getWidth() / 8,
									j * 3 + (getHeight() + 7 * titleFont.getHeight()) / 2 - 4, 2, 2);
						}
					}
				}

				// dotted frame: left and right edges
				for(int i = 1; i <= 2; i++) {
					// About 7 * fontHeight / 3 dots at 3-pixel spacing cover the same seven font
					// heights as the top and bottom edges.
					for(int j = 1; j <= 7 * titleFont.getHeight() / 3 + 1; j++) {
						if(i == 1 || (j % 2) == 0) {
							g.fillRect(i * 3 - 1 + getWidth() / 8,
									j * 3 + (getHeight() - 7 * titleFont.getHeight()) / 2 - 4, 2, 2);
						}
						if(i == 2 || (j % 2) == 0) {
							g.fillRect(i * 3 - 1 + getWidth() / 4 * 3 + getWidth() / 8 - 6 + 3,
									j * 3 + (getHeight() - 7 * titleFont.getHeight()) / 2 - 4, 2, 2);
						}
					}
				}

				if(language == 0) {
					currentItems = englishItems;                    
				} else {
					currentItems = vietnameseItems;
				} 

				g.setFont(menuFont);
				for (int i = scrollOffset; i < scrollOffset + 4; i++) {
					if (selectedIndex == i) {
						// Set the color of selected item.

						g.setColor(0xffffff);
						textStyle = 0;} else { 
							// Set the color of not selected item.

							g.setColor(0xff0000);
							textStyle = -1;}

					// only drawn on screens at most 160 pixels wide
					if(getWidth() <= 160) {
						g.drawString(currentItems[i], x - menuFont.stringWidth
												 (currentItems[i]) / 2,
												 y + (i - scrollOffset) * lineheight, 0);
					}

				}
			}
		} else {

			g.setColor(255, 255, 255);      
			g.drawString(message, getWidth() / 29, getHeight() / 2, 0);
		}

	}


	/**
	 * keyboard interaction handling
	 */
	protected final void keyPressed(int code) {
		// Codes KeyMapper maps to none of the listed actions return without a repaint.
		int gameAction = KeyMapper.getInstance().mapKey(code);

		switch (gameAction) {
			case 202:
			case 221:
				moveUp();
				break;
			case 208:
			case 222:
				moveDown();
				break; 
			case -203:
			case 205:
			case 225:
				activateItem();
				break;
			// These actions change nothing but still reach repaint.
			case -202:
			case -201:
			case 223:
			case 224:
				break;
			default:
				return;
		}

		repaint();
	}


	/**
	 * Move up to next menu item.
	 */
	private void moveUp() {
		if (selectedIndex > 0) {
			if (scrollOffset == selectedIndex) {
				scrollOffset--;
			}
			selectedIndex--;
		} else {
			// Wrapping to the last item sets scrollOffset so the last four rows are visible.
			selectedIndex = currentItems.length - 1;
			scrollOffset = currentItems.length - 4;
		}
	}


	/**
	 * Move down to next menu item.
	 */
	private void moveDown() {
		if (selectedIndex < currentItems.length - 1) {
			if (selectedIndex == scrollOffset + 4) {
				scrollOffset++;
			}
			selectedIndex++;
		} else {
			// Moving past the last item wraps to the top of the list.
			selectedIndex = 0;
			scrollOffset = 0;
		}
	}


	/**
	 * Activate selected menu item.
	 */
	private void activateItem() {
		if (inMenu) {
			switch (selectedIndex) {
				// bắt đầu              
				case 0: 
					break;
				case 1: 
					break;
				case 2: 
					// The next paint reads language to switch currentItems to the other array.
					if(language == 0) {
						// switch to Vietnamese
						language = 1;
					} else {
						language = 0;
					}

					break;
				// thoát game
				case 3:       
					break;
				case 4:       
					break;
				case 5:       
					break;
				case 6:       
					break;
				case 7:       
					break;
			}
		}
	}


	public final void notifyIncomingMessage(MessageConnection conn) {
		Message msg = null;
		try {
			// On an exception the error text becomes the message and msg stays null, so neither
			// payload branch below runs.
			msg = conn.receive();

		} catch (Exception e) {
			message = e.toString();
		}

		// check message
		if (msg instanceof TextMessage) {
			message = ((TextMessage) msg).getPayloadText();
		} else if (msg instanceof BinaryMessage) {
			byte[] data = ((BinaryMessage) msg).getPayloadData();
			// Decoded with the platform default character set.
			message = new String(data);
		}

	}

}
