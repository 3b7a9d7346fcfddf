package config;

/**
 * Result codes a lock sends back after an opening attempt. Error123 is reported to the user as a
 * warning and Error141 as an error; every other code is a plain status.
 */
public enum LockErrorCode {
    Error123(123),
    Error141(141),
    Other(-1);

    private final int code;

    LockErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Never returns null: a code without a constant gives Other. */
    public static LockErrorCode fromCode(int code) {
        for (LockErrorCode value : values()) {
            if (value != Other && value.code == code) {
                return value;
            }
        }
        return Other;
    }
}
