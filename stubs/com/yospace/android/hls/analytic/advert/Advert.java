/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * One advert of an ad break: an id, a linear creative (or none) and its non-linear creatives. Sessions here
 * are made with no ad server, so none has an advert.
 */
package com.yospace.android.hls.analytic.advert;

import java.util.List;

public interface Advert {

    String getId();

    LinearCreative getLinearCreative();

    List<NonLinearCreative> getNonLinearCreatives();
}
