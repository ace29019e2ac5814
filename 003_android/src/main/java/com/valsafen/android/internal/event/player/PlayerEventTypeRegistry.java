/*
 * Specializes EventTypeRegistry to Player targets, and declares nothing beyond the generic
 * parameters it fixes.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.event.EventTypeRegistry;

public class PlayerEventTypeRegistry<E extends Event> extends EventTypeRegistry<E, Player> {

}
