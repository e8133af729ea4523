/*
 * Encrypts a string with DES under a key built from a fixed byte string and returns the ciphertext
 * as Base64 text. encrypt gets the raw key from getKeyBytes, turns it into a SecretKey through
 * DESKeySpec and SecretKeyFactory, runs a single doFinal and encodes the result. On any checked
 * crypto or encoding error it prints the stack trace and returns null.
 */
package com.telmemex.isuperplug.c;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

public final class DesCipher {

	public static String encrypt(String plainText) {

		String result = null;

		try {
			// Get a SecureRandom object for seeding the Cipher
			SecureRandom sr = new SecureRandom();
			// Build the key spec from the raw key bytes
			DESKeySpec dks = new DESKeySpec(DesCipher.getKeyBytes());

			// DESKeySpec uses only the first 8 bytes of the raw key, so a longer byte string is
			// cut down to those 8.
			SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");

			SecretKey key = skf.generateSecret(dks);

			// Get a Cipher object based on our transformation. Operation is DES
			// encryption.
			Cipher c = Cipher.getInstance("DES");

			// Initialize the Cipher with the secret key, using sr as the random
			// value
			c.init(Cipher.ENCRYPT_MODE, key, sr);

			// Encrypt the plaintext!
			byte[] plainBytes = plainText.getBytes();
			// Plain "DES" selects the provider's default mode and padding, and with that padding
			// the output length is a multiple of 8 bytes.
			byte[] cipherBytes = c.doFinal(plainBytes);

			Logger.debug("encrypt===>"+cipherBytes);
			// NO_WRAP keeps the Base64 text on one line, with no line breaks.
			result = new String(Base64.encode(cipherBytes, Base64.NO_WRAP) ,"UTF-8");
			
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Unless DES key generation is unavailable, the result is the platform-default encoding of the
	 * same fixed string, so every call to encrypt uses the same key.
	 */
	private static byte[] getKeyBytes() {

		byte[] raw = null;

		try {
			SecureRandom sr = new SecureRandom();
			KeyGenerator kg = KeyGenerator.getInstance("DES");
			kg.init(sr);

			kg.generateKey();

			raw = "com.telmemex.isuperplug".getBytes();
			Logger.debug("raw===>"+raw);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return raw;
	}
}
