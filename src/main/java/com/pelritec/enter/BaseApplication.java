package com.pelritec.enter;

import android.app.Application;

/**
 * The process's Application base; ReadBookApplication is the one the manifest names.
 */
public class BaseApplication extends Application {
}
