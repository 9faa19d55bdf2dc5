/*
 * A LocalizedMessage that reads the entry named text for its resource and key. Every constructor
 * passes its arguments straight to the superclass. getText looks the entry up for a given locale
 * and time zone and throws MissingEntryException when it is absent. TEXT_KEY is public, so
 * subclasses use the same entry name.
 */
package app.core;


import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.TimeZone;

import org.bouncycastle.i18n.MissingEntryException;

/**
 * Container for a message
 */
public class TextMessage
    extends org.bouncycastle.i18n.LocalizedMessage
{
    public static final String TEXT_KEY = "text";

    public TextMessage(String resource, String key)
        throws NullPointerException
    {
        super(resource, key);
    }

    public TextMessage(String resource, String key, String encoding)
        throws NullPointerException, UnsupportedEncodingException
    {
        super(resource, key, encoding);
    }

    public TextMessage(String resource, String key, String encoding, Object[] arguments)
        throws NullPointerException, UnsupportedEncodingException
    {
        super(resource, key, encoding, arguments);
    }

    public TextMessage(String resource, String key, Object[] arguments)
        throws NullPointerException
    {
        super(resource, key, arguments);
    }

    public String getText(Locale locale)
        throws MissingEntryException
    { 
        // This overload reads the JVM default time zone at each call, so time-based arguments can
        // format differently on machines with other defaults.
        return getEntry(TEXT_KEY, locale, TimeZone.getDefault());
    }

    public String getText(Locale locale, TimeZone timezone)
        throws MissingEntryException
    { 
        return getEntry(TEXT_KEY, locale, timezone);
    }

}
