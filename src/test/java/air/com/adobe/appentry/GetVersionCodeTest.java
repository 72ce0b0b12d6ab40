/*
 * Runs GetVersionCode.main with standard output captured and checks that the trimmed output equals
 * AIR_BUILD_VERSION. It also checks that getAbi returns the first entry of Build.SUPPORTED_ABIS.
 */
package air.com.adobe.appentry;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class GetVersionCodeTest
{
    @Test
    public void mainPrintsTheBuildVersionAndAbiIsTheDevicesFirst()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try
        {
            GetVersionCode.main(new String[0]);
        }
        finally
        {
            // Restoring in finally keeps System.out from staying redirected for later tests if
            // main throws.
            System.setOut(out);
        }
        assertEquals(GetVersionCode.AIR_BUILD_VERSION, printed.toString().trim());
        assertEquals(Build.SUPPORTED_ABIS[0], GetVersionCode.getAbi());
    }
}
