/*
 * Keeps one process-wide login state (status code, user id and current User), loaded from
 * PreferencesStore on the first getInstance call and written back only by saveSession. When no
 * user can be found, getOrCreateAdmin supplies the stored admin record, creating and saving one
 * with all roles if none exists. hasAccess and isAdmin judge rights from the current user's level
 * or from whether its id matches the admin's id.
 */
package unnamed;

import alcohol.entity.User;

import java.io.Serializable;

public class LoginSession implements Serializable {

    public static final Integer STATUS_ASK_PASSWORD = 201;
    public static final Integer STATUS_NO_PASSWORD = 205;
    public static final Integer STATUS_ASK_PASSWORD_LAST_USER = 209;

    public Integer loginStatus = STATUS_NO_PASSWORD;
    public Integer userId = null;
    public User currentUser = null;

    /**
     * Created lazily by getInstance. The private constructor means every caller shares this one
     * object.
     */
    private static LoginSession instance = null;
    
    private LoginSession() {
    }
    
    public void setLoginStatus(Integer loginStatus) {
        this.loginStatus = loginStatus;
    }

    public Integer getLoginStatus() {
        return loginStatus;
    }

    public static LoginSession getInstance() {
        if ( instance == null ) {
            instance = new LoginSession();
            // The status defaults to STATUS_NO_PASSWORD and the user id to 0 when nothing has been
            // saved yet.
            instance.setLoginStatus(PreferencesStore.loadInt(LoginSession.class.getName(), "LOGIN_STATUS", STATUS_NO_PASSWORD));
            instance.userId = PreferencesStore.loadInt(LoginSession.class.getName(), "USER_ID", 0);
            if ( instance.userId != null ) {
                instance.currentUser = UserRepository.getUser(instance.userId);
            } else {
                instance.currentUser = instance.getOrCreateAdmin();
            }
        }
        return instance;
    }

    public static void saveSession() {
        if ( instance != null ) {
            PreferencesStore.saveInt(LoginSession.class.getName(), "LOGIN_STATUS", instance.loginStatus);
            PreferencesStore.saveInt(LoginSession.class.getName(), "USER_ID", instance.userId);
        }
    }

    public User getOrCreateAdmin() {
        User admin = UserRepository.getAdminUser();
        if ( admin == null ) {
            admin = new User();
            admin.setSurname("admin");
            admin.setLevel(AccessLevel.PROGRAM_ADMIN);
            admin.setPassword("admin");
            RoleStore.assignAllRoles(admin);
            UserRepository.saveEntity(admin);
            return admin;
        } else {
            return admin;
        }
    }

    public boolean hasAccess() {
        // Access is granted to PROGRAM_ADMIN level or to the admin record.
        if ( !getCurrentUser().getLevel().equals(AccessLevel.PROGRAM_ADMIN) && !isAdmin())
            return false;
        return true;
    }

    /**
     * The admin is the stored admin record, matched by id: any user can be given the surname "admin".
     */
    public boolean isAdmin() {
        // This calls getOrCreateAdmin, so checking admin status can create and save the admin
        // record as a side effect.
        if ( getCurrentUser().getId().equals(getOrCreateAdmin().getId()) ) {
            return true;
        }
        return false;
    }

    
    public User getCurrentUser() {
        if ( currentUser != null ) {
            return currentUser;
        } else {
            // With no user loaded, the admin becomes the current user and stays cached in
            // currentUser.
            currentUser = getOrCreateAdmin();
            return currentUser;
        }
    }

    public void changePassword(User user, String pass) {
        user.setPassword(pass);
        UserRepository.saveEntity(user);
        // Setting userId here means the next saveSession stores this user as the one to restore.
        this.userId = user.getId();
    }
    
    public void setCurrentUser(User user) {
        // The user is reloaded from the repository by id rather than keeping the passed object, so
        // currentUser reflects the stored state.
        this.userId = user.getId();
        if ( instance.userId != null ) {
            instance.currentUser = UserRepository.getUser(instance.userId);
        } else {
            instance.currentUser = instance.getOrCreateAdmin();
        }
    }
}
