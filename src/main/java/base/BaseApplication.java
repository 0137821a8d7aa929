package base;

import android.app.Application;

/**
 * The application class that MyApplication builds on.
 */
public class BaseApplication extends Application {
}
