/*
 * Exposes segment download and file removal to page JavaScript via methods annotated for both the
 * Android WebView and Crosswalk bridges. Cache downloads and online-session downloads both become
 * SegmentDownloadTask runs that report back through one shared callback handler. Cache downloads
 * write under the cache directory. Online-session downloads write under the online directory and
 * are tracked per session so destroy can release them. Removal checks that the target lies inside
 * one of these two directories.
 */
package com.valsafen.android.internal.cache;

import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.OnlineSegmentStorage;
import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.android.internal.util.FileUtil;
import com.valsafen.android.internal.util.Files;
import com.valsafen.android.internal.util.JavaScript;

import java.io.File;
import java.io.IOException;

public class SegmentDownloadHelper {
    protected final String userAgent;

    protected final JavaScriptCallbackHandler callbackHandler;
    private final File onlineDirPath;
    private final File cacheDirPath;

    /**
     * The callback handler, the directories and the user agent are all fixed here for the helper's
     * lifetime.
     */
    public SegmentDownloadHelper(JavaScript javaScript, Context context) {
        this.callbackHandler = createCallbackHandler(javaScript);
        this.onlineDirPath = Files.getOnlineDir(context);
        this.cacheDirPath = Files.getCacheDir(context);
        this.userAgent = javaScript.getUserAgentString();
    }

    private JavaScriptCallbackHandler createCallbackHandler(JavaScript javaScript) {
        return new JavaScriptCallbackHandler(javaScript, "valsafenSegmentDownloaderUtils.segmentDownloaderCallbackHandler");
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public boolean remove(String fileUrl) {
        // Returns false without touching the file system unless the URL resolves inside the cache
        // or online directory.
        if (!isInStorageDir(fileUrl)) {
            return false;
        }
        return FileUtil.deleteFile(fileUrl);
    }

    private boolean isInStorageDir(String fileUrl) {
        if (fileUrl == null) {
            return false;
        }
        try {
            String path = fileUrl;
            // A "file:" URL is reduced to its path. Any other string is treated as a plain file
            // path.
            if (fileUrl.startsWith("file:")) {
                path = Uri.parse(fileUrl).getPath();
                if (path == null) {
                    return false;
                }
            }
            // The canonical path resolves ".." segments and symlinks, so "cache/../other" is
            // checked as "other" and fails the test below.
            String filePath = new File(path).getCanonicalPath();
            return isInDir(filePath, cacheDirPath) || isInDir(filePath, onlineDirPath);
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Returns true when filePath lies under dir. A null dir never matches.
     */
    private static boolean isInDir(String filePath, File dir) throws IOException {
        if (dir == null) {
            return false;
        }
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops sibling names from matching: dir "/data/cache" becomes
        // "/data/cache/", so "/data/cache2/x" is rejected while "/data/cache/x" passes.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return filePath.startsWith(dirPath);
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public NativeOnlineDownloaderSession createOnlineDownloaderSession() {
        return new NativeOnlineDownloaderSession();
    }

    @org.xwalk.core.JavascriptInterface
    @JavascriptInterface
    public void fetchAndCache(String jsonRequest, int id) {
        // Each request gets its own reference in the cache directory, and the task runs
        // asynchronously.
        SegmentDownloadTask task = new SegmentDownloadTask(jsonRequest, id, ArrayBufferRef.createReference(cacheDirPath), callbackHandler);
        task.execute();
    }

    /**
     * Each session owns its own OnlineSegmentStorage, so destroy affects only references fetched
     * through that session.
     */
    private class NativeOnlineDownloaderSession {

        private final OnlineSegmentStorage segmentStorage = new OnlineSegmentStorage();

        @org.xwalk.core.JavascriptInterface
        @JavascriptInterface
        public void fetch(String jsonRequest, int id) {
            ArrayBufferRef arrayBufferRef = ArrayBufferRef.createReference(onlineDirPath);
            SegmentDownloadTask task = new SegmentDownloadTask(jsonRequest, id, arrayBufferRef, callbackHandler);
            // The reference is registered before the task starts, so a later destroy also covers
            // downloads still in flight.
            segmentStorage.addOnlineArrayBufferRef(arrayBufferRef);
            task.execute();
        }

        @org.xwalk.core.JavascriptInterface
        @JavascriptInterface
        public void destroy() {
            segmentStorage.destroy();
        }
    }
}
