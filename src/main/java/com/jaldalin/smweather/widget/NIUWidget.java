package com.jaldalin.smweather.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import com.jaldalin.smweather.bean.run.RTWdiget;

import java.util.HashMap;
import java.util.Map;

/**
 * Provider for the widgets. Each widget's saved "bgName:layoutId" record lives in the map from
 * getWIds, keyed by widget id.
 */
public class NIUWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Passing -1 and null makes upDateAppWidget redraw from the saved record. Widgets without
        // a record are left as they are.
        for (int appWidgetId : appWidgetIds) {
            NIUWidgetConfigActivity.upDateAppWidget(-1, null, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // Removed widgets lose their records so later redraws skip them. Ids not in the map are
        // simply ignored.
        RTWdiget rtWdiget = new RTWdiget();
        Map<Integer, String> widgetIds = rtWdiget.getWIds();
        for (int appWidgetId : appWidgetIds) {
            widgetIds.remove(appWidgetId);
        }
        rtWdiget.putWIds(widgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        NIUWidgetConfigActivity.upDateAppWidget(-1, null, appWidgetId);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // The last instance is gone, so all stored records are cleared.
        new RTWdiget().putWIds(null);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        RTWdiget rtWdiget = new RTWdiget();
        Map<Integer, String> widgetIds = rtWdiget.getWIds();
        // oldWidgetIds and newWidgetIds are parallel arrays: entry i of one is renumbered to entry
        // i of the other. A record is moved under the new id, and every new id is redrawn. All old
        // ids leave the map first and records are read from a copy, so a new id equal to a later
        // old id overwrites no record that has yet to move.
        Map<Integer, String> oldRecords = new HashMap<>(widgetIds);
        for (int oldId : oldWidgetIds) {
            widgetIds.remove(oldId);
        }
        for (int i = 0; i < oldWidgetIds.length; i++) {
            int oldId = oldWidgetIds[i];
            int newId = newWidgetIds[i];
            if (oldRecords.containsKey(oldId)) {
                widgetIds.put(newId, oldRecords.get(oldId));
            }
            NIUWidgetConfigActivity.upDateAppWidget(-1, null, newId);
        }
        rtWdiget.putWIds(widgetIds);
    }
}
