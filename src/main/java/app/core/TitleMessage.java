/*
 * Adds a title entry to TextMessage. One resource and key give getText for the text entry and
 * getTitle for the entry named title. Each is looked up for a locale and time zone. The
 * constructors only forward to TextMessage, so both entries share the same resource, encoding and
 * arguments.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.TimeZone;

import org.bouncycastle.i18n.MissingEntryException;

/**
 * Container for a text 'title' message
 */
public class TitleMessage
    extends TextMessage
{
    public static final String TITLE_KEY = "title";

    public TitleMessage(String resource, String key)
        throws NullPointerException
    {
        super(resource, key);
    }

    public TitleMessage(String resource, String key, String encoding)
        throws NullPointerException, UnsupportedEncodingException
    {
        super(resource, key, encoding);
    }

    public TitleMessage(String resource, String key, String encoding, Object[] arguments)
        throws NullPointerException, UnsupportedEncodingException
    {
        super(resource, key, encoding, arguments);
    }

    public TitleMessage(String resource, String key, Object[] arguments)
        throws NullPointerException
    {
        super(resource, key, arguments);
    }

    public String getTitle(Locale locale)
        throws MissingEntryException
    {
        // Uses the JVM default time zone read at each call; pass a TimeZone to the other overload
        // to fix it.
        return getEntry(TITLE_KEY, locale, TimeZone.getDefault());
    }

    public String getTitle(Locale locale, TimeZone timezone)
        throws MissingEntryException
    {
        return getEntry(TITLE_KEY, locale, timezone);
    }

}
