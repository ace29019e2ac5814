/*
 * Drives an ad analytics library entirely through reflection, so none of its classes are needed at
 * compile time; every class name is the fixed com.moat.analytics.mobile prefix plus the namespace
 * given to the constructor. start must run first: it copies the caller's options onto a
 * reflectively built options object, starts the analytics singleton with it and the Application,
 * then keeps a factory. trackVideoAd uses that factory and the stored options to build a tracker,
 * and the volume, event and stop calls all act on the latest tracker. Failures are caught and
 * logged; start and trackVideoAd report them as false.
 */
package com.valsafen.android.internal.source.moat;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.internal.source.moat.reflection.MoatAdEventTypeEnum;
import com.valsafen.android.internal.util.reflection.ReflectionException;
import com.valsafen.android.internal.util.reflection.ReflectionUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * THIS CLASS SHOULD ALWAYS BE USED FOR MOAT INTEGRATION.
 * <p>
 * This SDK doesn't rely on any compile time dependencies.
 * At runtime all the dependencies are loaded through reflection, so methods of the Moat classes
 * should not be directly called.
 * Otherwise, ClassNotFound or ReflectionException might be thrown.
 *
 * Messages are traced in the console if the log level is 'Log.DEBUG'
 */
public class MoatHelper implements MoatInterface {

    // ========== Constants ========== //
    final static String MOAT_DEBUG_TAG = "MOAT_DEBUG_TAG";

    // ========== Private Properties ========== //
    private final String namespace;
    /**
     * Kept by start and read again on each trackVideoAd to get the partner code for the tracker
     * plugin.
     */
    private MoatOptions theoMoatOptions;
    /**
     * Null until start gets past startMoatAnalytics; trackVideoAd builds every tracker from it.
     */
    private Object moatFactory;
    /**
     * Null before the first trackVideoAd and replaced on each later one; stopTracking,
     * setPlayerVolume and dispatchEvent all act on whatever is here.
     */
    private Object videoTracker;

    MoatHelper(String namespace) {
        this.namespace = namespace;
    }

    // ========== Override Methods - MoatInterface ========== //

