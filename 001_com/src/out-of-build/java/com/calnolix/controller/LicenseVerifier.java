/*
 * Checks a license by reading a serialized public key from mypubkey.dat and, from mycert.dat, the
 * signed bytes followed by their signature. It verifies the signature with SHA1withRSA from the
 * BouncyCastle provider and returns true only when it matches. A missing file, a wrong object type
 * or any other exception prints the exception and yields false.
 */
package com.calnolix.controller;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.PublicKey;
import java.security.Signature;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class LicenseVerifier {
	public final boolean verify() {
		return verifySignature();

	}
	private static boolean verifySignature() {
		boolean result = false;
		try {
			ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream("mypubkey.dat"));
			final PublicKey key = (PublicKey) inputStream.readObject();
			inputStream.close();
			//获取公钥格式,  比如X.509
			System.out.println(key.getFormat());

			//载入证书
			inputStream = new ObjectInputStream(new FileInputStream("mycert.dat"));
			// Both byte arrays must be written to mycert.dat in this order, content first and then
			// signature, because readObject returns them in stream order.
			byte[] standartBytes = (byte[]) inputStream.readObject();
			byte[] signatureBytes = (byte[]) inputStream.readObject();
			inputStream.close();
			
			final Signature signatureFromServer = Signature.getInstance("SHA1withRSA", new BouncyCastleProvider());
			//用公钥来验证数字签名
			signatureFromServer.initVerify(key);
			
			//通过update来添加原始内容
			signatureFromServer.update(standartBytes);
			if (signatureFromServer.verify(signatureBytes)) {
				String content = new String(standartBytes, "UTF-8");
				result = true;	
			} else {
				System.out.println("非签名正常");
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		return result;
	}
	
	
	
}
