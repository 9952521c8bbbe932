// Простая замена (заглушка) интерфейса обратного вызова клиента лицензий/отчётов библиотеки разработчика, написанная по вызовам из проекта.
package report.utilities;

public interface RepListener {

    void action(Object o);
}
