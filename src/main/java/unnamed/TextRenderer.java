package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws outlined text in the device font: the outline colour one pixel around the letters, then
 * the fill colour on top. Colours are 0xAARRGGBB; the alpha byte is ignored.
 */
public final class TextRenderer {

    public static void drawText(Graphics g, String text, int outlineColor, int fillColor, int x, int y) {
        g.setFont(Font.getDefaultFont());
        g.setColor(outlineColor);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                g.drawString(text, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setColor(fillColor);
        g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the text in lines no wider than maxWidth, breaking at spaces and at "\n".
     */
    public static void drawText(Graphics g, String text, int outlineColor, int fillColor, int x, int y, int maxWidth) {
        String[] lines = wrap(text, Font.getDefaultFont(), maxWidth);
        for (int i = 0; i < lines.length; i++) {
            drawText(g, lines[i], outlineColor, fillColor, x, y + i * Font.getDefaultFont().getHeight());
        }
    }

    /**
     * Splits the text into the lines drawText draws. A word wider than maxWidth keeps a line of
     * its own.
     */
    public static String[] wrap(String text, Font font, int maxWidth) {
        java.util.Vector lines = new java.util.Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start <= text.length()) {
            int space = text.indexOf(' ', start);
            int newline = text.indexOf('\n', start);
            int end = text.length();
            if (space >= 0) {
                end = space;
            }
            if (newline >= 0 && newline < end) {
                end = newline;
            }
            String word = text.substring(start, end);
            if (line.length() > 0 && font.stringWidth(line + " " + word) > maxWidth) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            if (end == newline || end == text.length()) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
