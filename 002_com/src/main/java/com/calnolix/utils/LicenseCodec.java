package com.calnolix.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reversible encoding of the values crmconf.properties stores encoded: the database password
 * (jdbcPassword) and the machine id (localUUID). AES with one fixed key, written as Base64 text,
 * so a value encoded by one screen is decoded by another.
 */
public final class LicenseCodec {
	private static LicenseCodec instance = null;
	private static final String KEY = "CalnoLixCrmConf1";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private SecretKeySpec key;

	private LicenseCodec() {

	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static LicenseCodec getInstance() {
		if (instance == null) {
			instance = new LicenseCodec();
		}
		return instance;
	}

	/**
	 * Must run before encode or decode.
	 */
	public void initialize() {
		key = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
	}

	/**
	 * @param plain the text to store
	 * @return the encoded form, as Base64 text
	 */
	public String encode(String plain) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @param encoded a value made by encode
	 * @return the plain text
	 * @throws IllegalArgumentException when the value was not made by encode
	 */
	public String decode(String encoded) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("not an encoded value: " + encoded, e);
		}
	}
}
