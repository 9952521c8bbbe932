/*
 * Maps a table row state to a background and foreground colour pair. A value saved in
 * PreferencesStore under "<state>frgrnd" or "<state>bkgrnd" is preferred, and the built-in table
 * is used otherwise.
 */
package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

import ru.medsoftpro.util.ToupleTwo;

public class RowColorScheme {

    /**
     * Defaults exist only for states 115, 119 and 121. For any other state with no stored value,
     * unboxing the missing entry throws NullPointerException.
     */
    private static final Map<String, Integer> colorMap = new HashMap();
    static {
        colorMap.put(Integer.toString(115)+"frgrnd", 0xFFFFFFFF);
        colorMap.put(Integer.toString(115)+"bkgrnd", 0xFF005CE7);
        colorMap.put(Integer.toString(119)+"frgrnd", 0xFFFF0000);
        colorMap.put(Integer.toString(119)+"bkgrnd", 0xFFFFFFFF);
        colorMap.put(Integer.toString(121)+"frgrnd", 0xFF000000);
        colorMap.put(Integer.toString(121)+"bkgrnd", 0xFFE8E8E8);
    }

    public static void applyRowColors(JLabel lbl, int rowState) {
        ToupleTwo<Integer,Integer> colors = getRowColors(rowState);
        lbl.setOpaque(true);
        // Color(int) keeps only the RGB bits and makes the colour opaque, so the stored alpha byte
        // has no effect.
        lbl.setBackground(new Color(colors.first));
        lbl.setForeground(new Color(colors.second));
    }
    
    public static ToupleTwo<Integer,Integer> getRowColors(int rowState) {
        String stForeground = PreferencesStore.loadString(RowColorScheme.class.getName(), Integer.toString(rowState)+"frgrnd");
        int colorForeground;
        if ( stForeground != null && !stForeground.isEmpty() ) {
            // The stored value is parsed as a signed decimal, so "-16777216" (0xFF000000) gives
            // black.
            colorForeground = Integer.parseInt(stForeground);
        } else {
            colorForeground = RowColorScheme.getColor(Integer.toString(rowState)+"frgrnd");
        }
        String stBackground = PreferencesStore.loadString(RowColorScheme.class.getName(), Integer.toString(rowState)+"bkgrnd");
        int colorBackground;
        if ( stBackground != null && !stBackground.isEmpty() ) {
            colorBackground = Integer.parseInt(stBackground);
        } else {
            colorBackground = RowColorScheme.getColor(Integer.toString(rowState)+"bkgrnd");
        }
        // Background comes first, which matches applyRowColors reading first as the background.
        return new ToupleTwo(colorBackground, colorForeground);
    }

    public static int getColor(String key) {
        return colorMap.get(key);
    }
}
