/*
 * Command-line check of a stored registration. It loads a serialized public key from mypubkey.dat
 * and reads reg_name and the hex-encoded license from serial_no row 1 in a MySQL database. The
 * license is then verified as a SHA1withRSA signature over the UTF-8 bytes of reg_name. The
 * program prints the signature in hex and the boolean result. The two hex helpers convert between
 * bytes and uppercase hex text.
 */
package com.calnolix.controller;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SignatureVerify {

	public static void main(String[] args) throws Exception {
		new SignatureVerify();
		PublicKey publickey = loadPublicKey();

		Signature sig = Signature.getInstance("SHA1withRSA", new BouncyCastleProvider());
		byte[] regData = null;
		byte[] signed = null;
		try {
			Class.forName("com.mysql.jdbc.Driver");
			String url = "jdbc:mysql://localhost:8306/yatsuncrm";
			Connection conn = DriverManager.getConnection(url, "root", "");
			Statement stat = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

			ResultSet rs = stat.executeQuery("select * from serial_no where id=1 limit 1");
			// Only the first row is read; if there is no row or the query fails, signed stays null
			// and no verification runs.
			if (rs.next()) {
				System.out.println("reg_name:" + rs.getString("reg_name"));
				regData = rs.getString("reg_name").getBytes("UTF-8");
				// The license column holds hex text, so its bytes are decoded two characters per
				// byte before they are used as the signature.
				signed = hexStringToBytes(rs.getString("license").getBytes("UTF-8"));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
 
		if (signed != null) {
			System.out.println("signed=\n" + toHexString(signed));

			sig.initVerify(publickey);
			sig.update(regData);
			boolean boo = sig.verify(signed);
			System.out.println(boo);
		}

	}

	/**
	 * Reads one serialized PublicKey; any failure, such as a missing file, is wrapped in a
	 * RuntimeException.
	 */
	public static PublicKey loadPublicKey() {
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new FileInputStream("mypubkey.dat"));
			PublicKey publickey = (PublicKey) ois.readObject();
			ois.close();
			return publickey;
		} catch (Exception e) {
			throw new RuntimeException("\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd.", e);
		}

	}

	/**
	 * Masking with 0xFF keeps negative bytes to two digits, and single digits get a leading zero;
	 * {10, -1} becomes "0a" + "ff", then upper case "0AFF".
	 */
	private static String toHexString(byte[] b) {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				result += ("0" + hex);
			} else {
				result += hex;
			}
		}
		return result.toUpperCase();
	}

	/**
	 * Expects ASCII hex text and throws IllegalArgumentException on odd length; each pair is
	 * parsed in base 16 and cast to byte, so "0AFF" gives {10, -1} because 255 wraps to -1, and a
	 * non-hex pair makes parseInt throw NumberFormatException.
	 */
	public static byte[] hexStringToBytes(byte[] src) {
		if (src.length % 2 != 0)
			throw new IllegalArgumentException("\u9a8c\u8bc1\u5931\u8d25.\u957f\u5ea6\u4e0d\u662f\u5076\u6570");
		byte[] ret = new byte[src.length / 2];

		for (int i = 0; i < src.length; i += 2) {
			String hi = new String(src, i, 2);
			ret[i / 2] = (byte) Integer.parseInt(hi, 16);
		}
		return ret;
	}

}
