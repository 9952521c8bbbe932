package unnamed;

import static org.junit.Assert.*;

import alcohol.entity.User;
import org.junit.Test;

/** Права: роли целыми словами и права уровней доступа. */
public class RolesTest {

    @Test
    public void hasRoleMatchesWholeTokensOnly() {
        User user = new User();
        assertFalse(RoleStore.hasRole(user, 100));
        user.setRoles("100 300");
        assertTrue(RoleStore.hasRole(user, 300));
        assertFalse(RoleStore.hasRole(user, 30));
    }

    @Test
    public void levelRightsAndIndexes() {
        assertEquals("", AccessLevel.getLevelRights(AccessLevel.EMPLOYEE));
        assertEquals(AccessLevel.getLevelRights(AccessLevel.PROGRAM_ADMIN), AccessLevel.getLevelRights(AccessLevel.SUPER_ADMIN));
        assertEquals(-1, AccessLevel.getLevelIndex(AccessLevel.SUPER_ADMIN));
        for (int i = 0; i < 3; i++) {
            assertEquals(i, AccessLevel.getLevelIndex(AccessLevel.getLevelByIndex(i)));
        }
    }
}
