package air.com.adobe.appentry;

import android.os.Build;

public class GetVersionCode 
{
	/**
	 * Printed by main and held here as the same literal, so both must be changed together.
	 */
	public static String AIR_BUILD_VERSION = "50.2.4.3";
	
	public GetVersionCode() {
	
	}
	
	public static void main(String[] args) {
		System.out.println("50.2.4.3");
	}
	
	public static String getAbi() {
        // Takes the first entry, which is the device's preferred ABI; the array is never empty on
        // Android.
        return Build.SUPPORTED_ABIS[0];
    }
}
