/*
 * Encrypts and decrypts text with AES under a key derived from a key string, and passes ciphertext
 * around as uppercase hex. encrypt turns the text into bytes, ciphers them and hex-encodes the
 * result, while decrypt parses the hex back into bytes and reverses the cipher. Both build the key
 * through deriveKey and ask for the same "AES" transformation, so a string decrypts only with the
 * same key text.
 */
package com.GardeRen.imaging;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

	public static String encrypt(String key, String input)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] rawKey = deriveKey(key.getBytes());
		byte[] contentBytes = input.getBytes();
		SecretKeySpec secretKey = new SecretKeySpec(rawKey, "AES");
		// The name "AES" alone leaves the mode and padding to the provider's default; decrypt asks
		// for the same name, so the two match.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		byte[] ciphertextBytes = cipher.doFinal(contentBytes);
		return toHex(ciphertextBytes);
	}

	private static byte[] deriveKey(final byte[] seed) throws NoSuchAlgorithmException {
		// A seeded SHA1PRNG is not repeatable on Android 7+ (Conscrypt ignores the seed), so the
		// 128-bit key is taken from a digest of the seed: the same key text gives the same key.
		return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
	}

	public static String decrypt(String key, String input)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] rawKey = deriveKey(key.getBytes());
		// Reads two hex digits per byte: "0A1F" gives 10 and 31, and "FF" parses to 255, which
		// byteValue turns into -1. A trailing odd digit is ignored, and a pair that isn't hex
		// throws NumberFormatException.
		byte[] contentBytes = new byte[input.length() / 2];
		for (int i = 0; i < contentBytes.length; i++) {
			contentBytes[i] = (Integer.valueOf(input.substring(i * 2, i * 2 + 2), 16))
					.byteValue();
		}
		SecretKeySpec secretKey = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		// A wrong key or altered ciphertext can fail here with BadPaddingException.
		byte[] decryptedBytes = cipher.doFinal(contentBytes);
		return new String(decryptedBytes);
	}

	private static String toHex(byte[] buf) {
		if (buf == null) {
			return "";
		}
		String digits = "0123456789ABCDEF";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			// Each byte becomes two digits, high nibble first; the & 0xf drops the sign bits, so
			// byte -1 gives 15 and 15, written as "FF".
			result.append(digits.charAt(buf[i] >> 4 & 0xf)).append(digits.charAt(buf[i] & 0xf));
		}
		return result.toString();
	}
}
