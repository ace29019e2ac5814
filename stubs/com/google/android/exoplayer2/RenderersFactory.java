/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * Makes the renderers a player selects tracks for. Nothing is rendered here: a renderer is only its track
 * type.
 */
package com.google.android.exoplayer2;

public interface RenderersFactory {

    RendererCapabilities[] createRenderers();
}
