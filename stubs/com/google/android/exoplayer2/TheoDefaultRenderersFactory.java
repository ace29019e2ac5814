/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a
 * class-path jar (it comes as AARs on Google's repository). The renderers factory TheoExoPlayer builds by
 * default, which the first commit names but does not hold: it makes one video and one audio renderer, and
 * keeps the context, DRM session manager and extension mode it is given (nothing here decodes or renders).
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;

public class TheoDefaultRenderersFactory implements RenderersFactory {

    private final Context context;
    private final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    private final int extensionRendererMode;

    public TheoDefaultRenderersFactory(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                       int extensionRendererMode) {
        this.context = context;
        this.drmSessionManager = drmSessionManager;
        this.extensionRendererMode = extensionRendererMode;
    }

    @Override
    public RendererCapabilities[] createRenderers() {
        return new RendererCapabilities[] {() -> C.TRACK_TYPE_VIDEO, () -> C.TRACK_TYPE_AUDIO};
    }
}
