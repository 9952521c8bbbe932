package unnamed;

/**
 * NOTHING is the initial state and has no panel.
 */
public enum ViewStatus {
    // состояние для журнала актов
    DRIVER_JOURNAL,
     // состояние для заполнения протокола
    DRIVER_PANEL, 
    // состояние для ничего
    NOTHING,
    // состояние для итоговой ведомости
    TOTAL_FORM;

    /**
     * Each call returns a separate array, so callers may modify it freely.
     */
    public static ViewStatus[] copyValues(){
        return values().clone();
    }
}
