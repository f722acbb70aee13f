/*
 * Exposes a protobuf message as an InputStream that serializes lazily. The stream is always in one
 * of three states: the message is still held, its bytes sit in a buffer after a partial read, or
 * both fields are null once consumed. writeTo, available and the read methods each check the
 * message first and then the buffer. Every path that serializes the message also clears it, so its
 * bytes are produced only once.
 */
package velrania;

import androidx.activity.result.d_2;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.MessageLite;
import com.google.protobuf.a1_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import streams.DrainableStream;
import streams.LengthAwareStream;

public final class MessageInputStream extends InputStream implements DrainableStream, LengthAwareStream {

    public MessageLite message;
    public final a1_2<?> schema;
    public ByteArrayInputStream buffer;

    public MessageInputStream(MessageLite messageLite, a1_2<?> schema) {
        this.message = messageLite;
        this.schema = schema;
    }

    @Override
    public final int writeTo(OutputStream outputStream) throws IOException {
        int written = 0;
        if (this.message != null) {
            // The size is taken before writing because the message reference is cleared afterwards
            // and the size becomes the return value.
            int size = this.message.getSerializedSize();
            this.message.writeTo(outputStream);

            this.message = null;
            written = size;

        } else if (this.buffer != null) {
            d_2.p(outputStream, "outputStream cannot be null!");

            // Copy the remaining buffered bytes in chunks
            byte[] chunk = new byte[8192];
            long total = 0L;
            int read;
            while ((read = this.buffer.read(chunk)) != -1) {
                outputStream.write(chunk, 0, read);
                total += read;
            }

            written = (int) total;
            this.buffer = null;
        }

        return written;
    }

    @Override
    public final int available() {
        if (this.message != null) {
            // Before any read, the full serialized size is reported without serializing the
            // message.
            return this.message.getSerializedSize();

        } else if (this.buffer != null) {
            return this.buffer.available();

        } else {
            return 0;
        }
    }

    @Override
    public final int read() {
        if (this.message != null) {
            // A single-byte read serializes the whole message into the buffer once; later calls
            // just read from that buffer.
            this.buffer = new ByteArrayInputStream(this.message.toByteArray());
            this.message = null;
        }

        if (this.buffer != null) {
            return this.buffer.read();
        }

        return -1;
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        if (this.message != null) {
            int size = this.message.getSerializedSize();

            // An empty message returns -1 at once to signal end of stream, rather than 0 for a
            // read that asked for bytes.
            if (size == 0) {
                this.message = null;
                this.buffer = null;
                return -1;

            }

            if (len >= size) {
                // When the caller's space fits the whole message, it is serialized straight into b
                // at off without an intermediate array; for example, size 40 with len 64 fills
                // b[off] through b[off+39] and returns 40.
                CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(b, off, size);
                this.message.writeTo(codedOutputStream);

                // Any space left over means the message wrote fewer bytes than getSerializedSize
                // reported.
                if (codedOutputStream.spaceLeft() != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }

                this.message = null;
                this.buffer = null;
                return size;
            } else {
                // Otherwise the message is serialized into a buffer; for example, with size 40 and
                // len 16, this call returns the first 16 bytes and later calls continue from byte
                // 16.
                this.buffer = new ByteArrayInputStream(this.message.toByteArray());
                this.message = null;
            }
        }

        if (this.buffer != null) {
            return this.buffer.read(b, off, len);
        }

        return -1;
    }
}
