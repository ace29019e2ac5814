/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * What a chunk source answers when asked for the next chunk: that chunk, or the end of the stream.
 */
package com.google.android.exoplayer2.source.chunk;

public final class ChunkHolder {

    public Chunk chunk;
    public boolean endOfStream;
}
