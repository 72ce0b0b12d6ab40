// Stand-in for the Adobe AIR runtime's FREObject: an ActionScript value (String, int, Number,
// Boolean) or an ActionScript object of a named class with its properties.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
    private final Object value;
    private final Map<String, FREObject> properties;

    private FREObject(Object value, Map<String, FREObject> properties)
    {
        this.value = value;
        this.properties = properties;
    }

    /**
     * No thread is checked in this stub, unlike the AIR runtime, which throws
     * FREWrongThreadException when an FREObject is made or read off the thread of the native call.
     */
    public static FREObject newObject(String value) throws FREWrongThreadException
    {
        return new FREObject(value, null);
    }

    public static FREObject newObject(int value) throws FREWrongThreadException
    {
        return new FREObject(value, null);
    }

    public static FREObject newObject(double value) throws FREWrongThreadException
    {
        return new FREObject(value, null);
    }

    public static FREObject newObject(boolean value) throws FREWrongThreadException
    {
        return new FREObject(value, null);
    }

    /** An ActionScript object of the class className; setProperty gives it its properties. */
    public static FREObject newObject(String className, FREObject[] constructorArgs) throws FREWrongThreadException
    {
        // The constructor arguments are ignored and no ActionScript constructor runs here; AIR
        // calls the class's constructor with them.
        return new FREObject(className, new HashMap<String, FREObject>());
    }

    public String getAsString() throws FRETypeMismatchException, FREWrongThreadException
    {
        return (String) as(String.class);
    }

    public int getAsInt() throws FRETypeMismatchException, FREWrongThreadException
    {
        final Number number = (Number) as(Number.class);
        if (number.intValue() != number.doubleValue())
        {
            throw new FRETypeMismatchException("not an int: " + number);
        }
        return number.intValue();
    }

    public double getAsDouble() throws FRETypeMismatchException, FREWrongThreadException
    {
        return ((Number) as(Number.class)).doubleValue();
    }

    public boolean getAsBool() throws FRETypeMismatchException, FREWrongThreadException
    {
        return (Boolean) as(Boolean.class);
    }

    public FREObject getProperty(String name) throws FRETypeMismatchException, FRENoSuchNameException, FREWrongThreadException
    {
        if (!objectProperties().containsKey(name))
        {
            throw new FRENoSuchNameException("no property " + name);
        }
        return properties.get(name);
    }

    public void setProperty(String name, FREObject propertyValue) throws FRETypeMismatchException, FREWrongThreadException
    {
        objectProperties().put(name, propertyValue);
    }

    private Object as(Class<?> type) throws FRETypeMismatchException
    {
        if (properties != null || !type.isInstance(value))
        {
            throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + value);
        }
        return value;
    }

    private Map<String, FREObject> objectProperties() throws FRETypeMismatchException
    {
        if (properties == null)
        {
            throw new FRETypeMismatchException("not an object: " + value);
        }
        return properties;
    }
}
