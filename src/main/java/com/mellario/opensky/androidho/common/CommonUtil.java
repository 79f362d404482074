/*
 * Gathers device and app facts from Android services: IMEI, IMSI, carrier, CCID, memory, version
 * names and network type. It also turns objects into encrypted bytes and back for the cache files.
 * object2byte serializes an object and passes it through BlowfishLocal. byte2object decrypts first
 * and then deserializes, loading only the classes that isCacheClass accepts, so the two methods
 * must always be used as a pair on the same device. getClientInfo calls getImei, getImsi,
 * getProvider, getTotalMemory, convertVirsion and getVersionName to fill one ClientInfo. The CCID
 * is the only value cached in shared static state.
 */
package com.mellario.opensky.androidho.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.mellario.opensky.andriodho.coder.message.ClientInfo;
import com.mellario.opensky.androidho.iface.IfaceNetState;
import com.mellario.opensky.androidho.utils.SkyDebug;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.InvalidClassException;

/**
 * All helpers are static; implementing IfaceNetState is what lets getAPNType use NONET, CMNET,
 * CMWAP and WIFI unqualified.
 */
public class CommonUtil implements IfaceNetState {

	/**
	 * Carrier codes returned by getProvider; NOPROVIDER covers a null IMSI or one with no matching
	 * prefix.
	 */
	public static final int CMCC = 0;

	public static final int CHU = 1;

	public static final int CHA = 2;

	public static final int NOPROVIDER = 999;

	//中国移动imsi号段
	public static final String CMCC_IMSI_1 = "46000";//中国G3
	public static final String CMCC_IMSI_2 = "46002";//中国TD一般报汉字imsi TD
	
	// 中国联通imsi号段
	public static final String CHU_IMSI = "46001";//中国G3一般报汉字IMSI 联通

	// 中国电信imsi号段
	public static final String CHA_IMSI = "46003";//中国电信CDMA

	public static final String ERROR_NO_INPUT_CONTEXT = "please input param context";
	private static final String IMEI_NONE = "000000F1F000000";
	private static final String IMSI_NONE = "46000";
	/**
	 * Value read from the CCID asset; getCCID reuses it only when it is non-empty.
	 */
	private static String CCID = null;
	
