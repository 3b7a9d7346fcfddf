package lockstatus;

/** Result codes in the status payload a lock returns after an opening. */
public enum LockStatusCode {
    Success(0),
    Unknown(-1);

    private final int value;

    LockStatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
