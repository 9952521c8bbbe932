// Простая замена (заглушка) интерфейса настроек программы для клиента сервера обновлений библиотеки разработчика, написанная по вызовам из проекта.
// Заглушка ServerManager ничего из настроек не читает, поэтому методов нет; реализует OptionsStore.
package ru.medsoftpro.updateProgs;

public interface ProgramProperties {
}
