package dormerix.ui;

import java.util.Vector;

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
        GameImage g = ImageAssets.gameLogo != null ? ImageAssets.gameLogo : ImageAssets.topBar;
        return (g != null ? g.getHeight() : 30) + 4 + titleHeight();
    }

    private int itemHeight() {
        GameImage g = ImageAssets.menuButtonGray;
        return g != null ? g.getHeight() : Display2.font.getLineHeight() + 8;
    }

    private int pitch() {
        int n = Math.max(1, items.size());
        return Math.max(1, Math.min(itemHeight() + 6, (Display2.height - 40 - top()) / n));
    }

    private int itemY(int i) {
        int free = Display2.height - 40 - top() - items.size() * pitch();
        return top() + Math.max(0, free / 2) + i * pitch();
    }

    private int itemAt(int px, int py) {
        GameImage g = ImageAssets.menuButtonGray;
        int half = (g != null ? g.getWidth() : Display2.width - 40) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (py >= itemY(i) && py < itemY(i) + itemHeight() && Math.abs(px - Display2.width / 2) <= half) {
                return i;
            }
        }
        return -1;
    }

    protected void drawWidgets() {
        int cx = Display2.width / 2;
        if (titleHeight() > 0) {
            TextWrapper.drawText(title, cx, top() - titleHeight(), 17, 0);
        }
        for (int i = 0; i < items.size(); i++) {
            int cy = itemY(i) + itemHeight() / 2;
            GameImage g = i == selectedIndex ? ImageAssets.menuButtonSelect : ImageAssets.menuButtonGray;
            if (g != null) {
                Graphics2.drawImage(g, cx, cy, 3);
            } else {
                Graphics2.setColor(i == selectedIndex ? 0x4060c0 : 0x404050);
                Graphics2.fillRect(20, itemY(i), Display2.width - 40, itemHeight());
            }
            TextWrapper.drawText((String) items.elementAt(i), cx, cy, 3, 0);
        }
        super.drawWidgets();
    }

    protected boolean moveSelection(int step) {
        int n = items.size();
        if (n == 0) {
            return false;
        }
        selectedIndex = ((selectedIndex + step) % n + n) % n;
        return true;
    }

    public boolean onTouch(TouchEvent t) {
        int i = itemAt(t.x, t.y);
        if (!t.released) {
            pressedItem = i;
            if (i >= 0) {
                selectedIndex = i;
                return true;
            }
            return super.onTouch(t);
        }
        int p = pressedItem;
        pressedItem = -1;
        if (p >= 0) {
            return p == i ? handleKey(1000 + p, false) : true;
        }
        return super.onTouch(t);
    }
}
