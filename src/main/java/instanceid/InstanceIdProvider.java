package instanceid;

import com.google.android.gms.tasks.Task;

public interface InstanceIdProvider {
  /**
   * Completes asynchronously; read the id from the Task's result or its listeners.
   */
  Task<String> getId();
}
