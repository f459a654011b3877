/*
 * Round-trips an offset string through AesCrypto with AppConstants.cipherKey. The stored form is
 * upper case and differs from the input, and the same key gives the input back. Another key must
 * yield different text or fail with BadPaddingException.
 */
package com.GardeRen.imaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.GardeRen.AppConstants;

import org.junit.Test;

import javax.crypto.BadPaddingException;

public class AesCryptoTest {

    @Test
    public void theOffsetComesBackOnlyWithTheSameKey() throws Exception {
        String stored = AesCrypto.encrypt(AppConstants.cipherKey, "0.001364");
        assertEquals(stored.toUpperCase(), stored);
        assertNotEquals("0.001364", stored);
        assertEquals("0.001364", AesCrypto.decrypt(AppConstants.cipherKey, stored));
        try {
            String other = AesCrypto.decrypt("another key", stored);
            assertNotEquals("0.001364", other);
        } catch (BadPaddingException expected) {
        }
    }
}
