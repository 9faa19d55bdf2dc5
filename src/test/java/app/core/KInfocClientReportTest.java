/*
 * Drives one analytics event end to end. Settings and the packet builder are prepared, the client
 * is set to save only, and the logged event is read back from the urgent cache file and checked
 * byte by byte. The client is then switched to open reporting against a local server and its cache
 * flush is awaited. Afterwards the packet must be gone from the cache and listed by the server in
 * Base64.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import androidx.test.core.app.ApplicationProvider;

import com.base.infoc.bean.ReportState;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import core.BaseApiClient;
import server.BenchmarkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The analytics client's report: an EventLogger event is encoded into a packet and, with uploads off, kept on the
 * device; once reporting is open, the client's cache check sends it to the report server (the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class KInfocClientReportTest {
    @Test
    public void eventLoggerEventIsEncodedAndKeptOnTheDevice() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AnalyticsSettings.init(app, ReportState.OPEN, false);
        AnalyticsSettings.sendWithCallback(app, "antutu_public", new ContentValues(), 155, new EncodingConfig(app));
        AnalyticsPacketBuilder.getInstance().initialized = true;
        KInfocClient client = KInfocClient.getInstance();
        client.context = app;
        // Save-only routes the event into the cache file instead of sending it.
        client.setReportState(ReportState.SAVE_ONLY);
        File cache = FileUtils.getCacheFile(app, "urgent");
        // Deleted first, so the single packet read back must be this test's event.
        cache.delete();

        new EventLogger().logEvent("exp-1", "start", "ok");

        List<byte[]> packets = ReportUploader.readPackets(cache);
        // The packet may land after logEvent returns, so the cache is polled every 50 ms for up to
        // 200 tries, ten seconds in all.
        for (int i = 0; i < 200 && packets.isEmpty(); i++) {
            Thread.sleep(50);
            packets = ReportUploader.readPackets(cache);
        }
        assertEquals(1, packets.size());
        byte[] packet = packets.get(0);
        ByteBuffer header = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        // 13-byte header: size of the whole packet, 1, sequence, 2, CRC32 of the payload.
        assertEquals(packet.length, header.getShort(0));
        assertEquals(1, packet[2]);
        assertEquals(2, header.getShort(7));
        CRC32 crc = new CRC32();
        crc.update(packet, 13, packet.length - 13);
        // CRC32 yields an unsigned 32-bit value in a long; the cast compares its low 32 bits with
        // the signed int stored in the header.
        assertEquals((int) crc.getValue(), header.getInt(9));
        // The payload ends with the event: type 87, then expid, event and msg as length-prefixed,
        // XOR-0x88 UTF-8 strings.
        ByteArrayOutputStream event = new ByteArrayOutputStream();
        event.write(new byte[]{87, 0});
        for (String text : new String[]{"exp-1", "start", "ok"}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            // Each length is written as two little-endian bytes with a zero high byte, which fits
            // only because these strings are short.
            event.write(new byte[]{(byte) bytes.length, 0});
            for (byte b : bytes) {
                event.write(b ^ 0x88);
            }
        }
        byte[] expected = event.toByteArray();
        assertArrayEquals(expected, Arrays.copyOfRange(packet, packet.length - expected.length, packet.length));

        BenchmarkServer server = BenchmarkServer.start(0, 0, null);
        // Points the client's API base at the local server for this test.
        System.setProperty(BaseApiClient.SERVER_PROPERTY, server.getUrl());
        try {
            InfocPreferences.init(app, false);
            client.setReportState(ReportState.OPEN);
            CountDownLatch done = new CountDownLatch(1);
            // The callback counts the latch down when the flush ends, and the await bounds the
            // wait at thirty seconds.
            client.reportCacheData(done::countDown);
            assertTrue(done.await(30, TimeUnit.SECONDS));
            // the server took the packet: it left the cache, and the server lists it as it was sent
            assertFalse(cache.exists());
            List<String> listed = new ArrayList<>();
            try (InputStreamReader in = new InputStreamReader(new URL(server.getUrl() + "/admin/analytics").openStream(),
                    StandardCharsets.UTF_8)) {
                for (JsonElement record : JsonParser.parseReader(in).getAsJsonArray()) {
                    listed.add(record.getAsJsonObject().get("packet").getAsString());
                }
            }
            assertTrue(listed.contains(Base64.getEncoder().encodeToString(packet)));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
