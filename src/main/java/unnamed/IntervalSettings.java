/*
 * Reads four minute offsets from KeyValueStore under fixed keys, falling back to built-in
 * defaults, once when the object is created. The getters expose them, and updateLabels writes them
 * into four labels as offset text.
 */
package unnamed;

import javax.swing.JLabel;

/**
 * Четыре интервала (в минутах), читаемые по ключам со значениями по умолчанию.
 */
public class IntervalSettings {

    /**
     * Each value is parsed once at construction. A stored value that is not an integer makes
     * Integer.parseInt throw NumberFormatException, so construction fails.
     */
    private final int firstInterval = Integer.parseInt(KeyValueStore.getValueOrDefault("FIRST_INTERVAL", "2"));
    private final int secondInterval = Integer.parseInt(KeyValueStore.getValueOrDefault("SECOND_INTERVAL", "20"));
    private final int thirdInterval = Integer.parseInt(KeyValueStore.getValueOrDefault("THIRD_INTERVAL", "23"));
    private final int fourthInterval = Integer.parseInt(KeyValueStore.getValueOrDefault("FOURS_INTERVAL", "25"));

    public int getFirstInterval() {
        return firstInterval;
    }

    public int getSecondInterval() {
        return secondInterval;
    }

    public int getThirdInterval() {
        return thirdInterval;
    }

    public int getFourthInterval() {
        return fourthInterval;
    }

    /**
     * The label texts say the first offset is counted from the start, the second from the first,
     * and the third and fourth from the first examination.
     */
    public void updateLabels(JLabel lbl1, JLabel lbl2, JLabel lbl3, JLabel lbl4) {
        lbl1.setText("(+ " + Integer.toString(firstInterval) + " мин от начала)");
        lbl2.setText("(+ " + Integer.toString(secondInterval) + " мин от первого)");
        lbl3.setText("(+ " + Integer.toString(thirdInterval) + " мин от первого исследования)");
        lbl4.setText("(+ " + Integer.toString(fourthInterval) + " мин от первого исследования)");
    }

}
