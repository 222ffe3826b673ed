/*
 * load reads the resource one character at a time, splitting lines on newlines, dropping carriage
 * returns and passing each line to addLine. The first line that is not a comment only sets the
 * language count. Every later line maps its first cell to a row of per-language strings. getText
 * looks rows up by key and falls back to column 0, or to the font-translated key. After a read
 * error the loader keeps whatever lines it had already parsed.
 */
package dormerix.text;

import dormerix.system.ResourceLoader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

// Localised texts: one UTF-8 table, a column per language, stored already mapped through the font.
public final class TextLoader {
    public static int currentLanguage = -1;
    private Hashtable texts = new Hashtable();
    private int languages = 0;

    public static TextLoader load(String path, int language) {
        TextLoader loader = new TextLoader();
        // This is set before reading, so it holds the requested language even when loading fails.
        currentLanguage = language;
        try {
            InputStream in = ResourceLoader.open(path);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\n') {
                    loader.addLine(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            // The last line has no newline to flush it, so it is added here; an empty line is
            // skipped.
            loader.addLine(line.toString());
            reader.close();
        } catch (Exception e) {
            Logger.log(2, "Reading texts failed: " + path);
        }
        return loader;
    }

    private void addLine(String line) {
        if (line.length() == 0 || line.charAt(0) == '#') {
            return;
        }
        Vector cells = new Vector();
        int start = 0;
        int tab;
        while ((tab = line.indexOf('\t', start)) != -1) {
            cells.addElement(line.substring(start, tab));
            start = tab + 1;
        }
        cells.addElement(line.substring(start));
        if (languages == 0) {
            // Header line: the cells after the key column give the count, so a key plus three
            // language names means 3 languages.
            languages = cells.size() - 1;
            return;
        }
        String[] row = new String[languages];
        // A row shorter than the header leaves its trailing entries null, which getText replaces
        // with column 0; extra cells are ignored.
        for (int i = 0; i < languages && i + 1 < cells.size(); i++) {
            row[i] = translate((String) cells.elementAt(i + 1));
        }
        // A duplicate key replaces the earlier row.
        texts.put(cells.elementAt(0), row);
    }

    // '|' marks a line break, which TextWrapper reads as char 255
    private static String translate(String s) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            out.append(c == '|' ? (char) 255 : Display2.font.idToChar(c));
        }
        return out.toString();
    }

    public final String getText(int language, String id) {
        String[] row = (String[]) texts.get(id);
        if (row == null) {
            // An unknown key comes back as the key itself, passed through the font's
            // translateString.
            return Display2.font.translateString(id);
        }
        // An out-of-range language, or a missing or empty entry, falls back to the first language
        // column.
        if (language < 0 || language >= row.length || row[language] == null || row[language].length() == 0) {
            return row[0];
        }
        return row[language];
    }

    public final int languageCount() {
        return languages;
    }
}
