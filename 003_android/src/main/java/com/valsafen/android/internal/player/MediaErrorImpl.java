/*
 * Implementation of MediaError that adds no fields or behaviour of its own.
 */
package com.valsafen.android.internal.player;

import com.valsafen.android.api.player.MediaError;

public class MediaErrorImpl implements MediaError {}
