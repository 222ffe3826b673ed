package dormerix.text;

import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.system.ResourceLoader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Loads a text font description and one page image, then draws strings by cutting glyph regions
 * out of that image. Glyphs are looked up by vector index, so a character code c draws the c-th
 * glyph read from the file.
 */
public final class BitmapFont {

    private Vector glyphs; //all of the glyph definitions found in the font 

    private int lineHeight; //how tall the font is

    private int scaleW; //width of the image
    private int scaleH; //height of the image

    private String pageFile; //filename for font image

    private GameImage pageTexture; //texture for the font

    private float scale; //used to scale the font being drawn.


    public BitmapFont() {
        glyphs = new Vector();
        lineHeight = 0;
        scaleW = 0;
        scaleH = 0;
        pageTexture = null;
        scale = 1.0f;
    }


    public final int loadFont(String filename) {

        StringBuffer stringbuffer;
        InputStream inputstream = null;
        StringBuffer line;
        Vector lines = new Vector();
        try {

            //Attempt to load the file, falling back to the default stream
            inputstream = ResourceLoader.open(filename);
            if (inputstream == null) {
                inputstream = ResourceLoader.openDefault();
                if (inputstream == null) {
                    return 0;
                }
            }

            stringbuffer = new StringBuffer();
            int n = 0;
            
            //Get each character from the file and store it in the StringBuffer
            while ((n = inputstream.read()) != -1) {
                // Each byte becomes one char, so the file is read as single-byte text.
                stringbuffer.append((char) n);
            }

            //Read lines from the stringbuffer and add each line to the vector
            line = new StringBuffer();
            int i = 0;
            char c;
            for (int l = stringbuffer.length(); i < l; ) {
                // "\r\n" counts as one break, and a lone '\r' or '\n' also ends a line. Empty
                // lines are kept, so line positions stay fixed.
                if ((c = stringbuffer.charAt(i)) == '\r' || c == '\n') {
                    lines.addElement(line.toString());
                    line.delete(0, stringbuffer.length());
                    if (c == '\r' && i + 1 < l && stringbuffer.charAt(i + 1) == '\n') {
                        i++;
                    }
                } else {
                    line.append(c);
                }
                i++;
            }
            
            //Add the last line to the vector
            if (line.length() > 0) {
                lines.addElement(line.toString());
                line.delete(0, stringbuffer.length());
            }

        } catch (IOException e) {
            System.out.println("Error1 FONT reading");
            e.printStackTrace();
            return 0;
        } finally {
            // Runs on every exit from the try, including the early return when no stream opens.
            ResourceLoader.reset();
        }

        //Line 0 must be present and not empty
        if (lines.size() == 0 || ((String) lines.elementAt(0)).length() == 0) {
            System.out.println("Error2 FONT reading");
            return 0;
        }

        String commonLine = (String) lines.elementAt(1);
        //Parse line 1 to determine the line height
        //Get index of "=" and then get substring behind the equal sign
        int index = 0;
        if ((index = commonLine.indexOf("=")) >= 0) {
            commonLine = commonLine.substring(index + 1);
            index = commonLine.indexOf(" ");
            lineHeight = Integer.parseInt(commonLine.substring(0, index));
        }
        //The second value is parsed but not used
        if ((index = commonLine.indexOf("=")) >= 0) {
            commonLine = commonLine.substring(index + 1);
            index = commonLine.indexOf(" ");
            Integer.parseInt(commonLine.substring(0, index));
        }
        
        if ((index = commonLine.indexOf("=")) >= 0) {
            commonLine = commonLine.substring(index + 1);
            index = commonLine.indexOf(" ");
            scaleW = Integer.parseInt(commonLine.substring(0, index));
        }
        
        if ((index = commonLine.indexOf("=")) >= 0) {
            commonLine = commonLine.substring(index + 1);
            index = commonLine.indexOf(" ");
            scaleH = Integer.parseInt(commonLine.substring(0, index));
        }

        //Get name of image file (located in line 2)
        String line2 = (String) lines.elementAt(2);
        String s2 = null;
        if ((index = line2.indexOf("file=")) >= 0) {
            // The offset of 6 skips `file="`, so `file="font.png"` yields font.png once the
            // closing quote is cut.
            s2 = line2.substring(index + 6);
            if ((index = s2.indexOf('"')) >= 0) {
                s2 = s2.substring(0, index);
            }
        }
        pageFile = s2;

        //Parse Line 3
        //Get index of "=" then read the glyph count behind it
        index = 0;
        s2 = (String) lines.elementAt(3);
        int size = 0;
        if ((index = s2.indexOf("=")) >= 0) {
            s2 = s2.substring(index + 1);
            size = Integer.parseInt(s2);
        }

        //Lines 4 and on should contain all of the glyphs for the font
        for (int m = 4; m < size + 4; m++) {
            int id = -1;
            int x = -1;
            int y = -1;
            int width = -1;
            int height = -1;
            int xoffset = 0;
            int yoffset = 0;

            String glyphLine = (String) lines.elementAt(m);

            if ((index = glyphLine.indexOf("=")) >= 0) {
                glyphLine = glyphLine.substring(index + 1);
                index = glyphLine.indexOf(" ");
                id = Integer.parseInt(glyphLine.substring(0, index));
            }

            if ((index = glyphLine.indexOf("=")) >= 0) {
                glyphLine = glyphLine.substring(index + 1);
                index = glyphLine.indexOf(" ");
                x = Integer.parseInt(glyphLine.substring(0, index));
            }

            if ((index = glyphLine.indexOf("=")) >= 0) {
                glyphLine = glyphLine.substring(index + 1);
                index = glyphLine.indexOf(" ");
                y = Integer.parseInt(glyphLine.substring(0, index));
            }

            if ((index = glyphLine.indexOf("=")) >= 0) {
                glyphLine = glyphLine.substring(index + 1);
                index = glyphLine.indexOf(" ");
                width = Integer.parseInt(glyphLine.substring(0, index));
            }

            if ((index = glyphLine.indexOf("=")) >= 0) {
                glyphLine = glyphLine.substring(index + 1);
                index = glyphLine.indexOf(" ");
                height = Integer.parseInt(glyphLine.substring(0, index));
            }

            if ((index = glyphLine.indexOf("=")) >= 0) {
                glyphLine = glyphLine.substring(index + 1);
                index = glyphLine.indexOf(" ");
                xoffset = Integer.parseInt(glyphLine.substring(0, index));
            }

            if ((index = glyphLine.indexOf("=")) >= 0) {
                glyphLine = glyphLine.substring(index + 1);
                index = glyphLine.indexOf(" ");
                yoffset = Integer.parseInt(glyphLine.substring(0, index));
            }

            //Use the parsed data to create a glyph with its corresponding data
            Glyph glyph = new Glyph();
            glyph.id = id;
            glyph.x = x;
            glyph.y = y;
            // The stored width is one more than the file value, for example 7 becomes 8. Drawing
            // and measuring both use the stored width.
            glyph.width = width + 1;
            glyph.height = height;
            glyph.xOffset = xoffset;
            glyph.yOffset = yoffset;

            //Add the newly created glyph to the vector
            glyphs.addElement(glyph);
        }

        
        //Attempt to load image with filename stored in pageFile
        pageTexture = ImageLoader.load("/" + pageFile);
        if (pageTexture == null) {
            return 0;
        }
        
        //Narrow the space glyph and give it a gap of a third of the line height
        if ((index = indexOfId(32)) >= 0) {
            //Make the width one pixel
            ((Glyph) glyphs.elementAt(index)).width = 1;
            //Set the x offset to a third of the line height
            ((Glyph) glyphs.elementAt(index)).xOffset = (lineHeight / 3);
        }

        //Everything worked fine!
        return 1;
    }
    
