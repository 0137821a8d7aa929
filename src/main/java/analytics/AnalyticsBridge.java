package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;

import app.events.ComponentRegistry;

import app.firebase.AnalyticsConfig;
import app.firebase.ConsentSettings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsBridge implements AnalyticsInterop {

  /**
   * Volatile so the unlocked null check in getInstance sees a fully built instance.
   */
  private static volatile AnalyticsInterop instance;

  @VisibleForTesting
  final AppMeasurementSdk measurementSdk;

  @VisibleForTesting
  final Map<String, Object> listeners;

  AnalyticsBridge(AppMeasurementSdk measurementSdk2) {
    Preconditions.checkNotNull(measurementSdk2);
    this.measurementSdk = measurementSdk2;
    this.listeners = new ConcurrentHashMap();
  }

  @KeepForSdk
  public static AnalyticsInterop getInstance(AnalyticsConfig firebaseApp, Context context, ComponentRegistry subscriber) {
    Preconditions.checkNotNull(firebaseApp);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(subscriber);
    Preconditions.checkNotNull(context.getApplicationContext());
      // Double-checked: only the first call builds the instance, and the arguments of later calls
      // are ignored.
      if (AnalyticsBridge.instance == null){
        synchronized (AnalyticsBridge.class) {
            if (AnalyticsBridge.instance == null) {
              Bundle bundle = new Bundle(1);
            if (firebaseApp.isDefaultInstance()) {
              // follow later changes of the data collection setting
              subscriber.subscribe(ConsentSettings.class, Runnable::run, event->{
                        boolean enabled = ((ConsentSettings) event.getPayload()).enabled;
                  synchronized (AnalyticsBridge.class) {
                      ((AnalyticsBridge)Preconditions.checkNotNull(AnalyticsBridge.instance)).measurementSdk.v(enabled);
                  }
              });
              // Only the default app passes its data-collection default. Other apps send an empty
              // bundle.
              bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
            }
            AnalyticsBridge.instance = new AnalyticsBridge(zzee.u(context, null, null, null, bundle).r());
        }
      }
    }
    return AnalyticsBridge.instance;
  }

  @Override
  @KeepForSdk
  public Registration registerListener(String pkgName, EventListener eventListener) {
    Preconditions.checkNotNull(eventListener);
    // Returns null when b_2.f rejects the origin, when the origin already has a listener, or when
    // it is not "fiam", "crash" or "clx".
    if (!b_2.f(pkgName)) {
        return null;
    }
    if (!isListenerRegistered(pkgName)) {
      Object eventListener1 = null;
      AppMeasurementSdk measurementSdk2 = this.measurementSdk;
      if ("fiam".equals(pkgName)) {
        eventListener1 = new d_2(measurementSdk2, eventListener);
      }
      else if ("crash".equals(pkgName) || "clx".equals(pkgName)) {
        eventListener1 = new f_2(measurementSdk2, eventListener);
      }
      if (eventListener1 != null) {
        this.listeners.put(pkgName, eventListener1);
        // Empty marker; once added, a listener stays in the map.
        return new Registration() {};
      }
    }
    return null;
  }

  @Override
  @KeepForSdk
  public void logEvent(String pkgName, String name, Bundle params) {
    // Null params become an empty bundle, so the checks below never see null.
    Bundle eventParams = params != null ? params: new Bundle();
    // If any of the three checks fails, the event is dropped silently.
    if (!b_2.f(pkgName)) {
        return;
    }
    if (!b_2.d(name, eventParams)) {
        return;
    }
    if(!b_2.c(pkgName, name, eventParams)){
        return;
    }
    // b_2.b runs on the bundle before it is handed to measurementSdk.
    b_2.b(pkgName, name, eventParams);
    this.measurementSdk.n(pkgName, name, eventParams);
  }

  private final boolean isListenerRegistered(String eId) {
    // An empty origin counts as unregistered.
    return !eId.isEmpty() && this.listeners.containsKey(eId) && this.listeners.get(eId) != null;
  }
}
