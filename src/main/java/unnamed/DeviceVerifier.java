package unnamed;

import ru.medsoftpro.util.ComponentsManager;
import ru.medsoftpro.util.Verifyer;

public class DeviceVerifier extends Verifyer {
    
    public DeviceVerifier(ComponentsManager comps) {

        super(comps);

        // All checks run in the constructor, so isWrongFields() has its answer right after
        // construction.
        checkFields(comps);
    }
    
    private void checkFields(ComponentsManager comps) {
        
        if (isEmptyField("DEVICE_NAME")) {
            addWrongBasicField("DEVICE_NAME", "не введено название прибора");
        }
        // Units are required only for the count methodic. This matches the dialog enabling
        // unitField only while the checkbox is checked.
        if (comps.getCheckBox("COUNT_METHODIC").isSelected()) {
            if (isEmpty("DEVICE_UNIT")) {
                addWrongBasicField("DEVICE_UNIT", "не введены единицы измерения");
            }
        }
    }
    
}
