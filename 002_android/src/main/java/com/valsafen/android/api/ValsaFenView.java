/*
 * Hosts a web-based player inside an Android FrameLayout. The constructor builds a WebView in a
 * black container, wires JavaScript bridges, a message bus, an event dispatcher and request
 * interceptors, then loads a local origin page. All per-instance objects live in one StateWrapper,
 * and setting that field to null is what marks the view destroyed; getters then throw through
 * getStateWrapper. The host forwards onPause, onResume and onDestroy. onDestroy only asks the
 * player to destroy itself, and the player's DESTROY event then runs destroyInternal to tear the
 * view down.
 */
package com.valsafen.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.cast.Cast;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.cast.GlobalCast;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.fullscreen.FullScreenManager;
import com.valsafen.android.api.message.MessageListener;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.ValsaFenSettingsImpl;
import com.valsafen.android.internal.ValsaFenViewHolder;
import com.valsafen.android.internal.activity.CurrentActivityHelper;
import com.valsafen.android.internal.cache.SegmentDownloadHelper;
import com.valsafen.android.internal.cast.CastImpl;
import com.valsafen.android.internal.cast.GlobalCastImpl;
import com.valsafen.android.internal.event.DefaultPlayerEventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.fullscreen.FullScreenManagerImpl;
import com.valsafen.android.internal.fullscreen.FullScreenSharedContext;
import com.valsafen.android.internal.message.JavaScriptMessageBus;
import com.valsafen.android.internal.orientation.DefaultOrientationHandler;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.Files;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.ValsaFenConfigHelper;
import com.valsafen.android.internal.util.ThreadUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.util.lifecycle.LifecycleManager;
import com.valsafen.android.internal.util.webinterceptor.AssetWebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.GoogleImaIframeCorsWebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.OriginDomainUtil;
import com.valsafen.android.internal.util.webinterceptor.ProtocolRelativeUrlWebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptorGroup;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.webview.PlayerPageHelper;
import com.valsafen.android.internal.webview.WebViewHelper;

public class ValsaFenView extends FrameLayout {
    public static final String THEOPLAYERVIEW_TAG = "VALSAFEN_VIEW";
    public class StateWrapper {

        @NonNull
        public FullScreenManagerImpl fullScreenManager;
        @NonNull
        public JavaScript javaScript;
        @NonNull
        public JavaScriptMessageBus javaScriptMessageBus;
        @NonNull
        public DefaultPlayerEventDispatcher playerEventDispatcher;
        @NonNull
        public PlayerImpl player;
        @NonNull
        public ValsaFenConfig config;
        @NonNull
        public ValsaFenSettings settings;
        @NonNull
        public CustomWebView webView;
        @NonNull
        public ViewGroup webViewContainer;
        @Nullable
        public Cache cache;
        @Nullable
        public Cast cast;

        /**
         * Stops the dispatcher from delivering events to host listeners after teardown.
         * destroyInternal calls this before the wrapper is discarded.
         */
        private void onDestroy() {
            playerEventDispatcher.removeAllEventListeners();
        }
    }
    
    /**
     * Non-null from construction until destroyInternal nulls it; isDestroyed and getStateWrapper
     * both read only this field.
     */
    @Nullable
    private StateWrapper stateWrapper = new StateWrapper();
    
    /**
     * Created before the edit-mode return, so it is set even in the layout editor. It is handed to
     * the fullscreen manager and the shared fullscreen context, and its onDestroy runs during
     * teardown.
     */
    @NonNull
    private final ValsaFenViewHolder referenceHolder;

    public ValsaFenView(Activity activity) throws IllegalArgumentException {
        this(activity, null, null, false);
    }

    public ValsaFenView(Context activity, AttributeSet attributeSet) throws IllegalArgumentException {
        this(activity, attributeSet, null, false);
    }

    public ValsaFenView(Context activity, ValsaFenConfig configInput) throws IllegalArgumentException {
        this(activity, null, configInput, false);
    }

