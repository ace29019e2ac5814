/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * A parsed VAST document handed to analytic listeners; this stand-in fetches none, so it carries nothing.
 */
package com.yospace.android.xml;

public class VastPayload {
}
