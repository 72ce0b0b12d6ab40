// Stand-in for the Adobe AIR runtime's exception of this name (the AIR runtime is not on this machine).
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
    public FREWrongThreadException(String message)
    {
        super(message);
    }
}
