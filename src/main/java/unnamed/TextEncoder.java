package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text for the bitmap-font style of drawing: each character is stored as one byte, its index in
 * CHARACTERS (the letters the canvases use, Vietnamese ones included). A character not in the
 * table is stored as '?'.
 */
public final class TextEncoder {

    private static final String CHARACTERS = "? ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.,:!-"
            + "ÀÁÂÃÈÉÊÌÍÒÓÔÕÙÚÝĂĐƠƯẠẢẤẦẨẪẬẮẰẲẴẶẸẺẼẾỀỂỄỆỈỊỌỎỐỒỔỖỘỚỜỞỠỢỤỦỨỪỬỮỰỲỴỶỸ"
            + "àáâãèéêìíòóôõùúýăđơưạảấầẩẫậắằẳẵặẹẻẽếềểễệỉịọỏốồổỗộớờởỡợụủứừửữựỳỵỷỹ";

    /**
     * Writes one byte a character of the text into the buffer.
     */
    public static void encode(String text, byte[] buffer) {
        for (int i = 0; i < text.length(); i++) {
            buffer[i] = (byte) Math.max(0, CHARACTERS.indexOf(text.charAt(i)));
        }
    }

    /**
     * Draws the bytes centred on x. Style 10 marks the selected row, 2 the title, 1 the others.
     */
    public static void draw(Graphics g, byte[] bytes, int offset, int length, byte font, int style, int x, int y) {
        String text = decode(bytes, offset, length);
        drawLeft(g, bytes, offset, length, font, style, x - Font.getDefaultFont().stringWidth(text) / 2, y);
    }

    /**
     * Draws the bytes from x.
     */
    public static void drawLeft(Graphics g, byte[] bytes, int offset, int length, byte font, int style, int x, int y) {
        g.setFont(Font.getDefaultFont());
        g.setColor(style == 10 ? 0xFFE100 : style == 2 ? 0xFF8000 : 0xFFFFFF);
        g.drawString(decode(bytes, offset, length), x, y, Graphics.TOP | Graphics.LEFT);
    }

    private static String decode(byte[] bytes, int offset, int length) {
        StringBuffer text = new StringBuffer();
        for (int i = offset; i < offset + length; i++) {
            text.append(CHARACTERS.charAt(bytes[i] & 0xFF));
        }
        return text.toString();
    }
}
