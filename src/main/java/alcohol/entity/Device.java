/*
 * Maps one DEVICE row and presents it as a table row: getColumnValue turns column indexes 0 to 3
 * into the device name, the number and two dates formatted as text. getClone builds an unsaved
 * copy that carries every field except the id, so the copy can be persisted as a separate record.
 * The other accessors only get and set the mapped fields.
 */
package alcohol.entity;

import java.text.DateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;

import ru.medsoftpro.util.table.TableRow;

@Entity
@Table(name = "DEVICE")
public class Device extends TableRow {

    /**
     * The id is null until the device is persisted, when the provider assigns it from its
     * table-based generator.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE)
    @Column(name = "ID")
    private Integer id;

    @Column(name = "DEVICE_NAME", length = 300)
    private String deviceName;

    @Column(name = "DEVICE_NUMBER", length = 20)
    private String deviceNumber;

    @Column(name = "COUNT_METHODIC")
    private Boolean countMethodic;

    /**
     * The DATE temporal type keeps only the calendar day, so any time part of the Date is not
     * stored; the same holds for dateVerification.
     */
    @Column(name = "CHECK_DATE")
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date checkDate;

    @Column(name = "DATE_VERIFICATION")
    @Temporal(javax.persistence.TemporalType.DATE)
    private Date dateVerification;
    
    @Column(name = "DEVICE_UNIT",length = 15)
    private String deviceUnit; 
    
    @Column(name = "DEVICE_ERROR",length = 200)
    private String deviceError; 

    public Date getDateVerification() {
        return dateVerification;
    }

    public void setDateVerification(Date dateVerification) {
        this.dateVerification = dateVerification;
    }

    public Date getCheckDate() {
        return checkDate;
    }

    public String getDeviceError() {
        return deviceError;
    }

    public void setDeviceError(String deviceError) {
        this.deviceError = deviceError;
    }

    public Boolean getCountMethodic() {
        return countMethodic;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceUnit() {
        return deviceUnit;
    }

    /**
     * Overrides TableRow's getId, so the table code sees the same generated key the database uses,
     * which is null for an unsaved device.
     */
    @Override
    public Integer getId() {
        return id;
    }

    public void setCheckDate(Date checkDate) {
        this.checkDate = checkDate;
    }

    public void setCountMethodic(Boolean countMethodic) {
        this.countMethodic = countMethodic;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceUnit(String deviceUnit) {
        this.deviceUnit = deviceUnit;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The id is left unset, so persisting the copy gives it a new key instead of overwriting the
     * source. The setters only assign, so the copy shares the source's Date objects, and changing
     * one in place changes both. A null device throws NullPointerException on the first getter.
     */
    public static Device getClone(Device device) {
        Device newDevice = new Device();
        newDevice.setCheckDate(device.getCheckDate());
        newDevice.setDateVerification(device.getDateVerification());
        newDevice.setCountMethodic(device.getCountMethodic());
        newDevice.setDeviceName(device.getDeviceName());
        newDevice.setDeviceNumber(device.getDeviceNumber());
        newDevice.setDeviceUnit(device.getDeviceUnit());
        newDevice.setDeviceError(device.getDeviceError());
        return newDevice;
    }

    /**
     * Column order is fixed: 0 is the name, 1 the number, 2 the verification date and 3 the check
     * date. Dates use the default locale's MEDIUM format. A null date gives an empty string, not
     * null, and so does any other index: column 4 or -1 falls through to the final return. Unit,
     * error and countMethodic have no column here.
     */
    public Object getColumnValue(int column) {
        switch (column) {
            case 0:
                return deviceName;
            case 1:
                return deviceNumber;
            case 2: {
                if (dateVerification != null) {
                    DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
                    return df.format(dateVerification);
                } else {
                    return "";
                }
            }
            case 3: {
                if (checkDate != null) {
                    DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);
                    return df.format(checkDate);
                } else {
                    return "";
                }
            }
        }
        return "";
    }
    
}
