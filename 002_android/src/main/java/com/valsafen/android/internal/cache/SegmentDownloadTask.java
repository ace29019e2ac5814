/*
 * Downloads one media segment on a background thread into segment storage and reports the outcome
 * to JavaScript. doInBackground parses the JSON request and calls fetchAndCache. That method opens
 * the storage output stream for the ArrayBufferRef, streams the HTTP body into it, records the
 * stored length on the reference and builds a response carrying the reference's JSON.
 * onPostExecute then passes the response, as JSON, to the callback handler under the callback ID.
 * A failure yields an error response or a response without a body, and the partly written segment
 * is discarded from storage.
 */
package com.valsafen.android.internal.cache;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.SegmentStorage;
import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.android.internal.util.StreamUtils;
import com.valsafen.android.internal.util.http.HTTPRequest;
import com.valsafen.android.internal.util.http.HTTPResponse;

import java.io.IOException;
import java.io.OutputStream;

public class SegmentDownloadTask extends AsyncTask<Void, Void, HTTPResponse> {
    private final String jsonRequest;
    private final JavaScriptCallbackHandler callbackHandler;
    private int callbackId;
    private final ArrayBufferRef arrayBufferRef;

    SegmentDownloadTask(String jsonRequest, int callbackId, ArrayBufferRef arrayBufferRef, JavaScriptCallbackHandler callbackHandler) {
        this.jsonRequest = jsonRequest;
        this.callbackId = callbackId;
        this.callbackHandler = callbackHandler;
        this.arrayBufferRef = arrayBufferRef;
    }

    @Override
    protected HTTPResponse doInBackground(Void... params) {
        try {
            HTTPRequest request = HTTPRequest.parse(jsonRequest);
            return fetchAndCache(request);
        } catch (Exception e) {
            return HTTPResponse.createClientError(e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(HTTPResponse response) {
        callbackHandler.handle(callbackId, response.toJson());
    }

    @NonNull
    private HTTPResponse fetchAndCache(HTTPRequest request) {
        OutputStream outputStream = null;
        String arrayBufferRefJson = null;

        try {
            // open a download stream to the segment
            arrayBufferRef.getFile().getParentFile().mkdirs();
            outputStream = SegmentStorage.getSegmentStorage(arrayBufferRef).getOutputStream(arrayBufferRef);
            outputStream.write(new byte[0]);
        } catch (Exception e) {
            if (outputStream != null) {
                StreamUtils.closeQuietly(outputStream);
            }
            // Setup failed before any download began, so the storage entry is discarded and the
            // error text is returned as a server error.
            SegmentStorage.getSegmentStorage(arrayBufferRef).onSegmentDiscarded(arrayBufferRef);
            return HTTPResponse.createServerError(e.toString());
        }

        try {
            request.open();
            request.receive(outputStream);

            // Closing the stream before the length is read lets the stored size include every
            // written byte; the finally block closes again.
            closeRequest(request, outputStream);
            arrayBufferRef.setByteLength(SegmentStorage.getSegmentStorage(arrayBufferRef).getSegmentLength(arrayBufferRef));
            arrayBufferRefJson = arrayBufferRef.toJson();
            return request.createResponse(arrayBufferRefJson);
        } catch (IOException e) {
            // respond without a cached segment; it is discarded below
            return request.createResponse(null);
        } catch (Exception e) {
            return HTTPResponse.createServerError(e.toString());
        } finally {
            closeRequest(request, outputStream);
            // arrayBufferRefJson is set only after a complete, measured download, so any earlier
            // exit, whether an IOException or another error, discards the segment.
            if (arrayBufferRefJson == null) {
                SegmentStorage.getSegmentStorage(arrayBufferRef).onSegmentDiscarded(arrayBufferRef);
            }
        }
    }

    private void closeRequest(HTTPRequest request, OutputStream outputStream) {
        StreamUtils.closeQuietly(outputStream);
        if (request != null) {
            request.close();
        }
    }
}
