/*
 * Implementers decide expiry themselves; DeviceRow fixes its answer when it is constructed.
 */
package unnamed;

/**
 * Строка таблицы окна сроков, дата которой может быть просрочена (ExpiryDialog выделяет её цветом).
 */
public interface Expirable {

    boolean isExpired();
}