    @Override
    public boolean start(@NonNull MoatOptions theoMoatOptions, Application application) {
        // Stored before any reflective call, so it is kept even when start goes on to return
        // false.
        this.theoMoatOptions = theoMoatOptions;

        try {
            // Order matters: the library's options object must exist before analytics is started,
            // and the factory is only created once starting did not throw.
            Object myMoatOptions = createMoatOptions(theoMoatOptions);

            startMoatAnalytics(myMoatOptions, application);
            moatFactory = createMoatFactory();

            return true;
        } catch (ReflectionException e) {
            // Both failure kinds end in false; the message only appears when the tag is loggable
            // at DEBUG.
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling start() failed! - ReflectionException", e);
            }
            return false;
        } catch (NullPointerException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling start() failed! - NullPointerException", e);
            }
            return false;
        }
    }

    @Override
    public boolean trackVideoAd(Map<String, String> adIds, int duration, View adView) {
        Pair[] params;

        try {
            // A new tracker is built on every call, so the previous one is dropped without
            // stopTracking being called on it.
            videoTracker = createVideoTrackerWithMoatFactory(moatFactory, theoMoatOptions);

            // Each pair couples a lookup type with its argument; the declared types Map, Integer
            // and View are given rather than the runtime classes of the values, and duration is
            // boxed to Integer.
            params = new Pair[]{new Pair<>(Map.class, adIds), new Pair<>(Integer.class, duration), new Pair<>(View.class, adView)};
            // The result is unboxed from Boolean; a null result would throw NullPointerException,
            // which the second catch turns into false.
            return (boolean) ReflectionUtil.callMethod(videoTracker, "trackVideoAd", params);
        } catch (ReflectionException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling trackVideoAd() failed! - ReflectionException", e);
            }
            return false;
        } catch (NullPointerException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling trackVideoAd() failed! - NullPointerException", e);
            }
            return false;
        }
    }

    @Override
    public void stopTracking() {
        try {
            // Targets the tracker from the latest trackVideoAd; failures are only logged and
            // nothing tells the caller.
            ReflectionUtil.callMethod(videoTracker, "stopTracking", null);
        } catch (ReflectionException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling stopTracking() failed!", e);
            }
        }
    }

    @Override
    public void setPlayerVolume(double volume) {
        try {
            // The double is boxed to a Double before being handed to the reflective call.
            ReflectionUtil.callMethod(videoTracker, "setPlayerVolume", volume);
        } catch (ReflectionException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling setPlayerVolume() failed!", e);
            }
        }
    }

    @Override
    public void dispatchEvent(MoatAdEventTypeEnum event, int currentTime) {
        try {
            // Both classes are looked up again on every event rather than cached.
            Class<?> moatAdEventClazz = ReflectionUtil.getClassForName(getFullMoatClassName("MoatAdEvent"));
            Class<?> moatAdEventTypeClazz = ReflectionUtil.getClassForName(getFullMoatClassName("MoatAdEventType"));
            // The local enum is mapped onto the library's own event type by passing its string
            // value to the static fromString.
            Object realMoatAdEventType = ReflectionUtil.callStaticMethod(moatAdEventTypeClazz, "fromString", event.getValue());
            // getConstructor matches exact parameter types, so only a public constructor declared
            // with an Integer second parameter is found, not one taking int.
            Constructor<?> constructor = moatAdEventClazz.getConstructor(moatAdEventTypeClazz, Integer.class);
            // currentTime is boxed to Integer to fit that constructor.
            Object moatAdEvent = constructor.newInstance(realMoatAdEventType, currentTime);

            ReflectionUtil.callMethod(videoTracker, "dispatchEvent", moatAdEvent);
        } catch (
                ReflectionException
                        | NoSuchMethodException
                        | IllegalAccessException
                        | InstantiationException
                        | InvocationTargetException e) {
            if (Log.isLoggable(MOAT_DEBUG_TAG, Log.DEBUG)) {
                Log.d(MOAT_DEBUG_TAG, "Calling dispatchEvent() failed!", e);
            }
        }
    }

    // ========== Converter methods ========== //

    private Object createMoatOptions(@NonNull MoatOptions theoMoatOptions) throws ReflectionException {
        Object moatOptions;

        Class<?> moatOptionsClazz = ReflectionUtil.getClassForName(getFullMoatClassName("MoatOptions"));

        try {
            // Class.newInstance needs an accessible no-argument constructor; the three booleans
            // from the caller's options are then copied onto the new object by field name.
            moatOptions = moatOptionsClazz.newInstance();

            // Set MoatOptions attributes
            ReflectionUtil.setFieldValue(moatOptions, "disableAdIdCollection", theoMoatOptions.isAdIdCollectionDisabled());
            ReflectionUtil.setFieldValue(moatOptions, "disableLocationServices", theoMoatOptions.isLocationServicesDisabled());
            ReflectionUtil.setFieldValue(moatOptions, "loggingEnabled", theoMoatOptions.isLoggingEnabled());
        } catch (InstantiationException | IllegalAccessException e) {
            // Wrapped so start only has to catch ReflectionException.
            throw new ReflectionException("Cannot create MoatOptions", e);
        }

        return moatOptions;
    }

    private void startMoatAnalytics(Object moatOptions, Application application) throws ReflectionException {
        // The analytics object is obtained from its static getInstance and then started with the
        // options object and the Application, in that argument order.
        Object moatAnalytics = ReflectionUtil.callStaticMethod(getFullMoatClassName("MoatAnalytics"), "getInstance", null);
        Object[] params = new Object[]{moatOptions, application};

        ReflectionUtil.callMethod(moatAnalytics, "start", params);
    }

    private Object createMoatFactory() throws ReflectionException {
        return ReflectionUtil.callStaticMethod(getFullMoatClassName("MoatFactory"), "create", null);
    }

    private Object createVideoTrackerWithMoatFactory(Object moatFactory, MoatOptions theoMoatOptions) throws ReflectionException {
        Object plugin = createReactiveVideoTrackerPlugin(theoMoatOptions);

        // The plugin carries the partner code; the tracker comes back as a plain Object and every
        // later call on it goes through reflection.
        return ReflectionUtil.callFirstMethod(moatFactory, "createCustomTracker", plugin);
    }

    private Object createReactiveVideoTrackerPlugin(MoatOptions theoMoatOptions) throws ReflectionException {
        Object reactiveVideoTrackerPlugin;

        Class<?> reactiveVideoTrackerPluginClass = ReflectionUtil.getClassForName(getFullMoatClassName("ReactiveVideoTrackerPlugin"));

        try {
            Constructor<?> constructor = reactiveVideoTrackerPluginClass.getConstructor(String.class); // partnerCode
            constructor.setAccessible(true);

            // The partner code is passed straight through; exceptions from the lookup or the
            // constructor are rewrapped as ReflectionException below.
            reactiveVideoTrackerPlugin = constructor.newInstance(theoMoatOptions.getPartnerCode());
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            throw new ReflectionException("Cannot create ReactiveVideoTrackerPlugin", e);
        }

        return reactiveVideoTrackerPlugin;
    }

    // ========== Utils Methods ========== //

    private String getFullMoatClassName(String className) {
        // For namespace "xyz" and "MoatOptions" this yields
        // "com.moat.analytics.mobile.xyz.MoatOptions".
        return "com.moat.analytics.mobile." + namespace + "." + className;
    }
}
