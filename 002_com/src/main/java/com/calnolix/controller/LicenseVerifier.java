/*
 * Decides license validity from two serialized files in the working directory. mypubkey.dat holds
 * a public key, and mycert.dat holds a data block followed by its signature. The signature is
 * checked with SHA1withRSA through the Bouncy Castle provider, and any read or verification error
 * yields false.
 */
package com.calnolix.controller;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.security.PublicKey;
import java.security.Signature;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * License 校验类
 */
public final class LicenseVerifier {

	/**
	 * 判断License是否有效
	 */
	public final boolean isValid() {
	     // Both files are read again on each call; nothing is cached.
	     return checkSignature();
	}

	/**
	 * 验证License的签名是否合法
	 */
	private static boolean checkSignature(){
		boolean result = false;
		try{
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream("mypubkey.dat"));
			PublicKey pk = (PublicKey)ois.readObject();
			ois.close();
			System.out.println(pk.getFormat());
			// This stream resolves only byte[] classes, so mycert.dat must hold two serialized
			// byte arrays, the signed data first and the signature second; anything else throws
			// and the result stays false.
			ois = new ObjectInputStream(new FileInputStream("mycert.dat")) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!byte[].class.getName().equals(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "unexpected class in license file");
					}
					return super.resolveClass(desc);
				}
			};
			byte[] data = (byte[]) ois.readObject();
			byte[] digitalSignature = (byte[]) ois.readObject();
			ois.close();

			// The order is required: initVerify with the key, then update with the data, then
			// verify against the signature bytes.
			Signature sig = Signature.getInstance("SHA1withRSA",new BouncyCastleProvider());
			sig.initVerify(pk);
			sig.update(data);
			if (sig.verify(digitalSignature)){
			     //如果通过验证
				String oriCertName = new String(data, "UTF-8");
				result=true;
			}else{
				System.out.println("非签名正常");         
			}

		}catch(Exception e){
			System.out.println(e);
		}
		return result;
	}

}
