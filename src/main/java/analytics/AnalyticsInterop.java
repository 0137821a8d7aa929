package analytics;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

public interface AnalyticsInterop {
  @KeepForSdk
  Registration registerListener(String origin, EventListener eventListener);

  @KeepForSdk
  void logEvent(String origin, String name, Bundle params);

  @KeepForSdk
  interface Registration {}

  @KeepForSdk
  interface EventListener {
    @KeepForSdk
    void onEvent(int id, Bundle extras);
  }
}
