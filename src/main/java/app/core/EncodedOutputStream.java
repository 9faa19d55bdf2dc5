/*
 * Writes BER-encoded content in fixed-size chunks. The constructors emit the opening header. A
 * ChunkBuffer from createBufferStream collects bytes and hands each full buffer to
 * AsnOctets.encodeChunk. On close it emits the remainder and the BER end marker.
 */
package app.core;


import java.io.IOException;
import java.io.OutputStream;

public class EncodedOutputStream extends org.bouncycastle.asn1.BERGenerator {

    public EncodedOutputStream(OutputStream out) throws IOException {
        super(out);
        // constructed OCTET STRING tag
        writeBERHeader(36);
    }

    public EncodedOutputStream(OutputStream out, int lengthMode, boolean chunkingEnabled) throws IOException {
        super(out, lengthMode, chunkingEnabled);
        // constructed OCTET STRING tag
        writeBERHeader(36);
    }

    public OutputStream createBufferStream(byte[] buf) {
        return new ChunkBuffer(buf);
    }

    public OutputStream createDefaultBufferStream() {
        return createBufferStream(new byte[1000]);
    }

    /**
     * internal class for buffering/chunking content
     */
    public class ChunkBuffer extends OutputStream{
        public ASN1OutputStream encoder;
        public byte[] buffer;
        public int count;

        public ChunkBuffer(byte[] buf) {
            this.buffer = buf;
            this.count = 0;
            this.encoder = new ASN1OutputStream(_out);
        }

        /**
         * Single bytes fill the buffer; as soon as it is full it is emitted as one chunk and
         * refilled from position zero.
         */
        public void write(int c) throws IOException{
            buffer[count++] = (byte) c;
            if (count == buffer.length) {
                AsnOctets.encodeChunk(encoder, true, buffer, 0, buffer.length);
                count = 0;
            }
        }

        public void write(byte[] buf, int off, int count) throws IOException {
            // Strict less-than: input that exactly fills the remaining space takes the path below,
            // which emits the full buffer right away.
            if (count < (buffer.length - this.count)) {
                System.arraycopy(buf, off, buffer, this.count, count);
                this.count += count;
                return;
            }

            // Example with a 1000-byte buffer holding 300 bytes and 2500 incoming: 700 top it up
            // and the buffer is emitted. The next 1000 are sent straight from the input. The last
            // 800 are kept, leaving count at 800.
            int bytesWritten = 0;

            if (this.count > 0) {
                bytesWritten  = buffer.length - this.count;
                System.arraycopy(buf, off, buffer, this.count, bytesWritten);
                AsnOctets.encodeChunk(encoder, true, buffer, 0, buffer.length);
            }

            while ((count - bytesWritten) >= buffer.length) {
                AsnOctets.encodeChunk(encoder, true, buf, off + bytesWritten, buffer.length);
                bytesWritten += buffer.length;
            }

            System.arraycopy(buf, off + bytesWritten, buffer, 0, count - bytesWritten);
            // The parameter shadows the field, which is why the stored fill level is written
            // through this.count.
            this.count = count - bytesWritten;
        }

        public void close() throws IOException {
            // A partly filled buffer is emitted as a shorter final chunk before the encoder is
            // flushed and the end marker written.
            if (count != 0) {
                AsnOctets.encodeChunk(encoder, true, buffer, 0, count);
            }
            encoder.flush();
            writeBEREnd();
        }
    }
}
