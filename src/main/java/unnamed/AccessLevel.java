/*
 * Maps the four numeric access levels to display names, to rights strings built by RoleStore, and
 * to a 0–2 index. The index covers only the three levels below SUPER_ADMIN, so getLevelByIndex can
 * reverse getLevelIndex.
 */
package unnamed;

public class AccessLevel {

    public static final Integer SUPER_ADMIN = 50;
    public static final Integer PROGRAM_ADMIN = 100;
    public static final Integer DEPARTMENT_HEAD = 105;
    public static final Integer EMPLOYEE = 111;

    /**
     * The level must be non-null, since equals is called on it; an unknown value gives null.
     */
    public static String getLevelName(Integer level) {
        if (level.equals(SUPER_ADMIN)) {
            return "Суперадминистратор";
        } else if (level.equals(PROGRAM_ADMIN)) {
            return "Администратор программы";
        } else if (level.equals(DEPARTMENT_HEAD)) {
            return "Руководитель подразделения";
        } else if (level.equals(EMPLOYEE)) {
            return "Сотрудник";
        }
        return null;
    }

    /**
     * Round trip example: DEPARTMENT_HEAD (105) gives 1, and getLevelByIndex(1) gives 105 back.
     * SUPER_ADMIN has no index and yields -1.
     */
    public static int getLevelIndex(Integer level) {
        if (level.equals(PROGRAM_ADMIN)) {
            return 0;
        } else if (level.equals(DEPARTMENT_HEAD)) {
            return 1;
        } else if (level.equals(EMPLOYEE)) {
            return 2;
        }
        return -1;
    }

    public static int getLevelByIndex(int index) {
        switch (index) {
            case 0:
                return PROGRAM_ADMIN;
            case 1:
                return DEPARTMENT_HEAD;
            case 2:
                return EMPLOYEE;
        }
        return -1;
    }

    /**
     * SUPER_ADMIN and PROGRAM_ADMIN get the same five role codes. EMPLOYEE gets an empty string,
     * which is kept apart from null, the result for an unknown level.
     */
    public static String getLevelRights(Integer level) {
        if (level.equals(SUPER_ADMIN)) {
            return RoleStore.rolesToString(100, 200, 300, 400, 500);
        } else if (level.equals(PROGRAM_ADMIN)) {
            return RoleStore.rolesToString(100, 200, 300, 400, 500);
        } else if (level.equals(DEPARTMENT_HEAD)) {
            return RoleStore.rolesToString(300, 400);
        } else if (level.equals(EMPLOYEE)) {
            return "";
        }
        return null;
    }
}
