// Stand-in for the Adobe AIR runtime's exception of this name (the AIR runtime is not on this machine).
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
    public FRETypeMismatchException(String message)
    {
        super(message);
    }
}
