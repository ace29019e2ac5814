/*
 * Part of the stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a
 * class-path jar (it comes as AARs on Google's repository). The renderers factory the project's player builds
 * by default, which the first commit names but does not hold: it makes one video and one audio renderer.
 * Nothing here decodes or renders, so the context, DRM session manager and extension mode are not kept.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;

public class TheoDefaultRenderersFactory implements RenderersFactory {

    public TheoDefaultRenderersFactory(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                       int extensionRendererMode) {
    }

    @Override
    public RendererCapabilities[] createRenderers() {
        return new RendererCapabilities[] {() -> C.TRACK_TYPE_VIDEO, () -> C.TRACK_TYPE_AUDIO};
    }
}
