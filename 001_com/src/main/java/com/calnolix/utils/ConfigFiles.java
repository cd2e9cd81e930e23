package com.calnolix.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Properties;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.calnolix.controller.LicenseVerifier;

public final class ConfigFiles {
	private static ConfigFiles instance = null;
	private ConfigFiles() {
		
	}
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public synchronized static ConfigFiles getInstance() {
		if (instance == null) {
			instance = new ConfigFiles();
		}
		return instance;
	}
	/**
	 * 从当前目录中读取证书文件并验证其签名
	 * @return 签名验证通过时返回证书内容，否则返回null
	 */
	public static String readVerifiedCertificate() {
		PublicKey pubKey = null;
		String passwd = null;
		try {
			ObjectInputStream inpStream;
			inpStream = new ObjectInputStream(
					// 读取证书公共密钥文件
					new FileInputStream("mypubkey.dat"));
					// The key file holds one serialized PublicKey, and the cert file holds two
					// byte arrays, certificate first and then signature, in that order.
					pubKey = (PublicKey) inpStream.readObject();
					inpStream.close();
					
					inpStream = new ObjectInputStream(
							new FileInputStream("mycert.dat"));
					byte[] certificate = (byte[]) inpStream.readObject();//获取证书本体
					byte[] signature = (byte[]) inpStream.readObject();//获取证书签名
					inpStream.close();
					Signature mySignatureRead = Signature.getInstance( // 初始化鉴定签名
							"SHA1withRSA", new BouncyCastleProvider());
					mySignatureRead.initVerify(pubKey);
					mySignatureRead.update(certificate); 				// 传入证书本体到签名鉴定
					// A null result means the files were missing or unreadable, or the signature
					// did not match.
					if (mySignatureRead.verify(signature)) {			// 使用公共密钥鉴定证书签名是否可靠
						passwd = new String(certificate, "UTF-8");
					}
		} catch (Exception readErr) {
			System.out.println(readErr);
		}
		// A null return covers both a read failure and a failed check.
		return passwd;
	}
	
	/**
	 * The number of client machines that may be authorised: 5 while the copy is unregistered
	 * (LicenseVerifier decides; the limit ClientAuthorizeController's comment names), and no limit
	 * once it is registered, since the certificate carries no count.
	 */
	public static long getMaxAuthorizedCount() {
		return new LicenseVerifier().isValid() ? Long.MAX_VALUE : 5;
	}

	/**
	 * 用于读取properties格式的配置文件
	 * @param filename 配置文件相对路径
	 * @param key 此配置文件中以K-V键值对形式存储property
	 * @return 得到此配置文件中K-V中的V
	 */
	public static String readProperty(String filename, String key) {
		Properties props = new Properties();
		try (BufferedInputStream in = new BufferedInputStream (new FileInputStream(filename))) {
			// The file is read again on every call and resolved against the working directory; any
			// failure returns null.
			props.load(in);
			// A key that is absent gives null as well.
			return props.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 用于写（更新）properties格式的配置文件
	 * @param filename 配置文件相对路径
	 * @param key 此配置文件中以K-V键值对形式存储property
	 * @param setVal 此配置文件中以K-V键值对形式存储property
	 */
	public static void writeProperty(String filename, String key,String setVal) {  
		Properties props = new Properties();
		FileInputStream fis;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(filename);
			props.load(fis);
			// The existing content has to be loaded before this stream is opened, because opening
			// it truncates the file.
			fos = new FileOutputStream(filename);
			props.setProperty(key, setVal);
			props.store(fos, "Update '" + key + "' value");
		}
		catch (IOException e) {
			System.err.println("Visit " + filename + " for updating " + key + " value error");
		}
	}
}
