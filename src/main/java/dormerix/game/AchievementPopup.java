/*
 * Queues achievement ids and shows them one at a time as a banner near the bottom of the screen,
 * timed with Display2.getTime(). add appends to pending and arms the timer, and update is called
 * every frame. Each time more than 2000 ms have passed since the last popup, update takes the
 * oldest id and loads its header text. Between those points it draws the background and centered
 * text while fully opaque. init must run first, because it loads the background and sets the size
 * and position used by update.
 */
package dormerix.game;

import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class AchievementPopup {
    private static Vector pending = new Vector();
    /**
     * Zero means idle with nothing showing. Any other value is the time the current popup started.
     */
    private static long lastPopupTime = 0L;
    private static float popupX;
    private static float popupY;
    private static float popupWidth;
    private static float popupHeight;
    private static GameImage background = null;
    private static String text = null;
    
	public static void init() {
		lastPopupTime = 0;
		background = ImageLoader.load("/menu/achieve_popup_bg.png");
		popupWidth = 480;
		popupHeight = 130;
		popupX = 0;
		// 700 - 130 = 570, so the popup's bottom edge sits at y 700 in layout units before
		// viewScale is applied.
		popupY = 700.0f - popupHeight;
	}
    // Queues a newly unlocked achievement; the next update shows it.
    public static void add(int id) {
        pending.addElement(new Integer(id));
        // Arming with 1 instead of the current time makes elapsed huge on the next update, so the
        // first queued id is shown at once rather than after 2000 ms.
        if (lastPopupTime == 0L) lastPopupTime = 1L;
    }

    
    public static void update() {
        if (lastPopupTime > 0L) {
            long elapsed = Display2.getTime() - lastPopupTime;
            if (elapsed > 2000L) {
                if (pending.size() > 0) {
                    int id = ((Integer) pending.elementAt(0)).intValue();
                    pending.removeElementAt(0);
                    lastPopupTime = Display2.getTime();
                    // Ids of 100 or more use up a 2000 ms slot but load no new text.
                    if (id >= 100) return;
                    text = Display2.texts.getText(OptionsScreen.languageIndex, new StringBuffer("TID_ACHIEVEMENT_HEADER_").append(id).toString());
                    return;
                }
                // The queue is empty and the last popup's time is up, so the popup goes idle until
                // add arms it again.
                lastPopupTime = 0L;
                return;
            }
            float alpha = 0.0f;
            // Only elapsed values up to 2000 reach this point: the first 300 ms ramp alpha up (150
            // ms gives 0.5), and from 300 ms on alpha is 1.
            if (elapsed <= 300L) {
                alpha = (float) elapsed / 300.0f;
            } else if (elapsed <= 2500L) {
                alpha = 1.0f;
            } else if (elapsed <= 2800L) {
                alpha = 1.0f - (float) (elapsed - 2500L) / 300.0f;
            } else if (elapsed <= 3000L) {
                alpha = 0.0f;
            }
            // Nothing is drawn during the fade-in; the banner appears only once alpha reaches
            // exactly 1.
            if (alpha == 1.0f) {
                float drawX = Renderer.offsetX + 0.0f * GameManager.viewScale;
                float drawY = Renderer.offsetY + popupY * GameManager.viewScale;
                Graphics2.drawScaled(background, drawX, drawY, 0.0f, 0.0f, 1.0f, 1.0f);
                // Text is centered horizontally on the display and vertically on the middle of the
                // scaled popup height.
                if (text != null) TextWrapper.drawText(text, Display2.width / 2, (int) (drawY + popupHeight * GameManager.viewScale / 2.0f), Graphics.HCENTER | Graphics.VCENTER, 0);
            }
        }
    }
}
