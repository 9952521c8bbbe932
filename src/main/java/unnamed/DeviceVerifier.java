package unnamed;

import ru.medsoftpro.util.ComponentsManager;

public class DeviceVerifier extends FormValidator {
    
    public DeviceVerifier(ComponentsManager comps) {

        super(comps);

        // All checks run in the constructor, so hasProblems() has its answer right after
        // construction.
        checkFields(comps);
    }
    
    private void checkFields(ComponentsManager comps) {
        
        if (isFieldEmpty("DEVICE_NAME")) {
            addError("DEVICE_NAME", "не введено название прибора");
        }
        // Units are required only for the count methodic. This matches the dialog enabling
        // unitField only while the checkbox is checked.
        if (comps.getCheckBox("COUNT_METHODIC").isSelected()) {
            if (isFieldEmpty("DEVICE_UNIT")) {
                addError("DEVICE_UNIT", "не введены единицы измерения");
            }
        }
    }
    
}
