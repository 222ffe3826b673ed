/*
 * Breaks text into display lines that fit a pixel width, measured with the font held by Display2.
 * wrapText splits the text into paragraphs at each character 255, then wrapLines fills each line
 * greedily, word by word. A word ends at the font's space character, found through
 * translateString, and keeps its trailing space on the line.
 */
package dormerix.text;

import java.util.Vector;

public final class TextWrapper {
    public TextWrapper() {}

    public static Vector wrapText(String text, String separator) {
        return wrapText(text, separator, Display2.width, 0);
    }

    public static Vector wrapText(String text, String separator, int maxWidth) {
        return wrapText(text, separator, maxWidth, 0);
    }

    public static Vector wrapText(String text, String separator, int maxWidth, int j) {
        int start = 0;
        Vector paragraphs = new Vector();
        Display2.font.translateString(separator);
        int breakIndex;
        //Split the text at every character 255
        while ((breakIndex = text.indexOf(255, start)) != -1)  {
            paragraphs.addElement(text.substring(start, breakIndex));
            start = breakIndex + 1;
        }
        // Keeps the text after the last 255 as a final paragraph; a trailing 255 adds no empty
        // paragraph.
        if (start < text.length()) {
            paragraphs.addElement(text.substring(start, text.length()));
        }
        // Empty text still yields one empty paragraph, so wrapLines always gets at least one.
        if (paragraphs.size() == 0) {
            paragraphs.addElement(text);
        }
        return wrapLines(paragraphs, maxWidth, j);
    }

    private static Vector wrapLines(Vector paragraphs, int maxWidth, int j) {
        Vector lines = new Vector();
        int l = 0;
        String space = " ";
        space = Display2.font.translateString(space);
        while (l < paragraphs.size())  {
            String paragraph = (String)paragraphs.elementAt(l);
            int start = 0;
            String line = new String();
            do {
                int spaceIndex;
                if ((spaceIndex = paragraph.indexOf(space, start)) == -1)  {
                    // No space is left, so the rest is the last word. If the line plus this word
                    // reaches maxWidth, they are emitted as two lines, so a word wider than
                    // maxWidth stands alone, unbroken.
                    if (measureText(new StringBuffer().append(line).append(paragraph.substring(start)).toString(), j) >= maxWidth)  {
                        if (line.length() > 0)  {
                            lines.addElement(line);
                        }
                        lines.addElement(paragraph.substring(start));
                    } else  {
                        lines.addElement(new StringBuffer().append(line).append(paragraph.substring(start)).toString());
                    }
                    // Each paragraph ends here, having added at least one line.
                    l++;
                    break;
                }
                // The next word, with its trailing space, is tested against maxWidth. On overflow
                // the current line is emitted and the word starts a new one.
                if (measureText(new StringBuffer().append(line).append(paragraph.substring(start, spaceIndex + 1)).toString(), j) >= maxWidth)  {
                    if (line.length() > 0)  {
                        lines.addElement(line);
                    }
                    line = paragraph.substring(start, spaceIndex + 1);
                } else  {
                    line = new StringBuffer().append(line).append(paragraph.substring(start, spaceIndex + 1)).toString();
                }
                start = spaceIndex + 1;
            } while (true);
        }

        return lines;
    }

    private static int measureText(String s, int i) {
        return (int)Display2.font.measureWidth(s);
    }

    public static void drawText(String text, int x, int y, int anchor, int l) {
        Display2.font.drawText(text, x, y, anchor);
    }

}
