/*
 * Checks that HTTPRequest still builds a response after its connection fails: status -1 and an
 * empty body.
 */
package com.valsafen.android.internal.util.http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** A segment request whose connection fails. */
@RunWith(RobolectricTestRunner.class)
public class HTTPRequestTest {

    @Test
    public void aFailedConnectionStillGivesAResponse() throws Exception {
        int port;
        // Port 0 binds a free loopback port; closing the socket right away frees it, so connecting
        // to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // nothing listens on the port now
        HTTPRequest request = new HTTPRequest("GET", new URL("http://127.0.0.1:" + port + "/seg.ts"), new HashMap<String, String>());
        try {
            // The refused connection makes open or receive throw IOException.
            request.open();
            request.receive(new ByteArrayOutputStream());
            fail("the connection was refused");
        } catch (IOException e) {
            // The response is built inside the catch, after the failure, with a null argument.
            HTTPResponse response = request.createResponse(null);
            assertEquals(-1, response.getStatus());
            assertEquals("", response.getBody());
        }
    }
}
