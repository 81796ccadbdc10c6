/*
 * Holds a fixed list of eleven fonts, each a KeyValue pairing a font file name with a short name,
 * filled once in the private constructor. getInstance builds the single instance on its first call
 * and returns it afterward. getFonts hands out the live list itself, so any change a caller makes
 * is seen by every later caller.
 */
package dorvivik.orange.camera.fun.font;

import dorvivik.orange.camera.bean.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class FontList {

    private List<KeyValue> fonts = new ArrayList<>();

    private FontList() {
        fonts.add(new KeyValue("wawa.TTF", "wawa"));
        fonts.add(new KeyValue("SummerHearts-Regular.otf", "SummerHearts-Regular"));
        fonts.add(new KeyValue("Souses.otf", "Souses"));
        fonts.add(new KeyValue("REIS-Regular.ttf", "REIS-Regular"));
        fonts.add(new KeyValue("Impact.ttf", "impace"));
        fonts.add(new KeyValue("CigarettesAndCoffee.ttf", "CigarettesAndCoffee"));
        // File names with spaces are stored exactly as written.
        fonts.add(new KeyValue("Brown Fox.ttf", "Brown Fox"));
        fonts.add(new KeyValue("Blacksword.otf", "Blacksword"));
        fonts.add(new KeyValue("Bichette.ttf", "Bichette"));
        fonts.add(new KeyValue("bastardilla-FFP.ttf", "bastardilla-FFP"));
        fonts.add(new KeyValue("Angeline Vintage.ttf", "Angeline Vintage"));
    }

    private static FontList instance = null;

    public static FontList getInstance() {
        if (instance == null)
            instance = new FontList();
        return instance;
    }

    public List<KeyValue> getFonts() {
        return fonts;
    }
}
