package dormerix.text;

import java.util.Vector;

public final class TextWrapper {
    public TextWrapper() {}

    public static Vector wrapText(String s, String s1) {
        return wrapText(s, s1, Display2.width, 0);
    }

    public static Vector wrapText(String s, String s1, int i) {
        return wrapText(s, s1, i, 0);
    }

    public static Vector wrapText(String s, String s1, int i, int j) {
        int k = 0;
        Vector vector = new Vector();
        Display2.font.translateString(s1);
        int l;
        //Split the text at every character 255
        while ((l = s.indexOf(255, k)) != -1)  {
            vector.addElement(s.substring(k, l));
            k = l + 1;
        }
        if (k < s.length()) {
            vector.addElement(s.substring(k, s.length()));
        }
        if (vector.size() == 0) {
            vector.addElement(s);
        }
        return wrapLines(vector, i, j);
    }

    private static Vector wrapLines(Vector vector, int i, int j) {
        Vector vector1 = new Vector();
        int l = 0;
        String s = " ";
        s = Display2.font.translateString(s);
        while (l < vector.size())  {
            String s2 = (String)vector.elementAt(l);
            int j1 = 0;
            String s3 = new String();
            do {
                int k1;
                if ((k1 = s2.indexOf(s, j1)) == -1)  {
                    if (measureText(new StringBuffer().append(s3).append(s2.substring(j1)).toString(), j) >= i)  {
                        if (s3.length() > 0)  {
                            vector1.addElement(s3);
                        }
                        vector1.addElement(s2.substring(j1));
                    } else  {
                        vector1.addElement(new StringBuffer().append(s3).append(s2.substring(j1)).toString());
                    }
                    l++;
                    break;
                }
                if (measureText(new StringBuffer().append(s3).append(s2.substring(j1, k1 + 1)).toString(), j) >= i)  {
                    if (s3.length() > 0)  {
                        vector1.addElement(s3);
                    }
                    s3 = s2.substring(j1, k1 + 1);
                } else  {
                    s3 = new StringBuffer().append(s3).append(s2.substring(j1, k1 + 1)).toString();
                }
                j1 = k1 + 1;
            } while (true);
        }

        return vector1;
    }

    private static int measureText(String s, int i) {
        return (int)Display2.font.measureWidth(s);
    }

    public static void drawText(String s, int i, int j, int k, int l) {
        Display2.font.drawText(s, i, j, k);
    }

}
