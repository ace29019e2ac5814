package com.valsafen.android.internal;

/**
 * Internal nullcheck exception: when TPV is destroyed, any calls made to the player, view or anything will fail with this exception.
 */
public class InternalValsaFenDestroyedException extends Exception {
}
