/*
 * Holds a fixed, ordered list of seven social status names, available by index or as a whole
 * array.
 */
package unnamed;

/**
 * Предоставляет список социальных статусов в виде массива строк
 */
public class StatusDictionary {
    
    private final String[] statuses = new String[] {
                "работающий",
                "не работает",
                "учащийся",
                "детский сад",
                "не организован",
                "пенсионер",
                "военнослужащий"
        };
    
    /**
     * The index is zero-based; any value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public String getStatus(int status) {
        return statuses[status];
    }

    public String[] getStatuses() {
        return statuses;
    }
}