	/**
	 * 把object对象转换成byte数组,会对转成的数组做处理，请注意不要重复处理
	 * 目前的处理是：blowfish加密
	 * 
	 * @see CommonUtil#byte2object(Context, byte[], Class)		byte数组转成object对象
	 * 
	 * @param object		需要转换的object对象
	 * @return	byte[]		转换好的byte数组
	 */
	public static synchronized byte[] object2byte(Context context, Object object) {
		byte[] out = null;
		if (null != object ) {
			ObjectOutputStream oos = null;
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(bos);
				oos.writeObject(object);

				byte[] oringalData = bos.toByteArray();
				// The serialized bytes are wrapped by BlowfishLocal, so out stays null when the
				// IMEI bytes cannot be had; an IOException also leaves null.
				out = BlowfishLocal.encrypt(context, oringalData);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return out;
	}

	/**
	 * 把byte数组转换成object对象，其中byte数组是调用了object2byte函数得到的结果，和object2byte函数是一对的
	 * 目前的处理是：blowfish解密
	 * 
	 * @see CommonUtil#object2byte(Context, Object)	把object对象转成byte数组
	 * 
	 * @param data				根据object2byte函数转成的byte数组
	 * @param cl				转语object后，需要的是什么类型的object对象，传人该object对象的class
	 * @return T				转换成类型为传人class类型的object对象
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T> T byte2object(Context context,byte[] data, Class<T> cl) {
		T t = null;
		if (data != null && data.length > 0) {
			ObjectInputStream ois = null;
			// A wrong device prefix or data that is too short makes this null, and the method
			// returns before any deserialization starts.
			byte[] oringalData = BlowfishLocal.decrypt(context, data);
			if (oringalData == null) {
				return null;
			}
			ByteArrayInputStream bis = new ByteArrayInputStream(oringalData);
			final Class<T> expected = cl;
			try {
				// Every class descriptor is checked against isCacheClass before loading, and every
				// proxy class is refused. Data naming any other type therefore throws
				// InvalidClassException, which the IOException handler turns into a null result.
				ois = new ObjectInputStream(bis) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						if (!isCacheClass(desc.getName(), expected)) {
							throw new InvalidClassException(desc.getName(),
									"unexpected class in cache data");
						}
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces)
							throws IOException, ClassNotFoundException {
						throw new InvalidClassException("proxy",
								"unexpected class in cache data");
					}
				};
				// The cast is unchecked, so an allowed object of another class is not caught here.
				t = (T) ois.readObject();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	/**
	 * Accepts array, primitive, expected and package-prefixed names. For example,
	 * "[Ljava.lang.String;" loses its "[" and then its L and ;, giving "java.lang.String", which
	 * the java.lang. prefix accepts.
	 */
	private static boolean isCacheClass(String name, Class<?> cl) {
		String n = name;
		while (n.startsWith("[")) {
			n = n.substring(1);
		}
		// A single letter left after the brackets are stripped is a primitive type code, as in
		// "[I".
		if (n.length() == 1) {
			return true;
		}
		if (n.startsWith("L") && n.endsWith(";")) {
			n = n.substring(1, n.length() - 1);
		}
		if (cl != null && n.equals(cl.getName())) {
			return true;
		}
		return n.startsWith("java.lang.") || n.startsWith("java.util.")
				|| n.startsWith("com.mellario.opensky.androidho.")
				|| n.startsWith("com.mellario.opensky.andriodho.mo.");
	}

	/**
	 * get  ccid
	 * get ccid from assets directory
	 * @param context
	 * @return ccid
	 */
	public static String getCCID(Context context) {
		// Returns the cached value without reopening the asset.
		if(null != CCID && !"".equals(CCID)){
			return CCID;
		}
		byte[]buffer = null;
		String str = null;
		InputStream in = null;
		try {
			in = context.getAssets().open("CCID");
			//get byte number
			int lenght = in.available();
			buffer = new byte[lenght];
			//read bytes
			in.read(buffer);
			//close inputstream so that avod ContentProvider already closed  exception
			in.close();
			//change byte to String
			str = new String(buffer, "UTF-8");
			//filter str
			str = str.trim();
			// A trimmed empty string is stored but fails the non-empty check above, so the asset
			// is read again on the next call.
			CCID = str;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On IOException, str stays null and nothing is cached.
		return str;
	}

	/**
	 * Return imei of the phone.
	 * 
	 * @param context
	 * @return Imei of this phone.
	 */
	public static String getImei(Context context) {
		String result = IMEI_NONE;
		if (context == null) {
			return result;
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return result;
		}
		// getDeviceId may return null, in which case IMEI_NONE is kept.
		String phoneString = tm.getDeviceId();
		if (phoneString != null) {
			result = phoneString;
		}
		return result;
	}

	/**
	 * Get System Version of this phone
	 * e.g  2.1
	 * @param version	SDK version number as a string
	 * @return version String
	 */
	private static String  convertVirsion(String version){
		// Maps an SDK level string to a release name; for example, "9" or "10" gives "2.3" and
		// "13" gives "3.0".
		if (version.equals("4"))
		{
			version = "1.6";
		}
		else
		{
			if (version.equals("7"))
			{
				version = "2.1";
			}
			else
			{
				if (version.equals("8"))
				{
					version = "2.2";
				}
				else
				{
					if (version.equals("9")
							|| version.equals("10"))
					{
						version = "2.3";
					}
					else
					{
						if (version.equals("11")
								|| version.equals("12")
								|| version.equals("13"))
						{
							version = "3.0";
						}
						else
						{
							if (version.equals("14")
									|| version.equals("15"))
							{
								version = "4.0";
							}
						}
					}
				}
			}
		}
		// Any level not listed, such as "16", comes back unchanged.
		return version;
		
	}
	/**
	 * Collects device information (brand, model, screen size, total memory,
	 * imei, imsi, provider, system version and app version name) into a
	 * {@link ClientInfo}.
	 * 
	 * @param context
	 * @return ClientInfo cInfo
	 * @throws IllegalStateException
	 *             if param "context" is null
	 */
	public static ClientInfo getClientInfo(Context context)
			throws IllegalStateException {
		// A null context is refused here, before any Build or service lookup.
		if (context == null) {
			throw new IllegalStateException(ERROR_NO_INPUT_CONTEXT);
		}
		String brand = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		String sdkVersion = android.os.Build.VERSION.SDK;
		int screenWidth = 0;
		int screenHeight = 0;
		int networkType = -999;
		// The screen size is read only for an Activity; any other context leaves width and height
		// at 0.
		if(context instanceof Activity){
			Activity thisActivity = (Activity)context;
			DisplayMetrics dm = new DisplayMetrics();
			thisActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		}
		
		int dpi = 0;	//dpi : total memory temporarily
		int osVersion = 0;
		
		// Get Imei, Imsi as our identification parameter
		// imei and imsi are not considered as safe but their merger is quiet
		// safe, for almost all IMEIs or IMSIs get one only.

		dpi = getTotalMemory();
		networkType = 1;
		String imei = CommonUtil.getImei(context);
		String imsi = CommonUtil.getImsi(context);
		int provider = CommonUtil.getProvider(imsi);
		osVersion = provider;
		ClientInfo clientInfo = new ClientInfo();
		clientInfo.setImei(brand);
		clientInfo.setImsi(model);
		clientInfo.setScreenWidth(screenWidth);
		clientInfo.setScreenHeight(screenHeight);
		clientInfo.setChannel(imei);
		clientInfo.setBrand(imsi);
		clientInfo.setDpi(dpi);
		clientInfo.setNetworkType(networkType);
		clientInfo.setOsVersion(osVersion);
		clientInfo.setManufacturer(convertVirsion(sdkVersion));
		clientInfo.setModel(getVersionName(context));
		
		return clientInfo;
	}

	/**
	 * get total memory
	 */
	
	public static int getTotalMemory() {
		
		String memInfoPath = "/proc/meminfo";
		String line = "";
		int total = 0;
		try {
			FileReader fileReader = new FileReader(memInfoPath);
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			// Only the first line of /proc/meminfo is read. A line such as "MemTotal: 2048000 kB"
			// splits on whitespace into label, number and unit, so total is 2048000.
			line = reader.readLine();

			String[] memoryInformation = line.split("\\s+");
			for (String num : memoryInformation) {
				line += num + "\t";
			}
			
			total = Integer.valueOf(memoryInformation[1]);
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// The kB figure is turned into MB, e.g. 2048000 / 1024 = 2000; after an IOException, total
		// stays 0.
		return total / 1024;
	}
	
	/**
	 * Matches by prefix; for example, an IMSI starting with 46001 gives CHU, and one starting with
	 * 46002 gives CMCC.
	 */
	public static int getProvider(String imsi) {
		int result = NOPROVIDER;
		if (imsi != null) {
			if (imsi.startsWith(CMCC_IMSI_1) || imsi.startsWith(CMCC_IMSI_2))
				result = CMCC;
			else if (imsi.startsWith(CHU_IMSI))
				result = CHU;
			else if (imsi.startsWith(CHA_IMSI))
				result = CHA;
		}
		return result;
	}

	/**
	 * 取得IMSI
	 * <p>
	 * <li>{@link #CMCC_IMSI_1}<br>
	 * <li>{@link #CMCC_IMSI_2}<br>
	 * <li>{@link #CHU_IMSI}<br>
	 * <li>{@link #CHA_IMSI}<br>
	 * <p>
	 * <em><b>ATTENTION: method will return default IMSI
	 * {@link #IMSI_NONE}</b></em>
	 * <li>when <b>context</b> equals <#null>
	 * <li>when <b>TelephonyManager</b> equals <#null>
	 * <li>when <b>Return imsi of SIM Card</b> equals <#null>
	 * <p>
	 * 
	 * @param context
	 * @return imsi
	 */
	public static String getImsi(Context context) throws IllegalStateException {
		// The fallback IMSI_NONE starts with CMCC_IMSI_1, so getProvider maps a missing IMSI to
		// CMCC rather than NOPROVIDER.
		String result = IMSI_NONE;
		if (context == null) {
			return result;
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return result;
		}
		String imsi = tm.getSubscriberId();
		if (imsi != null) {
			result = imsi;
		}
		return result;
	}

	/**
	 * USE ANDROID TO INSTALL GAME **APK**
	 * 文件不存在则直接返回false
	 * @param context
	 * @param srcFile
	 *            : an apk file
	 * @return boolean value, true if the intent started correctly.
	 */
	public synchronized static boolean installPlatform(Context context, File srcFile) {
		// A missing file gives false before any intent is built. true means only that
		// startActivity was called, not that installation finished.
		if (!srcFile.exists()) {
			return false;
		}
		Intent intent = new Intent();
		// NEW_TASK is needed so that startActivity also works when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		// The package-archive MIME type on a file URI is what sends this view intent to the system
		// package installer.
		intent.setDataAndType(Uri.fromFile(srcFile), type);
		context.startActivity(intent);
		return true;
	}

	/**
	 * Install the apk at the given path.
	 * 
	 * @param context
	 * @param apkDir
	 *            : path of the apk file
	 * @return boolean value
	 */
	public static boolean installPlatform(Context context, String apkDir) {
		// Wraps the path in a File and uses the File overload, including its existence check.
		return installPlatform(context, new File(apkDir));
	}

	/**
	 * check whether the platform package is installed
	 * @param context
	 * @return true OR flase
	 */
	public static boolean isPlatformInstalled(Context context){
		ApplicationInfo info = null;
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent;
			// GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
			info = context.getPackageManager().getApplicationInfo(
					"com.mellario.opensky.androidho",
					PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		if(info !=null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * check the phone is sceen landscape
	 * @param context
	 * @return landscape
	 */
	public static boolean isLandScape(Context context){
		// Contexts that are not an Activity always report false, and a square display is not
		// landscape.
		boolean isLandscape = false;
		if(context instanceof Activity){
			Activity activity = (Activity)context;
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			if(dm.widthPixels>dm.heightPixels ){
				isLandscape  = true;
			}
			
		}
		return isLandscape;
	}
	
	/**
	 * get version name
	 * for user report informatino
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context){
		PackageInfo info=null;
		// Stays "" when the package lookup throws.
		String versionName  = "";
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName ;
	}
	
	/**
	 * get current newwork type
	 * if net work not correct ,will be 0
	 * @param context
	 * @return APN type: 1 cmnet, 2 other mobile apn, 3 wifi
	 */
	public static int getAPNType(Context context){
        int netType = NONET;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NONET is returned at once.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
        	
			SkyDebug.printDebug("networkInfo.getExtraInfo()",
					"networkInfo.getExtraInfo() is "
							+ networkInfo.getExtraInfo());
			// Any mobile APN whose extra info is not cmnet, case ignored, counts as CMWAP; a null
			// extra info also lands there.
			if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {

				netType = CMNET;
			} else {
				netType = CMWAP;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = WIFI;
		}
        // Network types other than mobile and Wi-Fi keep NONET.
        return netType;
	}
	
	/**
	 * 
	 * @param context
	 * jump system network setting
	 */
	public static void launchSystemNetworkSetting(Context context){
		Intent intent = new Intent();
		try {
			// A context for the settings package supplies the package name to setClassName;
			// NameNotFoundException means nothing is started.
			Context othercontext = context.createPackageContext("com.android.settings", Context.CONTEXT_IGNORE_SECURITY);
			intent.setClassName(othercontext, "com.android.settings.WirelessSettings");
			context.startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