    private int indexOfId(int id)  {
        for (int j = 0; j < glyphs.size(); j++) {
            if ( ((Glyph) glyphs.elementAt(j)).id == id) {
                return j;
            }
        }
        
        return -1;
    }

    public final void drawText(String s, int anchorX, int anchorY, int flags) {
        float x = anchorX;
        float y = anchorY;
        if ((flags & Graphics.HCENTER) != 0) {
            x -= measureWidth(s) / 2.0F;
        } else if ((flags & Graphics.RIGHT) != 0) {
            x -= measureWidth(s);
        }
        if ((flags & Graphics.VCENTER) != 0) {
            y -= getScaledLineHeight() / 2.0F;
        } else if ((flags & Graphics.BOTTOM) != 0) {
            y -= getScaledLineHeight();
        }

        int k = 0;
        for (int l = s.length(); k < l; k++) {
            char c;

            // Characters past the last glyph are skipped and add no advance.
            if ((c = s.charAt(k)) < 0 || c >= glyphs.size()) {
                continue;
            }


            Glyph glyph = (Glyph) glyphs.elementAt(c);

            // The first character ignores its xOffset for both position and advance, while
            // measureWidth adds the offset for every character. For example, a first glyph with
            // offset 2 at scale 1 measures 2 pixels wider than it draws.
            float glyphX = k == 0 ? x : (x + (glyph.xOffset * scale));
            float glyphY;

            glyphY = y + (glyph.yOffset * scale);

            // The position is truncated to whole pixels. The image region itself is not scaled.
            Graphics2.drawRegion(pageTexture, glyph.x, glyph.y, glyph.width, glyph.height, 0, (int) glyphX, (int) glyphY, 0);
            x = k == 0 ? (x + (glyph.width * scale)) 
                        : (x + ((glyph.width + glyph.xOffset) * scale));
        }

    }

    public final int getLineHeight() {
        return lineHeight;
    }

    /**
     * This is the same third of the line height that is used as the space gap.
     */
    public final int getBaseline() {
        return lineHeight / 3;
    }

    public final float measureWidth(String s) {

        float width = 0.0F;
        int i = 0;
        for (int j = s.length(); i < j; i++) {
            char c;
            if ((c = s.charAt(i)) < 0 || c >= glyphs.size()) {
                continue;
            }

            Glyph glyph = (Glyph) glyphs.elementAt(c);

            // Each glyph advances (width + xOffset) * scale.
            width += ((glyph.width + glyph.xOffset) * scale);
        }

        return width;
    }

    public final float getScaledLineHeight() {
        return scale * lineHeight;
    }



    public final char idToChar(int id) {
        return (char) indexOfId(id);
    }

    /**
     * Maps each char from an id to a glyph index, so the result can be passed straight to drawText
     * and measureWidth.
     */
    public final String translateString(String s) {
        String result = "";
        for (int i = 0; i < s.length(); i++) {
            result = result + idToChar(s.charAt(i));
        }
        return result;
    }

}
