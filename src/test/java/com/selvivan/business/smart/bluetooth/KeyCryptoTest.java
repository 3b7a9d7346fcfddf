package com.selvivan.business.smart.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selvivan.StartApp;

import crypto.InvalidPaddingException;
import crypto.ecdsa.EcDsaSigner;
import gcm.BitslicedGhash;
import gcm.GcmUtil;
import gcm.TableGhash;
import padding.BlockPadding;
import padding.ISO7816d4Padding;
import padding.PKCS7Padding;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

/** The room-key SDK's own crypto: block padding, ECDSA signatures, GHASH in GF(2^128). */
@RunWith(RobolectricTestRunner.class)
public class KeyCryptoTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Test
    public void paddedBlocksUnpadToTheirDataAndCorruptPaddingIsRejected() throws Exception {
        for (BlockPadding padding : new BlockPadding[] {new PKCS7Padding(), new ISO7816d4Padding()}) {
            byte[] block = new byte[16];
            Arrays.fill(block, 0, 13, (byte) 0x41);
            assertEquals(3, padding.addPadding(block, 13));
            assertEquals(3, padding.unpad(block.clone()));
            byte[] full = new byte[16];
            assertEquals(16, padding.addPadding(full, 0));
            assertEquals(16, padding.unpad(full));

            block[14] ^= 0x55;
            try {
                padding.unpad(block);
                fail(padding.getClass().getSimpleName() + " accepted a corrupt pad");
            } catch (InvalidPaddingException expected) {
            }
        }
    }

    @Test
    public void signatureVerifiesOnlyForTheSignedDigestAndKey() throws Exception {
        X9ECParameters curve = CustomNamedCurves.getByName("secp256r1");
        ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(domain, new SecureRandom()));
        AsymmetricCipherKeyPair keys = generator.generateKeyPair();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("room 2306".getBytes("UTF-8"));

        EcDsaSigner signer = new EcDsaSigner();
        signer.init(true, new ParametersWithRandom(keys.getPrivate(), new SecureRandom()));
        BigInteger[] rs = signer.generateSignature(digest);

        EcDsaSigner verifier = new EcDsaSigner();
        verifier.init(false, keys.getPublic());
        assertTrue(verifier.verifySignature(digest, rs[0], rs[1]));
        byte[] other = digest.clone();
        other[0] ^= 1;
        assertFalse(verifier.verifySignature(other, rs[0], rs[1]));
        assertFalse(verifier.verifySignature(digest, rs[0], rs[1].add(BigInteger.ONE)));
        assertFalse(verifier.verifySignature(digest, BigInteger.ZERO, rs[1]));

        EcDsaSigner stranger = new EcDsaSigner();
        stranger.init(false, generator.generateKeyPair().getPublic());
        assertFalse(stranger.verifySignature(digest, rs[0], rs[1]));
    }

    @Test
    public void ghashTableBitslicedAndPlainMultipliesAgree() {
        byte[] h = new byte[16];
        byte[] x = new byte[16];
        new SecureRandom().nextBytes(h);
        new SecureRandom().nextBytes(x);

        byte[] plain = x.clone();
        GcmUtil.multiplyBytes(plain, h);
        TableGhash table = new TableGhash();
        table.init(h);
        byte[] tabled = x.clone();
        table.multiply(tabled);
        assertArrayEquals(plain, tabled);

        byte[] hh = h.clone();
        GcmUtil.multiplyBytes(hh, h);
        BitslicedGhash powers = new BitslicedGhash();
        powers.init(h);
        byte[] squared = new byte[16];
        powers.multiplyPow(2, squared);
        assertArrayEquals(hh, squared);
        byte[] one = new byte[16];
        powers.multiplyPow(0, one);
        byte[] unit = new byte[16];
        unit[0] = (byte) 0x80;
        assertArrayEquals(unit, one);
    }
}
