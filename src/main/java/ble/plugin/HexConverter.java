package ble.plugin;

/** Hex text to bytes, two digits a byte. */
public final class HexConverter {

    private HexConverter() {
    }

    public static byte[] toBytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
