/*
 * Read-only combo box model over the list from UserRepository.getProgrammUsersWithAdmin, which
 * includes a special admin entry. The list is fetched once when the model is created and never
 * changes, so list listeners are ignored; the selection is kept in its own field.
 */
package unnamed;

import alcohol.entity.User;

import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * Основное назначение: список сотрудников на основе которого можно выбрать текущего пользователя.
 *
 * !!! Помимо сотрудников в списке существует спецпользователь "admin".
 * 
 */
public class UserComboBoxModel implements ComboBoxModel
{
    private final List<User> users = UserRepository.getProgrammUsersWithAdmin();

    private User selectedUser;
    
    @Override
    public void setSelectedItem(Object anItem)
    {
        // Any item is cast to User, so an object of another type throws ClassCastException; null
        // clears the selection.
        selectedUser = (User) anItem;
    }

    @Override
    public Object getSelectedItem()
    {
        return this.selectedUser;
    }

    @Override
    public int getSize()
    {
        return users.size();
    }

    public User getUser(int index)
    {
        return users.get(index);
    }

    @Override
    public void addListDataListener(ListDataListener l) {
        // Слушатели изменений списка не поддерживаются.
    }

    @Override
    public void removeListDataListener(ListDataListener l) {
        // Слушатели изменений списка не поддерживаются.
    }

    @Override
    public Object getElementAt(int index) {
        return this.getUser(index);
    }
}
