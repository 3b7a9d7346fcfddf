package gcm;

import bitutil.BytePacking;

public class TableGhash implements GhashMultiplier {
    public byte[] keyBytes;
    public long[][] table;

    @Override
    public void init(byte[] key) {
        // The table is reused and rebuilt only when the key differs from the last key. table[0] is
        // never written and stays zero.
        if (table == null) {
            table = new long[256][2];
        } else if (
                // same key: table is already built
                GcmUtil.constantTimeEquals(keyBytes, key) != 0) {
            return;
        }

        // 1. Copy hash bytes
        keyBytes = new byte[16];
        GcmUtil.copyBlock(key, keyBytes);
        // 2. Load the key into table[1]
        GcmUtil.fromBytes(keyBytes, table[1]);
        // table[1] becomes H times x^7, matching byte 0x01. table[n] holds H times the polynomial
        // of byte n, where bit 0x80 is x^0.
        GcmUtil.multiplyByX7(table[1], table[1]);
        // 3. Fill the remaining entries: even from table[n / 2] times x, odd by adding table[1]
        for (int n = 2; n < 256; n += 2) {
            // table[n/2] divided by x gives the entry for the bit one place nearer x^0.
            GcmUtil.multiplyByX(table[n >> 1], table[n]);
            GcmUtil.xorElements(table[n], table[1], table[n + 1]);
        }
    }

    @Override
    public void multiply(byte[] value) {
        long[] z = table[value[15] & 0xFF];
        long z0 = z[0], z1 = z[1];

        // Horner's rule from byte 15 down. Each step shifts z 8 places toward x^127, reduces the
        // overflow through c, and adds the entry for the next byte.
        for (int i = 14; i >= 0; i--) {
            z = table[value[i] & 0xFF];

            long c = z1 << 56;
            z1 = (z1 >>> 8) ^ (z0 << 56) ^ z[1];
            z0 = (z0 >>> 8) ^ c ^ (c >>> 1) ^ (c >>> 2) ^ (c >>> 7) ^ z[0];
        }

        BytePacking.longToBigEndian(z0, value, 0);
        BytePacking.longToBigEndian(z1, value, 8);
    }
}
