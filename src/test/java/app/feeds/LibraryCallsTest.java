/*
 * Checks small helpers the feed code relies on. Each test drives one helper directly with
 * hand-built input, and Robolectric runs them so that Android types such as RectF, Binder and
 * Bundle behave as on a device. The image test pins the power-of-two and crop arithmetic, and the
 * header test checks what an okio Buffer still holds after reading. The converter test wraps its
 * JSON in a source that records closing, while the binder and coroutine tests build their own
 * local objects to see which instance each lookup hands back.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.EOFException;

import app.launcher.wallpapers.ContinuationInterceptor;
import app.launcher.wallpapers.HeadersReader;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void imageUtilsRules() {
        // 5 rounds up to 8, and an exact power such as 8 stays as it is.
        assertEquals(8, ImageUtils.nextPowerOf2(5));
        assertEquals(8, ImageUtils.nextPowerOf2(8));
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.nextPowerOf2(0));
        // (1 << 30) + 1 would need 2^31, which does not fit in a positive int, so it is rejected
        // just as 0 is.
        assertThrows(IllegalArgumentException.class, () -> ImageUtils.nextPowerOf2((1 << 30) + 1));
        // The expected values fit the smallest n with 2^n at or above the value: 5 gives 3 (8),
        // and 4 is exact so it gives 2. floorExponent takes the largest n at or below, so 5 gives
        // 2 and 0.5 gives -1.
        assertEquals(3, ImageUtils.ceilExponent(5f));
        assertEquals(2, ImageUtils.ceilExponent(4f));
        assertEquals(2, ImageUtils.floorExponent(5f));
        assertEquals(-1, ImageUtils.floorExponent(0.5f));
        // The expected sample sizes are the largest power of two not above 1/scale: 1/0.3 is about
        // 3.3 and gives 2, 1/0.05 is 20 and gives 16, and a scale of 1 gives 1.
        assertEquals(2, ImageUtils.getSampleSize(0.3f));
        assertEquals(16, ImageUtils.getSampleSize(0.05f));
        assertEquals(1, ImageUtils.getSampleSize(1f));

        // A 1:1 crop of a 200x100 image keeps the full height and is 100 wide; centered, it starts
        // at (200 - 100) / 2 = 50.
        RectF centered = ImageUtils.getCropRect(200, 100, 1, 1, false);
        assertEquals(new RectF(50, 0, 150, 100), centered);
        // With the last flag set, the same crop is pinned to the left edge instead.
        RectF left = ImageUtils.getCropRect(200, 100, 1, 1, true);
        assertEquals(new RectF(0, 0, 100, 100), left);
        // For a tall 100x200 image the flag does not move the crop: it stays centered vertically
        // at (200 - 100) / 2 = 50.
        RectF tall = ImageUtils.getCropRect(100, 200, 1, 1, true);
        assertEquals(new RectF(0, 50, 100, 150), tall);
    }

    @Test
    public void requireNonNullFormatsItsMessage() {
        // A non-null value comes back as is, and its message arguments are not used.
        assertEquals("x", NullChecks.requireNonNull("x", "unused"));
        NullPointerException formatted = assertThrows(NullPointerException.class,
                () -> NullChecks.requireNonNull(null, "missing %s", "title"));
        assertEquals("missing title", formatted.getMessage());
        // A null argument array leaves the template unformatted, so the message keeps its %s.
        NullPointerException plain = assertThrows(NullPointerException.class,
                () -> NullChecks.requireNonNull(null, "missing %s", (Object[]) null));
        assertEquals("missing %s", plain.getMessage());
    }

    @Test
    public void headersReaderStopsAtTheBlankLineAndKeepsItsBudget() throws Exception {
        // Each header line ends in CRLF, and an empty CRLF line ends the header block.
        Buffer source = new Buffer().writeUtf8("A: 1\r\nB: 2\r\n\r\nbody");
        Headers headers = new HeadersReader(source).readHeaders();
        assertEquals(2, headers.size());
        assertEquals("2", headers.get("B"));
        // The reader consumes only through the blank line, so the body is still left in the
        // buffer.
        assertEquals("body", source.readUtf8());

        // Two header lines of about 150 KiB each together exceed what the reader accepts, and the
        // test expects EOFException instead of a result.
        String longLine = "X: " + "y".repeat(150 * 1024) + "\r\n";
        Buffer tooBig = new Buffer().writeUtf8(longLine + longLine + "\r\n");
        assertThrows(EOFException.class, () -> new HeadersReader(tooBig).readHeaders());
    }

    /**
     * Builds a response body over an in-memory JSON buffer and sets closed when the underlying
     * source is closed, so a test can see that the converter released the body.
     */
    private static final class Closing {
        boolean closed;

        ResponseBody body(String json) {
            BufferedSource source = Okio.buffer(new ForwardingSource(new Buffer().writeUtf8(json)) {
                @Override
                public void close() throws java.io.IOException {
                    closed = true;
                    super.close();
                }
            });
            // A content length of -1 marks the length as unknown.
            return ResponseBody.create(source, MediaType.get("application/json"), -1);
        }
    }

    @Test
    public void gsonConverterReadsWholeDocumentsAndClosesTheBody() throws Exception {
        Gson gson = new Gson();
        GsonResponseConverter<JsonObject> converter =
                new GsonResponseConverter<>(gson, gson.getAdapter(JsonObject.class));

        Closing ok = new Closing();
        assertEquals(1, converter.convert(ok.body("{\"a\":1}")).get("a").getAsInt());
        // The body must be closed after a successful read.
        assertTrue(ok.closed);

        Closing trailing = new Closing();
        // A second JSON value after the first document must make the conversion fail, and the body
        // must still be closed on that path.
        assertThrows(Exception.class, () -> converter.convert(trailing.body("{\"a\":1} {\"b\":2}")));
        assertTrue(trailing.closed);
    }

    /**
     * Interface token that the stub's proxy writes and the fake remote binder below checks with
     * enforceInterface; both sides must use the same string.
     */
    private static final String DESCRIPTOR = "com.facebook.ppml.receiver.IReceiverService";

    @Test
    public void receiverServiceHandsOutLocalObjectsOrAProxy() throws Exception {
        assertNull(ReceiverService.ReceiverServiceStub.asInterface(null));

        ReceiverService local = new ReceiverService() {
            final Binder binder = new Binder();

            @Override
            public int deliver(Bundle bundle) {
                return 0;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
        Binder localBinder = new Binder();
        // Attaching the local object under the descriptor lets asInterface find it locally, so the
        // same object comes back rather than a proxy.
        localBinder.attachInterface(local, DESCRIPTOR);
        assertSame(local, ReceiverService.ReceiverServiceStub.asInterface(localBinder));

        // A binder with no local interface plays the far side of a call; its onTransact decodes
        // exactly what the proxy wrote.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                // The proxy writes an int flag before the Bundle: nonzero means a Bundle follows,
                // and 0 means null.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                // The reply starts with the no-exception header, which the proxy reads before the
                // result.
                reply.writeNoException();
                reply.writeInt(bundle == null ? -1 : bundle.getInt("count") * 2);
                return true;
            }
        };
        ReceiverService proxy = ReceiverService.ReceiverServiceStub.asInterface(remote);
        Bundle bundle = new Bundle();
        bundle.putInt("count", 21);
        // 21 travels in the Bundle and is doubled on the far side to 42; a null Bundle travels as
        // flag 0 and yields -1.
        assertEquals(42, proxy.deliver(bundle));
        assertEquals(-1, proxy.deliver(null));
        assertSame(remote, proxy.asBinder());
    }

    /** A minimal interceptor; get and minusKey are the interface's own. */
    private static class Interceptor implements ContinuationInterceptor {
        /**
         * Returns the continuation unchanged, so nothing is wrapped around it.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            return (Continuation<T>) continuation;
        }

        @Override
        public void releaseInterceptedContinuation(Continuation<?> continuation) {
        }

        @Override
        public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
            return ContinuationInterceptor.DefaultImpls.get(this, key);
        }

        @Override
        public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
            return ContinuationInterceptor.DefaultImpls.minusKey(this, key);
        }

        /**
         * The element's key is the interface's companion Key, which the delegated get and minusKey
         * compare against.
         */
        @Override
        public CoroutineContext.Key<?> getKey() {
            return ContinuationInterceptor.Key;
        }

        /**
         * A single element folds by applying the operation once, to the initial value and itself.
         */
        @Override
        public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return operation.invoke(initial, this);
        }

        @Override
        public CoroutineContext plus(CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(this, context);
        }
    }

    /**
     * Subclass used to check a polymorphic key that matches only instances of this type.
     */
    private static class OtherInterceptor extends Interceptor {
    }

    @Test
    public void continuationInterceptorMatchesItsOwnKeyOnly() {
        Interceptor interceptor = new Interceptor();
        CoroutineContext.Key<CoroutineContext.Element> other = new CoroutineContext.Key<CoroutineContext.Element>() {
        };

        // Looking up the element's own key returns the element, and removing that key leaves the
        // empty context. Any other key finds nothing and removes nothing.
        assertSame(interceptor, interceptor.get(ContinuationInterceptor.Key));
        assertNull(interceptor.get(other));
        assertSame(EmptyCoroutineContext.INSTANCE, interceptor.minusKey(ContinuationInterceptor.Key));
        assertSame(interceptor, interceptor.minusKey(other));

        // Subkey tied to ContinuationInterceptor.Key whose cast function accepts only
        // OtherInterceptor; an element matches it only if that cast returns non-null.
        AbstractCoroutineContextKey<ContinuationInterceptor, OtherInterceptor> subKey =
                new AbstractCoroutineContextKey<ContinuationInterceptor, OtherInterceptor>(
                        ContinuationInterceptor.Key,
                        element -> element instanceof OtherInterceptor ? (OtherInterceptor) element : null) {
                };
        OtherInterceptor matching = new OtherInterceptor();
        assertSame(matching, matching.get(subKey));
        // A plain Interceptor fails the cast, so the subkey neither finds it nor removes it.
        assertNull(interceptor.get(subKey));
        assertSame(EmptyCoroutineContext.INSTANCE, matching.minusKey(subKey));
        assertSame(interceptor, interceptor.minusKey(subKey));
    }
}
