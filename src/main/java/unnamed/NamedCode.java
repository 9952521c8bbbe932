/*
 * An immutable name and code pair whose equality and hash depend only on the code. Two instances
 * with different names but the same code are therefore equal in sets and maps.
 */
package unnamed;

public class NamedCode {

    private final String name;
    private final int code;

    public NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        NamedCode other = (NamedCode) obj;
        if (other.getCode() == code) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return code;
    }
}
