/*
 * Builds the binary records of an analytics data file: a header from EncodingConfig and one record
 * per event from ContentValues. Each event's layout comes from a text definition in DatFileItem,
 * which is parsed on first use into an event id and an ordered list of "field:type" specs. Values
 * are written in that order as fixed-size numbers or length-prefixed byte runs, and any "bit"
 * fields are packed into a bitmap placed before the other values. Strings go through writeString,
 * which stores a short length followed by UTF-8 bytes XORed by encodeUtf8Xor. Serialization errors
 * are logged rather than thrown and yield an empty array, null or a zero placeholder.
 */
package app.core;

import android.content.ContentValues;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DatFileSerializer {

    // Fixed part of the header, built once and reused
    public static byte[] cachedHeader;

    /**
     * The part of the header that does not change is built once and cached, so later changes to
     * those config values never appear in it; the current int and current text are appended fresh
     * on every call. An IOException yields an empty array.
     */
    public static byte[] serializeHeader() {
        try {

            final EncodingConfig config = AnalyticsSettings.getConfig();
            if (cachedHeader == null) {

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The header always begins with the short value 1.
                byteArrayOutputStream.write(NumberBytes.shortToBytes((short) 1));
                writeString(byteArrayOutputStream, config.getFirstText());
                byteArrayOutputStream.write(NumberBytes.shortToBytes(config.getFirstShort()));
                byteArrayOutputStream.write(NumberBytes.shortToBytes(config.getSecondShort()));
                writeString(byteArrayOutputStream, config.getSecondText());
                byteArrayOutputStream.write(NumberBytes.intToBytes(config.getHeaderInt()));
                writeString(byteArrayOutputStream, config.getThirdText());
                writeString(byteArrayOutputStream, config.getFourthText());
                writeString(byteArrayOutputStream, config.getFifthText());
                writeString(byteArrayOutputStream, config.getSixthText());
                writeString(byteArrayOutputStream, config.getSeventhText());
                writeString(byteArrayOutputStream, config.getEighthText());
                writeString(byteArrayOutputStream, config.getNinthText());
                byteArrayOutputStream.write(NumberBytes.toBytes(config.getHeaderValue()));
                byteArrayOutputStream.write(NumberBytes.shortToBytes(config.getThirdShort()));
                writeString(byteArrayOutputStream, config.getTenthText());
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();

                cachedHeader = byteArrayOutputStream.toByteArray();
            }
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            byteArrayOutputStream2.write(cachedHeader);
            byteArrayOutputStream2.write(NumberBytes.intToBytes(config.getCurrentInt()));
            writeString(byteArrayOutputStream2, config.getCurrentText());
            return byteArrayOutputStream2.toByteArray();
        } catch (IOException e) {
            AnalyticsLogger.logThrowable(e);
            return new byte[0];
        }
    }

    // Writes a length-prefixed encoded string, or a zero length when there is nothing to write
    public static void writeString(ByteArrayOutputStream byteArrayOutputStream, String str) throws IOException {
        // Null and empty strings, and strings whose encoding fails, are written as a short 0 with
        // no bytes after it.
        if (TextUtils.isEmpty(str)) {

            byteArrayOutputStream.write(NumberBytes.shortToBytes((short) 0));
            return;
        }
        byte[] encodeText = encodeText(str);
        if (encodeText == null || encodeText.length == 0) {

            byteArrayOutputStream.write(NumberBytes.shortToBytes((short) 0));
        } else {

            // The length is cast to short, so an encoding longer than 32767 bytes gets a wrapped
            // length while all of its bytes are still written.
            byteArrayOutputStream.write(NumberBytes.shortToBytes((short) encodeText.length));
            byteArrayOutputStream.write(encodeText);
        }
    }

    /**
     * Returns null for a null or empty string and when encoding throws; writeString treats both
     * cases as zero length.
     */
    public static byte[] encodeText(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return encodeUtf8Xor(str);
        } catch (Exception e) {
            AnalyticsLogger.logThrowable(e);
            return null;
        }
    }

    /**
     * Returns null when either argument is null or when the definition has more fields than
     * contentValues holds; extra values beyond the fields are allowed.
     */
    public static byte[] serializeData(DatFileItem datFileItem, ContentValues contentValues) {
        if (datFileItem == null || contentValues == null) {

            AnalyticsLogger.logError("serializeData error : datFileItem == null || contentValues == null");
            return null;
        }
        // The definition is parsed on first use: "name:id field:type field:type ..."
        if (datFileItem.eventId == -1) {

            // For example, "login:12 uid:int ok:bit" gives eventId 12 and the specs "uid:int" and
            // "ok:bit"; empty tokens from repeated spaces are dropped.
            String[] parts = datFileItem.definition.split(" ");
            String first = parts[0];
            if (!TextUtils.isEmpty(first) && first.contains(":")) {

                String[] idParts = first.split(":");
                AnalyticsLogger.logInfo("====================解析数据==============   " + idParts[0]);
                datFileItem.eventId = Integer.parseInt(idParts[1]);
            }
            int length = parts.length;
            if (length > 1) {

                ArrayList arrayList = new ArrayList();
                for (int i = 1; i < length; i++) {

                    String part = parts[i];
                    if (!TextUtils.isEmpty(part)) {
                        arrayList.add(part);
                    }
                }
                datFileItem.argsDataSeq = arrayList;
            }
            // Clearing the definition marks the item as parsed; only the eventId check guards
            // reparsing.
            datFileItem.definition = null;
        }
        List<String> list = datFileItem.argsDataSeq;
        int size = list.size();
        int valueCount = contentValues.size();

        if (size > valueCount) {

            AnalyticsLogger.logError(datFileItem.name + "埋点表中,kfmt.dat文件中字段长度和传入数据长度不同，"
                    + " .dat文件中该埋点长度是：" + size + " ,传入数据长度是：" + valueCount);
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // "bit" fields are packed into a bitmap that is written ahead of the other values
        byte[] bitFlags = new byte[((size - 1) / 8) + 1];
        int bitCount = 0;
        int index = 0;
        while (index < size) {
            String spec = list.get(index);
            // A spec with no colon is skipped and writes nothing.
            if (spec.contains(":")) {
                String[] specParts = spec.split(":");

                String fieldId = specParts[0];

                String dataType = specParts[1];

                try {
                    switch (dataType) {
                        case "short":
                            byteArrayOutputStream.write(NumberBytes.shortToBytes((short) contentValues.getAsInteger(fieldId).intValue()));
                            break;
                        case "int":
                            // The value is read as a long and truncated to its low 32 bits.
                            byteArrayOutputStream.write(NumberBytes.intToBytes((int) contentValues.getAsLong(fieldId).longValue()));
                            break;
                        case "string":
                            writeString(byteArrayOutputStream, contentValues.getAsString(fieldId));
                            break;
                        case "int64":
                            byteArrayOutputStream.write(NumberBytes.longToBytes(contentValues.getAsLong(fieldId).longValue()));
                            break;
                        case "bit":
                            Object value = contentValues.get(fieldId);
                            boolean flag;
                            try {
                                // A Boolean is used as is; any other value counts as true when its
                                // trimmed text is "true" in any case or "1". A missing value fails
                                // to unbox, goes to the outer catch and is not counted as a bit.
                                flag = (Boolean) value;
                            } catch (ClassCastException e) {
                                flag = Boolean.valueOf(value.toString().trim()) || "1".equals(value.toString().trim());
                            }
                            if (flag) {

                                // Bits fill each byte from the least significant end: the tenth
                                // bit field, bitCount 9, sets 0x02 in byte 1.
                                bitFlags[bitCount / 8] = (byte) (bitFlags[bitCount / 8] | (1 << (bitCount % 8)));
                            }
                            bitCount++;
                            break;
                        case "binary":
                            byte[] data;
                            try {
                                data = contentValues.getAsByteArray(fieldId);
                                if (data == null) {
                                    // A value that is not a byte array is converted from its
                                    // string form.
                                    data = NumberBytes.stringToBytes(contentValues.getAsString(fieldId));
                                }
                            } catch (Exception e) {
                                data = NumberBytes.stringToBytes(contentValues.getAsString(fieldId));
                            }
                            if (data == null || data.length == 0) {

                                byteArrayOutputStream.write(NumberBytes.shortToBytes((short) 0));
                            } else {

                                // Binary data is written raw, without the XOR that strings get,
                                // behind a short length.
                                byteArrayOutputStream.write(NumberBytes.shortToBytes((short) data.length));
                                byteArrayOutputStream.write(data);
                            }
                            break;
                        case "byte":

                            // Only the low 8 bits of the short value are written.
                            byteArrayOutputStream.write((byte) contentValues.getAsShort(fieldId).shortValue());
                            break;
                        // An unknown type writes nothing for its field.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // A missing or wrongly typed value writes a short 0, two bytes, whatever the
                    // field's declared type, and the loop continues with the next field.
                    AnalyticsLogger.logError(datFileItem.name + "埋点表中 " + fieldId + "字段类型错误，请对照kfmt.dat文件中修改相应类型");
                    try {
                        byteArrayOutputStream.write(NumberBytes.shortToBytes((short) 0));
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            index++;
        }
        try {
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            AnalyticsLogger.logThrowable(e);
        }

        ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
        try {
            // A record is the event id as a short, then the bitmap, then the field values in
            // definition order.
            byteArrayOutputStream2.write(NumberBytes.shortToBytes((short) datFileItem.eventId));
            if (bitCount > 0) {

                // Only the bytes the bit fields need are written: 3 bit fields take (3 - 1) / 8 +
                // 1 = 1 byte, and with no bit field the bitmap is left out.
                byteArrayOutputStream2.write(Arrays.copyOf(bitFlags, ((bitCount - 1) / 8) + 1));
            }
            byteArrayOutputStream2.write(byteArrayOutputStream.toByteArray());
            byteArrayOutputStream2.flush();
            byteArrayOutputStream2.close();
        } catch (IOException e) {
            AnalyticsLogger.logThrowable(e);
        }

        return byteArrayOutputStream2.toByteArray();
    }

    // UTF-8 bytes, each XORed with 0x88
    public static byte[] encodeUtf8Xor(String str) {
        // For an empty string, and when encoding fails, it returns the two bytes of a short 0
        // rather than an empty array; encodeText never reaches the empty case because it checks
        // first.
        if (TextUtils.isEmpty(str)) {
            return NumberBytes.shortToBytes((short) 0);
        }
        try {
            byte[] bytes = str.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {

                bytes[i] = (byte) (bytes[i] ^ -120);
            }
            return bytes;
        } catch (Exception e) {
            AnalyticsLogger.logThrowable(e);
            return NumberBytes.shortToBytes((short) 0);
        }
    }
}
