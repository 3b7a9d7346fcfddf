package sharestatus;

/**
 * Told whether a share was handed to the chosen channel.
 */
public interface ShareStatusListener {

    void onResult(boolean success);
}
