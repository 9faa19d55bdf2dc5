/*
 * Builds binary analytics packets from ContentValues. An event body is encoded either by numeric
 * type, using fixed field layouts, or by name, using a layout looked up in fieldTable and passed
 * to DatFileSerializer. wrapPacket then prefixes the common-field bytes and a 13-byte header. One
 * shared instance comes from getInstance. The encode methods need initialized to be true, and
 * loadCommonFields should run first so commonField and commonValues are filled; otherwise
 * wrapPacket falls back to DatFileSerializer.serializeHeader.
 */
package app.core;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class AnalyticsPacketBuilder {
    
    /**
     * Event layouts keyed by event name; when null, encodeByName rejects every event with a
     * warning.
     */
    public java.util.Map<String, DatFileItem> fieldTable;
    /**
     * Layout for the fields prepended to every packet, looked up under publicName; null makes
     * wrapPacket use the preset header instead.
     */
    public DatFileItem commonField;
    public boolean initialized;
    public String publicName;
    /**
     * Common field values shared by all packets; addCommonValues and loadCommonFields merge into
     * it, and wrapPacket adds timestamps before each serialization.
     */
    public ContentValues commonValues;
    /**
     * Written into bytes 3 to 6 of every packet header.
     */
    public int sequence;
    
    public static AnalyticsPacketBuilder instance;
    
    /**
     * Creates the shared instance lazily; the second null check inside the class lock stops two
     * racing threads from each creating one.
     */
    public static AnalyticsPacketBuilder getInstance() {
        if (instance == null) {
            synchronized (AnalyticsPacketBuilder.class) {
                if (instance == null) {
                    instance = new AnalyticsPacketBuilder();
                }
            }
        }
        return instance;
    }

    public final byte[] encodeByType(int i, ContentValues contentValues) {
        // Before initialization this throws when logging is enabled and otherwise logs and returns
        // null, so callers must handle a null result.
        if (!initialized) {
            if(AnalyticsLogger.enabled) {
                throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            }else{
                AnalyticsLogger.logInfo("DataParseHandler ,initJsonData fail");
                return null;
            }
        }
        try {

            ByteArrayOutputStream dataCache = new ByteArrayOutputStream();
            // Every body starts with the type id as two bytes, so a type with no case below yields
            // a body holding only that id.
            dataCache.write(NumberBytes.fromShort(Short.valueOf((short)i)));

            switch (i) {
                case 83: {

                    String errName = contentValues.getAsString("extra");
                    DatFileSerializer.writeString(dataCache, errName);
                    break;
                }
                case 86: {

                    String activityName = contentValues.getAsString("activity_name");
                    DatFileSerializer.writeString(dataCache, activityName);
                    // getAsLong returns a Long, so a missing key unboxes null and throws; the
                    // catch below turns that into a null result.
                    long resumeTime = contentValues.getAsLong("resume_time");
                    dataCache.write(NumberBytes.fromLong(resumeTime));
                    long pauseTime = contentValues.getAsLong("pause_time");
                    dataCache.write(NumberBytes.fromLong(pauseTime));
                    break;
                }
                case 84: {

                    String errName = contentValues.getAsString("extra");
                    DatFileSerializer.writeString(dataCache, errName);
                    break;
                }
                case 85: {

                    Integer _errCode = contentValues.getAsInteger("err_code");
                    dataCache.write(NumberBytes.fromInt(_errCode));
                    String _msg = contentValues.getAsString("msg");
                    DatFileSerializer.writeString(dataCache, _msg);
                    break;
                }
                case 87: {

                    String _expid = contentValues.getAsString("expid");
                    DatFileSerializer.writeString(dataCache, _expid);

                    String _event = contentValues.getAsString("event");
                    DatFileSerializer.writeString(dataCache, _event);

                    String _msg = contentValues.getAsString("msg");
                    DatFileSerializer.writeString(dataCache, _msg);
                    break;
                }
            }
            
            dataCache.flush();
            dataCache.close();
            byte[] dataBytes = dataCache.toByteArray();
            
            if (dataBytes == null) {
                AnalyticsLogger.logWarning(i + "序列化失败");
                return null;
            }

            return wrapPacket(dataBytes);
        } catch (Exception e) {
            AnalyticsLogger.logException(e);
            return null;
        }
    }

    public final byte[] encodeByName(String key, ContentValues values) {
        if (!initialized) {
            if(AnalyticsLogger.enabled) {
            throw new RuntimeException("init fail ,请确保初始化后调用上报接口 !");
            }else{
                AnalyticsLogger.logInfo("DataParseHandler ,initJsonData fail");
                return null;
            }
        }

        try {
            // Without a layout table no named event can be encoded, so null is returned with a
            // warning naming the key.
            if (fieldTable == null) {
                AnalyticsLogger.logWarning("未检查到kfmt.dat文件，不可上报数据，" + key);
                return null;
            }

            DatFileItem item = fieldTable.get(key);
            if (item == null) {
                AnalyticsLogger.logWarning("埋点表中未找到" + key);
                return null;
            }

            // Encoding follows the table entry for this key; a null from the serializer is
            // reported with that entry's event name.
            byte[] dataBytes = DatFileSerializer.serializeData(item, values);
            if (dataBytes == null) {
                AnalyticsLogger.logWarning(item.eventName + "序列化失败");
                return null;
            }
            return wrapPacket(dataBytes);
        } catch (IOException e) {
            AnalyticsLogger.logException(e);
            return null;
        }
    }


    /**
     * Merged values overwrite earlier ones with the same key and are used by every later
     * wrapPacket that serializes commonField.
     */
    public final void addCommonValues(ContentValues values) {
        commonValues.putAll(values);
    }


    /**
     * Resolves commonField from publicName and refreshes AnalyticsSettings; a missing entry only
     * logs, which leaves wrapPacket on the preset header. When uptime is enabled, the settings'
     * values are merged into commonValues.
     */
    public final void loadCommonFields() {
        
        if (!initialized) {
            if(AnalyticsLogger.enabled) {
                throw new RuntimeException("init fail ,please check !");
            }else{
                AnalyticsLogger.logInfo("DataParseHandler ,initJsonData fail");
                return;
            }
        }
        if (this.fieldTable != null) {
            commonField = this.fieldTable.get(publicName);
            if (commonField == null) {
                AnalyticsLogger.logWarning("公共字段获取为空，请检查时是否放入.dat文件，或者init时传入的publicName是否正确，如果只使用分析功能，不上报数据，可以忽略该条日志");
            }
            AnalyticsSettings.getInstance().refresh();
        }

        if (AnalyticsSettings.isUptimeEnabled()) {
            commonValues.putAll(AnalyticsSettings.getInstance().getValues());
        }

    }


    /**
     * Concatenates the common bytes and dataBytes into the payload and computes a CRC32 over it.
     * It then prepends a 13-byte header: a 2-byte total size, a 1-byte 1, the 4-byte sequence, a
     * 2-byte 2 and the 4-byte CRC.
     */
    public final byte[] wrapPacket(byte[] dataBytes) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] commonBytes;

        if (commonField == null) {
            AnalyticsLogger.logDebug("未解析成功.dat文件公共字段，将加载预置字段");
            commonBytes = DatFileSerializer.serializeHeader();

        } else {

            // Both timestamps are whole seconds cast to int and are refreshed on every call, so
            // each packet carries the time it was built.
            if (AnalyticsSettings.isUptimeEnabled()) {
                commonValues.put("_uptime", (int)(System.currentTimeMillis() / 1000));
                commonValues.put("_sessionid", KInfocClient.getInstance().sessionId);
            }

            if (AnalyticsSettings.isLegacyUptimeEnabled()) {
                commonValues.put("uptime", (int)(System.currentTimeMillis() / 1000));
            }

            commonBytes = DatFileSerializer.serializeData(commonField, commonValues);
        }


        // Without common bytes no packet is built at all, even though dataBytes is valid.
        if (commonBytes == null) {
            AnalyticsLogger.logWarning("公共字段为空，不能上报");
            return null;
        }

        int packetSize = 0;

        CRC32 crc = null;

        result.write(commonBytes);
        result.write(dataBytes);

        result.flush();

        packetSize = result.size();

        byte[] payload = result.toByteArray();
        result.close();

        CRC32 checksum = new CRC32();

        try {
            checksum.update(payload);
            crc = checksum;
        } catch (Exception e) {
            AnalyticsLogger.logException(e);
        }

        // 13-byte header followed by the payload
        ByteArrayOutputStream packet = new ByteArrayOutputStream();

        // The size counts header plus payload, so a 100-byte payload gives 113. The value is then
        // cast to short, so totals above 32767 wrap to negative.
        packetSize += 13;
        packet.write(NumberBytes.fromShort(Short.valueOf((short) packetSize)));

        packet.write(NumberBytes.fromByte((byte) 1));

        packet.write(NumberBytes.fromInt(sequence));

        packet.write(NumberBytes.fromShort(Short.valueOf((short) 2)));

        if (crc != null) {
            // CRC32.getValue holds 32 bits in a long, so the int cast keeps all of them.
            packet.write(NumberBytes.fromInt((int) crc.getValue()));
        } else {

            // Four zero bytes are written if updating the checksum threw, which keeps the header
            // at 13 bytes.
            packet.write(NumberBytes.fromInt(0));
        }

        packet.write(payload);
        packet.flush();
        final byte[] finalPacket = packet.toByteArray();
        packet.close();

        return finalPacket;
    }
}
