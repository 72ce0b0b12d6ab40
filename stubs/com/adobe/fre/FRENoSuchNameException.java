// Stand-in for the Adobe AIR runtime's exception of this name (the AIR runtime is not on this machine).
package com.adobe.fre;

public class FRENoSuchNameException extends Exception
{
    public FRENoSuchNameException(String message)
    {
        super(message);
    }
}
