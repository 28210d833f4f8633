package com.ixbevio;

import android.appwidget.AppWidgetProvider;

/**
 * Implementation of App Widget functionality.
 */

public class HelloWidget extends AppWidgetProvider {
}
