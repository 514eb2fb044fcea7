/*
 * Robolectric tests of PostConnection against a local JDK HttpServer. Each test starts a server
 * with a fixed status and body, posts a bean, and then pumps the main looper until two handler
 * messages arrive or time runs out. It then checks the message codes and what the server read. The
 * handler records msg.what and msg.obj in arrival order, so the lists show REFRESH first, followed
 * by either SUCESS with the reply or EXCEPTION.
 */
package com.dalnevex.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnevex.bean.TGetNewsList;
import com.dalnevex.util.C;
import com.dalnevex.util.JsonUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostConnectionTest {
    private HttpServer server;
    /**
     * The request body the server last read, decoded as UTF-8.
     */
    private String received;
    private final List<Integer> codes = new ArrayList<>();
    private final List<Object> objs = new ArrayList<>();
    /**
     * Runs on the main looper only when post idles it, and post stops waiting once codes holds two
     * entries.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            codes.add(msg.what);
            objs.add(msg.obj);
        }
    };

    /** Starts a server on 127.0.0.1 that answers every POST with this status and body. */
    private String serve(final int status, final String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back into the returned URL; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            // The whole request body is read before replying, so received is already set when the
            // client gets the response.
            for (int b; (b = in.read()) != -1; ) buf.write(b);
            received = buf.toString("UTF-8");
            byte[] out = body.getBytes("UTF-8");
            // The exact body length is sent, so the client receives a fixed-length reply.
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/xpan-access/api/infos/news/getlist";
    }

    private void post(String url, Object bean) throws Exception {
        new PostConnection(handler, url, bean).sendHttpForm();
        // Polls for up to 10 seconds and idles the main looper each round so that queued messages
        // reach handleMessage. If fewer than two arrive, the loop just ends and the asserts fail.
        long end = System.currentTimeMillis() + 10000;
        while (codes.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stop() {
        // In the test that never calls serve, server stays null; JUnit makes a fresh instance for
        // each test.
        if (server != null) server.stop(0);
    }

    @Test
    public void okReplySendsRefreshThenWholeBody() throws Exception {
        TGetNewsList req = new TGetNewsList(C.getHeader(1001039, "42"));
        post(serve(200, "{\"header\":\n{\"statusCode\":\"I001\"}}\n"), req);
        assertEquals(Arrays.asList(C.REFRESH, C.SUCESS), codes);
        // The body was sent with a line break inside and one at the end, and the expected text has
        // both removed.
        assertEquals("{\"header\":{\"statusCode\":\"I001\"}}", objs.get(1));
        // The request body must be the bean's JSON from JsonUtil followed by CRLF.
        assertEquals(JsonUtil.objToJson(req) + "\r\n", received);
    }

    @Test
    public void otherStatusIsException() throws Exception {
        post(serve(500, "oops"), new TGetNewsList(C.getHeader(1001039, "42")));
        assertEquals(Arrays.asList(C.REFRESH, C.EXCEPTION), codes);
    }

    @Test
    public void unwritableParamsAreException() throws Exception {
        post(serve(200, "{}"), Double.NaN); // Gson refuses NaN
        assertEquals(Arrays.asList(C.REFRESH, C.EXCEPTION), codes);
    }

    @Test
    public void nothingListeningIsException() throws Exception {
        // Binds a free port and then closes it, so the URL points at a port that most likely has
        // no listener and the connection is refused.
        ServerSocket s = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = s.getLocalPort();
        s.close();
        post("http://127.0.0.1:" + port + "/x", new TGetNewsList(C.getHeader(1001039, "42")));
        assertEquals(Arrays.asList(C.REFRESH, C.EXCEPTION), codes);
    }
}
