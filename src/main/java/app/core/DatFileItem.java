/*
 * Holds one table entry as DatLoader stores it. eventName starts equal to name, and argsDataSeq
 * stays null until something fills it.
 */
package app.core;

import java.util.List;

/**
 * One event of the kfmt.dat table: its name and definition line ("name:id field:type ..."),
 * parsed on first use into the event id and the field specs.
 */
public final class DatFileItem {
    public String name;
    public String eventName;
    /** The definition line; cleared once it has been parsed. */
    public String definition;
    /** -1 until the definition is parsed. */
    public int eventId = -1;
    public List<String> argsDataSeq;

    public DatFileItem(String name, String definition) {
        this.name = name;
        this.eventName = name;
        this.definition = definition;
    }
}
