/*
 * Builds the main tab screen from the tab list in the app config, mapping each tab's mode string
 * to the activity that fills the tab. A tab whose mode matches none of the known names gets no
 * intent and is not added. After the tabs are built, a registration check runs and the tab picked
 * by the "Section" extra of the launching intent is selected.
 */
package com.talrilix.eventsgi;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

import java.util.ArrayList;

public class ActivityTabHost extends TabActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabhost);

        final L3App context = ((L3App) getApplicationContext());

        //  load the configured tabs
        ArrayList<L3Tab> tabs = context.getConfig().getTabs();

        Intent intent;
        Resources res = getResources();

        int drawableId;
        String drawableName;

        TabHost tabHost;
        TabHost.TabSpec spec;

        tabHost = getTabHost();

        int section = 0;
        intent = getIntent();
        if(intent != null) {
            // L3App.getTabIndexByMode turns the "Section" extra into a tab position; section stays
            // 0, the first tab, when there is no launching intent.
            section = context.getTabIndexByMode(intent.getStringExtra("Section"));
        }

        for(L3Tab tab : tabs) {
            intent = null;

            //  determine the tab type
            if(tab.getMode().equalsIgnoreCase("Home")) {
                intent = new Intent(this, ActivityHome.class);
            } else if(tab.getMode().equalsIgnoreCase("Booking")) {
                intent = new Intent(this, ActivityBooking.class);
            } else if(tab.getMode().equalsIgnoreCase("AboutTown")) {
                // AboutTown opens the list activity when the configured launch mode is "List" and
                // the other AboutTown activity for any other value.
                if(context.getConfig().getAboutTownLaunchMode().equalsIgnoreCase("List")) {
                    intent = new Intent(this, ActivityAboutTownList.class);
                } else {
                    intent = new Intent(this, ActivityAboutTown.class);
                }
            } else if(tab.getMode().equalsIgnoreCase("News")) {
                intent = new Intent(this, ActivityGroupNews.class);
            } else if(tab.getMode().equalsIgnoreCase("Concierge")) {
                intent = new Intent(this, ActivityGroupConcierge.class);
            }

            if(intent != null) {
                // The indicator drawable is looked up by name, so a mode of "News" looks for
                // drawable tab_selector_news. getIdentifier returns 0 when no such drawable
                // exists, and then no indicator is set.
                drawableName = String.format("%s_%s", "tab_selector", tab.getMode().toLowerCase());
                drawableId = res.getIdentifier(drawableName, "drawable", getApplicationContext().getPackageName());

                spec = tabHost.newTabSpec(tab.getName()).setContent(intent);
                if(drawableId > 0) {
                    spec.setIndicator(tab.getName(), res.getDrawable(drawableId));
                }

                tabHost.addTab(spec);
            }
        }

        //  verify the user's registration
        L3App.RegistrationCheck(getCurrentActivity());

        // Selection happens after every tab has been added, so the index from the Section extra
        // can refer to any built tab.
        tabHost.setCurrentTab(section);
    }

}