    protected ValsaFenView(Context activity, AttributeSet attributeSet, ValsaFenConfig configInput, boolean multiSession) {
        super(activity, attributeSet);
        CurrentActivityHelper.initialize(activity);

        referenceHolder = new ValsaFenViewHolder(this);

        // In the layout editor the constructor stops here, so stateWrapper exists but all of its
        // fields stay null and only the black superclass view is drawn.
        if (isInEditMode()) {
            return;
        }

        setBackgroundColor(Color.BLACK);
        
        // The local config is kept so isMultiSession can be read from it further down.
        ValsaFenConfig config = ValsaFenConfigHelper.getConfig(configInput, attributeSet);
        stateWrapper.config = config;
        
        stateWrapper.fullScreenManager = new FullScreenManagerImpl(referenceHolder);
        
        // The orientation handler needs the fullscreen manager, so that manager is built first.
        // The same handler instance is shared by the view holder and the settings object.
        DefaultOrientationHandler orientationHandler = new DefaultOrientationHandler(stateWrapper.fullScreenManager);
        referenceHolder.setOrientationHandler(orientationHandler);
        stateWrapper.settings = new ValsaFenSettingsImpl(orientationHandler);
       

        // Registers with the process-wide LifecycleManager, which receives the onPause and
        // onResume notifications forwarded below.
        LifecycleManager.getInstance().addListener(stateWrapper.fullScreenManager);

        // The group is handed to the WebView before it holds any interceptor. It is filled just
        // before loadUrl, so the first page load already passes through all three interceptors.
        WebInterceptorGroup webInterceptors = new WebInterceptorGroup();
        WebInterceptor protocolRelativeUrlWebInterceptor = new ProtocolRelativeUrlWebInterceptor();
        GoogleImaIframeCorsWebInterceptor googleImaIframeCorsWebInterceptor = new GoogleImaIframeCorsWebInterceptor();

        final OptionsProvider castOptionsProvider = getCastOptionsProvider(getContext());
        // The same Uri is given to the asset interceptor and to loadUrl, so the two stay in step.
        final Uri originUrl = OriginDomainUtil.toOriginUrl(null);
        // castOptionsProvider is null when the manifest names no provider class or it fails to
        // load. PlayerPageHelper receives it together with config and multiSession.
        AssetWebInterceptor assetWebInterceptor = new AssetWebInterceptor(getContext(), new PlayerPageHelper(stateWrapper.config, castOptionsProvider, multiSession), originUrl);

        stateWrapper.webViewContainer = createWebViewContainer(activity);
        addView(stateWrapper.webViewContainer);

        stateWrapper.webView = WebViewHelper.createView(activity, stateWrapper.fullScreenManager, webInterceptors, true, multiSession);
        // An index of -1 makes ViewGroup.addView append the WebView after any existing children of
        // the container.
        addViewToContainer(getWebViewAsViewUnsafe(), -1);

        stateWrapper.javaScript = new JavaScript(stateWrapper.webView);
        stateWrapper.javaScriptMessageBus = new JavaScriptMessageBus();

        // Page scripts reach these objects under the given global names. They are registered
        // before loadUrl because Android applies a new JavaScript interface only on the next page
        // load.
        stateWrapper.javaScript.addJavaScriptInterface(stateWrapper.webView.getWebViewHelper(), "valsafenWebViewHelper");
        stateWrapper.javaScript.addJavaScriptInterface(stateWrapper.javaScriptMessageBus, "valsafenAndroid");

        // Player and cast are both built on this dispatcher, so it must exist before either.
        stateWrapper.playerEventDispatcher = new DefaultPlayerEventDispatcher(stateWrapper.javaScript);

        webInterceptors.register(assetWebInterceptor);
        webInterceptors.register(protocolRelativeUrlWebInterceptor);
        webInterceptors.register(googleImaIframeCorsWebInterceptor);
        
        stateWrapper.webView.loadUrl(originUrl.toString());
        
        // Multi-session views stop after loading the page. Player, cast, the fullscreen WebView
        // link and the destroy processor stay unset, so getPlayer returns null for them.
        if (!multiSession) {
            // Cast creation must happen on the main thread, which maybeInitialiseChromecast
            // asserts. It receives the application context rather than the activity.
            ThreadUtil.runOrPostToMainThread(new Runnable() {
                @Override
                public void run() {
                    maybeInitialiseChromecast(activity.getApplicationContext(), castOptionsProvider);
                }
            });

            stateWrapper.player = new PlayerImpl(stateWrapper.webView, stateWrapper.javaScript, stateWrapper.playerEventDispatcher, stateWrapper.config);
            
            Files.maybeCleanupOnlineDir(getContext());

            maybeInitialiseExoPlayerView(webInterceptors, config.isMultiSession());

            stateWrapper.fullScreenManager.setWebView(stateWrapper.webView);

            // This processor is what completes onDestroy: player.destroy leads to a DESTROY event,
            // and this handler then runs destroyInternal.
            attachDestroyEventProcessor(stateWrapper, stateWrapper.player);

            // Registers this view with the shared fullscreen context; destroyInternal unregisters
            // it through onDestroyValsaFenView.
            FullScreenSharedContext.fullScreenSharedContext().onConstructNewTPV(referenceHolder);
            LifecycleManager.getInstance().addListener(FullScreenSharedContext.fullScreenSharedContext());
            stateWrapper.fullScreenManager.setJavaScript(stateWrapper.javaScript);
        }
    }
    
