/*
 * Reads the whole settings stream into memory and then walks it with an XML pull parser. Each
 * recognised element is applied to BenchmarkSettings as soon as it is reached, so settings take
 * effect in document order, and a later duplicate element overrides an earlier one. Only after the
 * walk completes are the raw text stored and the settings marked loaded.
 */
package app.core;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the benchmark's settings.xml (BenchmarkSettings.loadSettings), for example
 * <pre>
 * &lt;settings&gt;
 *   &lt;TestCode&gt;123456&lt;/TestCode&gt;
 *   &lt;Upload&gt;false&lt;/Upload&gt;
 *   &lt;RenderType&gt;1&lt;/RenderType&gt;
 *   &lt;Item id="40" enabled="false"/&gt;
 * &lt;/settings&gt;
 * </pre>
 * TestCode is stored (BenchmarkSettings.saveTestCode); Upload turns the result upload on or off;
 * RenderType other than 0 asks the 3D plug-in for its other render type; each Item turns one test
 * (id 0..44) on or off, the others stay as they are. Once read, the settings count as loaded.
 */
public final class SettingsParser {

    private SettingsParser() {
    }

    public static void parse(Context context, InputStream stream) throws Exception {
        // The bytes are read only once but used twice: decoded as text to be stored, and fed again
        // to the parser.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = stream.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // The caller's stream is closed here once it has been read to its end.
        stream.close();
        String content = new String(out.toByteArray(), StandardCharsets.UTF_8);

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(out.toByteArray()), "UTF-8");
        // Only start tags matter; text, whitespace and end tags fall through to next().
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("TestCode".equals(name)) {
                // nextText consumes the element's text and leaves the parser on its end tag, so
                // the loop's next() moves on past the element.
                BenchmarkSettings.saveTestCode(context, parser.nextText().trim());
            } else if ("Upload".equals(name)) {
                // parseBoolean yields true only for "true" in any letter case, so any other text,
                // including empty text, turns upload off.
                BenchmarkSettings.setUploadEnabled(Boolean.parseBoolean(parser.nextText().trim()));
            } else if ("RenderType".equals(name)) {
                // The flag passed is whether the text is exactly 0. For example, 1 or 2 both give
                // false, which selects the other render type.
                BenchmarkSettings.setRenderTypeDefault("0".equals(parser.nextText().trim()));
            } else if ("Item".equals(name)) {
                String id = parser.getAttributeValue(null, "id");
                String enabled = parser.getAttributeValue(null, "enabled");
                if (id != null) {
                    // An Item with no enabled attribute counts as enabled; for example, id="40"
                    // alone turns test 40 on. A non-numeric id throws NumberFormatException out of
                    // parse.
                    BenchmarkSettings.setItemEnabled(context, Integer.parseInt(id.trim()),
                            enabled == null || Boolean.parseBoolean(enabled.trim()));
                }
            }
        }
        // Reached only when the whole document has been walked. A failure partway through leaves
        // the settings already applied in place, while the content and the loaded flag stay unset.
        BenchmarkSettings.setSettingsContent(content);
        BenchmarkSettings.setSettingsLoaded(true);
    }
}
