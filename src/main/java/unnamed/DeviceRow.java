/*
 * Turns a Device into a three-cell row for the expiry table and records whether its check date has
 * passed. The flag is computed once, at construction, so a row kept open past the date stays
 * unexpired until it is rebuilt.
 */
package unnamed;

import alcohol.entity.Device;

import java.util.Date;

import ru.medsoftpro.util.table.TableRow;

/**
 * Строка таблицы алкотестеров окна сроков: название, номер и "Поверен до" (дата checkDate).
 */
public class DeviceRow extends TableRow implements Expirable {

    private final Integer id;

    private final boolean expired;

    /**
     * Дата "Поверен до" должна быть задана: окно сроков получает только приборы с этой датой.
     */
    public DeviceRow(Device device) {
        id = device.getId();
        // Cells are added in column order: name, number, then check date.
        addToList(device.getDeviceName());
        addToList(device.getDeviceNumber());
        addToList(device.getCheckDate());
        // Просрочен, если срок поверки уже прошёл
        expired = device.getCheckDate().before(new Date());
    }

    @Override
    public boolean isExpired() {
        return expired;
    }

    @Override
    public Integer getId() {
        return id;
    }
}
