/*
 * Checks that role codes on a user match as whole space-separated tokens, the fixed rights and
 * list indexes of the access levels, and how deleting roles in the user edit dialog depends on the
 * current selection.
 */
package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.User;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Права: роли целыми словами и права уровней доступа. */
public class RolesTest {

    @Test
    public void hasRoleMatchesWholeTokensOnly() {
        User user = new User();
        // A user with no roles set has no role at all.
        assertFalse(RoleStore.hasRole(user, 100));
        user.setRoles("100 300");
        assertTrue(RoleStore.hasRole(user, 300));
        // 30 is the start of "300" but not a whole token, so it must not match.
        assertFalse(RoleStore.hasRole(user, 30));
    }

    @Test
    public void levelRightsAndIndexes() {
        assertEquals("", AccessLevel.getLevelRights(AccessLevel.EMPLOYEE));
        assertEquals(AccessLevel.getLevelRights(AccessLevel.PROGRAM_ADMIN), AccessLevel.getLevelRights(AccessLevel.SUPER_ADMIN));
        // SUPER_ADMIN has no index in the level list, while indexes 0 to 2 map back and forth.
        assertEquals(-1, AccessLevel.getLevelIndex(AccessLevel.SUPER_ADMIN));
        for (int i = 0; i < 3; i++) {
            assertEquals(i, AccessLevel.getLevelIndex(AccessLevel.getLevelByIndex(i)));
        }
    }

    /** Окно сотрудника: удаленная строка и смена уровня снимают выделение, повторное удаление ничего не делает. */
    @Test
    public void roleDeleteAfterRemovalOrLevelChangeKeepsList() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            UserEditDialog dialog = new UserEditDialog(new JDialog());
            JList<?> roles = (JList<?>) TestSupport.field(dialog, "rolesList");
            JComboBox<?> level = (JComboBox<?>) TestSupport.field(dialog, "levelCombo");
            AbstractButton delete = (AbstractButton) TestSupport.field(dialog, "deleteRoleButton");
            level.setSelectedIndex(0); // пять прав
            roles.setSelectedIndex(4);
            delete.doClick();
            // The second click finds no selection after the removal and must leave four rights.
            delete.doClick();
            assertEquals(4, roles.getModel().getSize());
            roles.setSelectedIndex(3);
            // Changing the level reloads the list with two rights and drops the selection, so the
            // delete that follows removes nothing.
            level.setSelectedIndex(1); // два права
            delete.doClick();
            assertEquals(2, roles.getModel().getSize());
            dialog.dispose();
        });
    }
}
