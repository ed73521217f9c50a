package unnamed;

/**
 * Turns the device key codes into the codes the game tests: number keys give 200 + digit, the
 * directions 221 (up), 222 (down), 223 (left), 224 (right), select 225, the soft keys -201 (left)
 * and -202 (right). Any other code is returned unchanged.
 */
public final class KeyMapper {

    private static KeyMapper instance;

    public static KeyMapper getInstance() {
        if (instance == null) {
            instance = new KeyMapper();
        }
        return instance;
    }

    public int mapKey(int code) {
        if (code >= 48 && code <= 57) {
            return 200 + code - 48;
        }
        switch (code) {
            case -1:
            case -2:
            case -3:
            case -4:
            case -5:
                return 220 - code;
            case -6:
            case -7:
                return code - 195;
            default:
                return code;
        }
    }
}