    @NonNull
    private FrameLayout createWebViewContainer(Context activity) {
        // The black background matches the view's own, so nothing else shows before the page
        // paints.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(Color.BLACK);
        return frameLayout;
    }

    @Nullable
    private View getWebViewAsViewUnsafe() {
        // Turns InternalValsaFenDestroyedException into a null result instead of letting it
        // propagate.
        try {
            return stateWrapper.webView.getAsView();
        } catch (InternalValsaFenDestroyedException e) {
            return null; 
        }
    }

    private void attachDestroyEventProcessor(StateWrapper stateWrapper, PlayerImpl player) {
        stateWrapper.playerEventDispatcher.addEventProcessor(player, PlayerEventTypes.DESTROY, new EventProcessor() {
            @Override
            public void handle(Event event, ExceptionPrintingJSONObject jsonEventData) {
                destroyInternal();
            }
        });
    }

    /**
     * Creates the Cast API when a cast options provider is configured, Google Play services are available
     * and casting is not disabled.
     */
    private void maybeInitialiseChromecast(Context context, OptionsProvider castOptionsProvider) {
        // The call may arrive in a posted runnable, so getStateWrapper throws
        // ValsaFenDestroyedException if the view was destroyed in between.
        StateWrapper stateWrapper = getStateWrapper();
        CastStrategy castStrategy = stateWrapper.config.getCastStrategy();
        if (!shouldUseChromecast(castOptionsProvider, castStrategy)) {
            return;
        }
        // The thread assertion is reached only after every condition for casting has passed.
        ThreadUtil.assertMainThread();
        // This is the only place in this class that assigns cast, which is why other methods cast
        // getCast() to CastImpl.
        stateWrapper.cast = new CastImpl(stateWrapper.javaScript, stateWrapper.playerEventDispatcher, context);
    }

    /**
     * Exposes a native segment downloader to page scripts under its own global name. Through
     * getJavaScript it throws once the view is destroyed.
     */
    protected void initialiseSegmentDownloadHelper() {
        SegmentDownloadHelper segmentDownloadHelper = new SegmentDownloadHelper(getJavaScript(), getContext());
        getJavaScript().addJavaScriptInterface(segmentDownloadHelper, "valsafenNativeSegmentDownloader");
    }

    /**
     * Does nothing.
     */
    private void maybeInitialiseExoPlayerView(WebInterceptorGroup webInterceptors, boolean multiSession) {
    }

    private RelativeLayout createRelativeLayout() {
        // Builds a RelativeLayout that fills its parent and centres its children.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        relativeLayout.setGravity(Gravity.CENTER);
        return relativeLayout;
    }

    /**
     * Returns the global Cast API.
     *
     * @return the shared global cast instance
     */
    public static GlobalCast getGlobalCast(Activity context) {
        // Records the activity before returning the one global instance, which is the same for
        // every caller.
        CurrentActivityHelper.initialize(context);
        return GlobalCastImpl.getInstance();
    }

    @Nullable
    private static OptionsProvider getCastOptionsProvider(Context context) throws IllegalStateException {
        try {
            // Reads the Cast framework's options-provider class name from the application's
            // manifest meta-data and instantiates it through its no-argument constructor. A
            // missing bundle or key yields null silently, and each caught failure is logged and
            // also yields null. Either way, shouldUseChromecast then rejects casting.
            final ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle bundle = applicationInfo.metaData;
            if (bundle == null) {
                return null;
            }
            final String className = bundle.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            if (className == null) {
                return null;
            }
            return (OptionsProvider) Class.forName(className).newInstance();
        } catch (ClassNotFoundException | NullPointerException | InstantiationException | IllegalAccessException | PackageManager.NameNotFoundException e) {
            Log.e("VALSAFEN_CHROMECAST", "Failed to initialize CastContext." + e);
            return null;
        }
    }

