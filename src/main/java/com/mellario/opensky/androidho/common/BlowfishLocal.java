/*
 * Ties stored bytes to this device. encrypt puts the IMEI bytes in front of the payload before
 * Blowfish encryption, and decrypt removes and checks that same prefix after decryption. The IMEI
 * comes from CommonUtil.getImei and is read once into a static field that both methods share, so
 * either method may be called first.
 */
package com.mellario.opensky.androidho.common;

import android.content.Context;

class BlowfishLocal {
	
	private static Blowfish bf = new Blowfish();
	
	/**
	 * Cached IMEI bytes, filled lazily by whichever of encrypt or decrypt runs first; null means
	 * they have not been read yet.
	 */
	private static byte[] local_blowfish_key ;
	
	public static byte[] decrypt(Context context,byte[] encryptedData){
		byte[] decrytedData = null;
		//如果原数组为空，则直接返回NULL
		if(encryptedData == null){
			return null;
		}
		if(local_blowfish_key == null){//本地密钥还没有取
			local_blowfish_key = getLocalKey(context);
		}
		if(local_blowfish_key == null){//还是NULL，不正常
			return null;
		}
		
		byte[] raw_data = bf.decrypt(encryptedData, 0, encryptedData.length);
		if(raw_data == null){
			return null;
		}
		// The plain text must be strictly longer than the prefix, so a result of exactly the
		// prefix length, which holds no payload, gives null.
		if(!(raw_data.length > local_blowfish_key.length)){//数据长度不足，不正常
			return null;
		}
		
		//使用IMEI检查
		byte[] imei = new byte[local_blowfish_key.length];
		System.arraycopy(raw_data, 0, imei, 0, local_blowfish_key.length);
		for(int i=0;i<local_blowfish_key.length;i++){
			if(imei[i] != local_blowfish_key[i]){
				return null;
			}
		}
		//如果验证通过，取得真正的明文数据
		decrytedData = new byte[raw_data.length - local_blowfish_key.length];
		System.arraycopy(raw_data, local_blowfish_key.length, decrytedData, 0, decrytedData.length);
		return decrytedData;
	}
	
	public static byte[] encrypt(Context context,byte[] rawData){
		//如果原数组为空，则直接返回NULL
		if(rawData == null){
			return null;
		}
		if(local_blowfish_key == null){//本地密钥还没有取
			local_blowfish_key = getLocalKey(context);
		}
		if(local_blowfish_key == null){//还是NULL，不正常
			return null;
		}
		// Layout before encryption is the prefix followed by the payload; for example, a 15-byte
		// prefix and a 100-byte payload make 115 bytes.
		byte[] processedRawData = new byte[local_blowfish_key.length + rawData.length];
		System.arraycopy(local_blowfish_key, 0, processedRawData, 0, local_blowfish_key.length);
		System.arraycopy(rawData, 0, processedRawData, local_blowfish_key.length, rawData.length);
		return bf.encrypt(processedRawData, 0, processedRawData.length);
	}
	
	private static byte[] getLocalKey(Context context){
		//使用手机imei作为密钥
		byte[] orginal = CommonUtil.getImei(context).getBytes();
		
		return orginal;
	}
}
