/*
 * Prints the AIR runtime version from main and reports the device's most preferred supported ABI.
 */
package air.com.adobe.appentry;

import android.os.Build;

public class GetVersionCode 
{
	/**
	 * The AIR runtime version that main prints.
	 */
	public static String AIR_BUILD_VERSION = "50.2.4.3";
	
	public GetVersionCode() {
	
	}
	
	public static void main(String[] args) {
		System.out.println(AIR_BUILD_VERSION);
	}
	
	/**
	 * SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI.
	 */
	public static String getAbi() {
        return Build.SUPPORTED_ABIS[0];
    }
}