    private void addViewToContainer(View view, int index) {
        stateWrapper.webViewContainer.addView(view, index);
    }

    @NonNull
    protected StateWrapper getStateWrapper() throws ValsaFenDestroyedException {
        if (stateWrapper == null) {
            throw new ValsaFenDestroyedException();
        }
        return stateWrapper;
    }

    /**
     * Register a JavaScript message listener for a specific event
     */
    public void addJavaScriptMessageListener(String messageType, MessageListener messageListener) {
        // Public actions check isDestroyed and only log, unlike the getters, which throw
        // ValsaFenDestroyedException.
        if (isDestroyed()) {
            logValsaFenDestroyedErrorMsg();
            return;
        }
        // Messages the page sends through the bus registered as valsafenAndroid are delivered to
        // listeners registered for that messageType.
        getStateWrapper().javaScriptMessageBus.addMessageListener(messageType, messageListener);
    }

    /**
     * The int is Log.e's result; every caller ignores it.
     */
    private int logValsaFenDestroyedErrorMsg() {
        return Log.e(THEOPLAYERVIEW_TAG, "Trying to use a destroyed ValsaFenView");
    }

    /**
     * Executes a user script in the player's WebView.
     */
    public void evaluateJavaScript(String code, @Nullable ValueCallback<String> callback) {
        if (isDestroyed()) {
            logValsaFenDestroyedErrorMsg();
            return;
        }
        // callback may be null, as the parameter annotation allows.
        getStateWrapper().javaScript.executeUserScript(code, callback);
    }

    /**
     * Deregister a JavaScript message listener for a specific event
     */
    public void removeJavaScriptMessageListener(String messageType, MessageListener messageListener) {
        if (isDestroyed()) {
            logValsaFenDestroyedErrorMsg();
            return;
        }
        getStateWrapper().javaScriptMessageBus.removeMessageListener(messageType, messageListener);
    }

    /**
     * Returns true iff a cast options provider is present, Google Play services are available
     * and casting is not disabled.
     */
    private boolean shouldUseChromecast(OptionsProvider castOptionsProvider, CastStrategy castStrategy) {
        // Evaluation short-circuits, so Play services are queried only when a provider exists. For
        // example, a provider with Play services available but strategy DISABLED gives false.
        return castOptionsProvider != null
                && isGooglePlayServicesAvailable()
                && castStrategy != CastStrategy.DISABLED;
    }

    private boolean isGooglePlayServicesAvailable() {
        // Any status other than SUCCESS, such as services missing or needing an update, counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SUCCESS;
    }

    protected JavaScript getJavaScript() throws ValsaFenDestroyedException {
        return getStateWrapper().javaScript;
    }

    /**
     * The Fullscreen manager handling the fullscreen nature between different {@link ValsaFenView}s
     *
     * @return All functions that allow controlling the fullscreen nature between different {@link ValsaFenView}s
     */
    @NonNull
    public FullScreenManager getFullScreenManager() throws ValsaFenDestroyedException {
        return getStateWrapper().fullScreenManager;
    }

    /**
     * ValsaFen cache API.
     *
     * @return always null
     */
    @Nullable
    protected Cache getCache() throws ValsaFenDestroyedException {
        return null;
    }

    /**
     * ValsaFen Player API.
     *
     * @return player API
     * @throws ValsaFenDestroyedException
     */
    @NonNull
    public Player getPlayer() throws ValsaFenDestroyedException {
        return getStateWrapper().player;
    }

    /**
     * ValsaFenView Cast API.
     * This is where all cast functions can be invoked
     *
     * @return cast API if cast is enabled, otherwise null
     */
    @Nullable
    public Cast getCast() throws ValsaFenDestroyedException {
        // Null when casting was never set up: multi-session, no provider, no Play services,
        // strategy DISABLED, or before the posted initialisation has run.
        return getStateWrapper().cast;
    }

