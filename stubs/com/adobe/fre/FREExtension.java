// Stand-in for the Adobe AIR runtime's FREExtension: what AIR calls on an extension's entry class.
package com.adobe.fre;

public interface FREExtension
{
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
