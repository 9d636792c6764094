/*
 * On a "location_refresh" broadcast, reloads the data of the fragment shown in the activity's
 * current tab and then updates the download count; other actions are ignored.
 */
package com.calnorio.calnorio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationRefreshReceiver extends BroadcastReceiver
{
    final NewLocationActivity activity;

    public LocationRefreshReceiver(NewLocationActivity newlocationactivity)
    {
        super();
        activity = newlocationactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {

        if (intent.getAction().equals("location_refresh"))
        {
            // Only the selected tab's fragment refetches; a tab value outside the four cases skips
            // the refetch but still reaches updateDownloadCount.
            switch (activity.currentTab)
            {
            case book:
                activity.bookFragment.getData();
                break;
            case essay:
                activity.essayFragment.getData();
                break;
            case author:
                activity.authorFragment.getData();
                break;
            case boyin:
                activity.boyinFragment.getData();
                break;
            default:
                break;
            }
            activity.updateDownloadCount();
        }

    }
}
