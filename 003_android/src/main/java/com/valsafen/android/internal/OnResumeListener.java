/*
 * Callback fired when the player's activity resumes.
 */
package com.valsafen.android.internal;

public interface OnResumeListener {
    void onTPVActivityResume();
}
