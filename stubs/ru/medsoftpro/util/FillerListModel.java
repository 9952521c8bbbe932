// Замена служебного класса библиотеки разработчика, написанная по вызовам из проекта:
// наборы значений выпадающих списков по именам компонентов (для ComponentsManager.fillComboBoxModel).
package ru.medsoftpro.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class FillerListModel {

    private final Map<String, String[]> models = new LinkedHashMap<>();

    protected void fillModel(String componentName, String[] values) {
        models.put(componentName, values);
    }

    public Map<String, String[]> getModels() {
        return models;
    }
}