    /**
     * Returns the current version of the ValsaFen SDK
     *
     * @return current version of the ValsaFen SDK.
     */
    public String getVersion() {
        return "2.68.1";
    }

    /**
     * ValsaFenView Settings API.
     *
     * @return settings API
     */
    public ValsaFenSettings getSettings() throws ValsaFenDestroyedException {
        return getStateWrapper().settings;
    }

    public void onPause() {
        if (isDestroyed()) {
            logValsaFenDestroyedErrorMsg();
            return;
        }
        // While casting, pause handling goes to the cast object and the local player is left as
        // is.
        CastImpl chromeCast = (CastImpl) getCast();
        if (chromeCast != null && chromeCast.isCasting()) {
            chromeCast.onPause();
        } else {
            // Outside casting, a pause arriving during a fullscreen toggle leaves playback
            // running.
            if (!getStateWrapper().fullScreenManager.isFullScreenToggleInProgress() && getStateWrapper().player != null) {
                getStateWrapper().player.pause();
            }
        }
        // Reached in every non-destroyed case, after the pause decision.
        LifecycleManager.getInstance().onPause();
    }

    public void onResume() {
        if (isDestroyed()) {
            logValsaFenDestroyedErrorMsg();
            return;
        }
        CastImpl chromeCast = (CastImpl) getCast();
        // The cast object resumes whether or not it was casting when paused.
        if (chromeCast != null) {
            chromeCast.onResume();
        }
        if (getWebView() != null) {
            getWebView().onResume();
        }
        notifyOnResumeListeners();
    }

    private void notifyOnResumeListeners() {
        if (isDestroyed()) {
            logValsaFenDestroyedErrorMsg();
            return;
        }
        LifecycleManager.getInstance().onResume();
    }

    /**
     * Destroys the ValsaFen WebView and other internal resources. Make sure to call this when the player is no longer required.
     */
    public void onDestroy() {
        // A second call after teardown does nothing.
        if (isDestroyed()) {
            return;
        }

        StateWrapper stateWrapper = getStateWrapper();
        // With a player, teardown is indirect: player.destroy raises the DESTROY event, and
        // destroyInternal runs from its processor. Until then isDestroyed still returns false.
        // Multi-session views have no player, so destroyInternal runs directly.
        if (stateWrapper.webView != null) {
            if (stateWrapper.player != null) {
                stateWrapper.player.destroy();
            } else {
                destroyInternal();
            }
        }
    }

    private void destroyInternal() {
        // Guards against a repeated DESTROY event after teardown already ran.
        if (stateWrapper == null) {
            return;
        }
        CastImpl chromeCast = (CastImpl) getCast();
        if (chromeCast != null) {
            chromeCast.onDestroy();
        }
        FullScreenSharedContext.fullScreenSharedContext().onDestroyValsaFenView(referenceHolder);
        referenceHolder.onDestroy();

        // The WebView and container are captured in locals because stateWrapper is nulled before
        // the posted runnable executes.
        final CustomWebView toBeDestroyedWebview = getWebView();
        final ViewGroup webViewContainer = stateWrapper.webViewContainer;
        // View removal and WebView destruction are posted to the main thread, since the DESTROY
        // processor may run on another thread.
        ThreadUtil.postToMainThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                webViewContainer.removeAllViews();
                toBeDestroyedWebview.onDestroy();
            }
        });
        // getStateWrapper still succeeds here because the field is nulled only at the end;
        // reordering these steps would make it throw.
        getStateWrapper().onDestroy();
        // Removes this view's listeners from the shared LifecycleManager: its fullscreen manager
        // and, for a view with a player, the shared fullscreen context's entry added in the
        // constructor. Other views keep theirs.
        LifecycleManager.getInstance().removeListener(getStateWrapper().fullScreenManager);
        if (getStateWrapper().player != null) {
            LifecycleManager.getInstance().removeListener(FullScreenSharedContext.fullScreenSharedContext());
        }
        // From here on isDestroyed returns true, public actions only log, and getters throw.
        stateWrapper = null;
    }

    private CustomWebView getWebView() throws ValsaFenDestroyedException {
        return getStateWrapper().webView;
    }

    public boolean isDestroyed() {
        // In edit mode this returns false, because the wrapper exists even though its fields were
        // never filled.
        return stateWrapper == null;
    }
}
