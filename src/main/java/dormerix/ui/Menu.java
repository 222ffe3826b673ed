/*
 * Menu is a screen with a vertical list of text items, laid out on every call from the current
 * images, font and item count. The list fits below the logo and title and is centred in the space
 * left above the bottom 40 px. Up/down move a selection that wraps around. A touch pressed and
 * released on the same item activates it through handleKey(1000 + index).
 */
package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.system.ImageAssets;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;
import dormerix.text.TouchEvent;

public class Menu extends ScreenManager {
    protected int selectedIndex = 0;
    private Vector items = new Vector();
    private int pressedItem = -1;

    public void addItem(String s) {
        items.addElement(s);
    }

    public void clearItems() {
        items.removeAllElements();
    }

    private int titleHeight() {
        return title != null && title.length() > 0 ? Display2.font.getLineHeight() + 4 : 0;
    }

    // items sit between the logo (or top bar) and the soft keys
    private int top() {
        GameImage img = ImageAssets.gameLogo != null ? ImageAssets.gameLogo : ImageAssets.topBar;
        // Without either image, 30 px is assumed for the header.
        return (img != null ? img.getHeight() : 30) + 4 + titleHeight();
    }

    private int itemHeight() {
        GameImage img = ImageAssets.menuButtonGray;
        return img != null ? img.getHeight() : Display2.font.getLineHeight() + 8;
    }

    private int pitch() {
        int n = Math.max(1, items.size());
        // The pitch is the item height plus 6, shrunk to fit all the items and never below 1. For
        // example, height 800, top 134, item height 60 and 5 items give min(66, 626 / 5 = 125) =
        // 66.
        return Math.max(1, Math.min(itemHeight() + 6, (Display2.height - 40 - top()) / n));
    }

    private int itemY(int i) {
        // In that example, free = 800 − 40 − 134 − 330 = 296, so item 0 sits 148 px below top, at
        // 282. When free is negative, the list starts right at top.
        int free = Display2.height - 40 - top() - items.size() * pitch();
        return top() + Math.max(0, free / 2) + i * pitch();
    }

    private int itemAt(int px, int py) {
        GameImage img = ImageAssets.menuButtonGray;
        // The hit area is as wide as the button image, or the screen width minus 40, centred
        // horizontally.
        int half = (img != null ? img.getWidth() : Display2.width - 40) / 2;
        for (int i = 0; i < items.size(); i++) {
            // When the pitch is smaller than the item height, items overlap and the first one
            // found wins.
            if (py >= itemY(i) && py < itemY(i) + itemHeight() && Math.abs(px - Display2.width / 2) <= half) {
                return i;
            }
        }
        return -1;
    }

    protected void drawWidgets() {
        int cx = Display2.width / 2;
        if (titleHeight() > 0) {
            TextWrapper.drawText(title, cx, top() - titleHeight(), Graphics.HCENTER | Graphics.TOP, 0);
        }
        for (int i = 0; i < items.size(); i++) {
            int cy = itemY(i) + itemHeight() / 2;
            GameImage img = i == selectedIndex ? ImageAssets.menuButtonSelect : ImageAssets.menuButtonGray;
            if (img != null) {
                Graphics2.drawImage(img, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                // Without button images, each item becomes a plain filled bar, and the selected
                // one gets its own colour.
                Graphics2.setColor(i == selectedIndex ? 0x4060c0 : 0x404050);
                Graphics2.fillRect(20, itemY(i), Display2.width - 40, itemHeight());
            }
            TextWrapper.drawText((String) items.elementAt(i), cx, cy, Graphics.HCENTER | Graphics.VCENTER, 0);
        }
        // The base widgets, such as the soft keys, are drawn last, on top of the items.
        super.drawWidgets();
    }

    protected boolean moveSelection(int step) {
        int n = items.size();
        if (n == 0) {
            return false;
        }
        // The double modulo keeps the index in range for negative steps: index 0 with step -1 and
        // 4 items gives ((−1) % 4 + 4) % 4 = 3.
        selectedIndex = ((selectedIndex + step) % n + n) % n;
        return true;
    }

    public boolean onTouch(TouchEvent t) {
        int item = itemAt(t.x, t.y);
        if (!t.released) {
            pressedItem = item;
            if (item >= 0) {
                selectedIndex = item;
                return true;
            }
            // A press outside every item goes to the base widgets.
            return super.onTouch(t);
        }
        int pressed = pressedItem;
        pressedItem = -1;
        if (pressed >= 0) {
            // Releasing on a different item cancels the activation but still counts as handled.
            return pressed == item ? handleKey(1000 + pressed, false) : true;
        }
        return super.onTouch(t);
    }
}
