/*
 * Concrete PlayerEventDispatcher that turns handler bookkeeping into JavaScript calls run through
 * the JavaScript helper. The constructor exposes this object to the page under
 * INJECTED_JS_TO_JAVA_EVENT_DISPATCHER, so generated JS handlers can call the inherited
 * handleEvent. Adding a type builds a JS function that combines the type's processor function with
 * a callback into Java, and registers it with valsafenSdkUtils. Removal and cleanup pass the same
 * dispatcher reference and the same derived map key, so the JS side can find what was registered.
 */
package com.valsafen.android.internal.event;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.util.JavaScript;

import java.util.HashMap;
import java.util.Map;

public class DefaultPlayerEventDispatcher extends PlayerEventDispatcher {

  /**
   * Name under which this object is exposed in JS; it must match the object name called inside the
   * generated handler string.
   */
  private static final String INJECTED_JS_TO_JAVA_EVENT_DISPATCHER = "valsafenJsToJavaEventDispatcher";

  private final JavaScript javaScript;
  private final Map<String, PlayerEventListeners<? extends Event, EventListener>> eventListenersMap;
  private final Map<String, PlayerEventListeners<? extends Event, EventProcessor>> eventProcessorsMap;

  public DefaultPlayerEventDispatcher(JavaScript javaScript) {
    super(javaScript);
    this.javaScript = javaScript;
    // Must be in place before any generated handler runs, since each one calls handleEvent on this
    // injected object.
    javaScript.addJavaScriptInterface(this, INJECTED_JS_TO_JAVA_EVENT_DISPATCHER);
    eventListenersMap = new HashMap<>();
    eventProcessorsMap = new HashMap<>();
  }

  /**
   * Builds the JS expression for one dispatcher and type. For jsRef player and type play, the
   * result is valsafenEventProcessors.combineEventFuncs( <processor func>, function(event)
   * {valsafenJsToJavaEventDispatcher.handleEvent("player", 'play',
   * AndroidSdkSerializer.jsonToString(event));}, player). The reference is passed to Java as a
   * quoted string, where it is the key of the handler maps, and unquoted as the JS object itself.
   * The type is concatenated through toString, which returns its name.
   */
  @NonNull
  private String createJavaScriptEventListenerFunction(String jsRef, EventTypeImpl type) {
    String eventToStringFunc = "AndroidSdkSerializer.jsonToString(event)";
    final String typeRef = "'" + type + "'";
    final String dispatcherRef = "\"" + jsRef + "\"";
    String simpleEventHandleFunc = "function(event) {" +
          INJECTED_JS_TO_JAVA_EVENT_DISPATCHER + ".handleEvent(" + dispatcherRef + ", " + typeRef
            + ", " + eventToStringFunc
          + ");}";
    return "valsafenEventProcessors.combineEventFuncs( " + type.getJsEventProcessorFunc() + ", " + simpleEventHandleFunc + ", " + jsRef + ")";
  }

  @Override
  protected void addJavaScriptEventListenerFunction(String jsDispatcherRef, EventTypeImpl type) {
    String javaScriptEventListenerFunction = createJavaScriptEventListenerFunction(jsDispatcherRef, type);

    String jsListenerMapKey = JavaScript.toValidQuotedJsMapKey(jsDispatcherRef);
    String quotedType = "'" + type + "'";
    // The type name, the dispatcher object, a key derived from its reference and the handler are
    // passed together, so removal must derive the same key from the same reference.
    javaScript.execute("valsafenSdkUtils.addSdkEventListener(" + quotedType + "," + jsDispatcherRef + "," + jsListenerMapKey + "," + javaScriptEventListenerFunction + "," + false + ")");
  }

  @Override
  protected void removeJavaScriptEventListenerFunction(String jsDispatcherRef, EventType type) {
    String jsListenerMapKey = JavaScript.toValidQuotedJsMapKey(jsDispatcherRef);
    String quotedType = "'" + type.getName() + "'";

    // Uses getName rather than toString for the type; for EventTypeImpl both return the name given
    // at construction.
    javaScript.execute("valsafenSdkUtils.removeSdkEventListener(" + quotedType + "," + jsDispatcherRef + "," + jsListenerMapKey + ");");
  }

  @Override
  protected void cleanValsafenJsToJavaEventListeners(String jsDispatcherRef) {
    String jsListenerMapKey = JavaScript.toValidQuotedJsMapKey(jsDispatcherRef);

    // Asks JS to drop every SDK listener recorded for this dispatcher, whatever its type.
    javaScript.execute("valsafenSdkUtils.removeAllSdkEventListeners(" + jsDispatcherRef + "," + jsListenerMapKey + ");");
  }
}
