/*
 * Keeps the fixed list of permission codes with their Russian labels. A user's roles are stored as
 * those codes joined by single spaces, for example "100 200"; hasRole splits that string, while
 * assignAllRoles and rolesToString build it.
 */
package unnamed;

import alcohol.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoleStore {
    
    public static final List<NamedCode> permissions = new ArrayList<>();
    
    // Компетенции
    static {
        permissions.add(new NamedCode("Восстановление удаленных записей", 100));
        permissions.add(new NamedCode("Блокировка/разблокировка записей", 300));
        permissions.add(new NamedCode("Редактирование акта созданного другим пользователем", 400));
        permissions.add(new NamedCode("Редактирование настроек", 200));
        permissions.add(new NamedCode("Редактирование/удаление блокированного акта", 500));
    }
    
    /**
     * Returns the first entry with that code, or null when no code matches.
     */
    public static NamedCode findById(int id) {
        for (NamedCode permission : permissions) {
            if ( permission.getCode() == id)
                return permission;
        }
        return null;
    }
    
    public static boolean hasRole(User user, int role) {
        if ( user.getRoles() == null)
            return false;
        
        // Splits on single spaces, so "100  200" yields an empty token between the codes, which
        // matches no role.
        List<String> roles = Arrays.asList(user.getRoles().split(" "));
        
        for (String stRole : roles) {
            if ( stRole.equals(Integer.toString(role)))
                return true;
        }
        return false;
    }    
    
    public static void assignAllRoles(User user) {
        StringBuilder sb = new StringBuilder();
        for (NamedCode permission : permissions) {
            // In list order this gives "100 300 400 200 500" once the trailing space is trimmed.
            sb.append(Integer.toString(permission.getCode())).append(" ");
        }
        user.setRoles(sb.toString().trim());
    }
    
    public static List<NamedCode> getPermissions() {
        return permissions;
    }

    public static String rolesToString(int... roles) {
        StringBuilder sb = new StringBuilder();
        for (int role : roles) {
            sb.append(Integer.toString(role)).append(" ");
        }
        // Called with no arguments, this returns an empty string.
        return sb.toString().trim();
    }

}
