/*
 * Shows a RecyclerView that mixes app rows (AppInfo) with native express ad rows
 * (NativeExpressAdView) in one List<Object>, and can narrow the app rows by a name query.
 * getItemViewType returns type 0 for AppInfo and 1 for anything else. onCreateViewHolder and
 * onBindViewHolder branch on that type to inflate and fill an app card or to attach the ad view.
 * The mode field decides whether a row shows a checkbox and whether a card tap opens the item or
 * toggles the checkbox; subclasses receive these events through onItemClick and
 * onItemCheckedChanged.
 */
package com.fenvovan.appupdateuninstall.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.model.AppInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private List<Object> items;
    private Context context;

    // Display mode: 22 shows selection checkboxes, 11 and 33 open the item on click
    int mode;
    /**
     * Starts as the same list object as items; removeItem, setItem and the filter use this list,
     * while binding and getItemCount read items.
     */
    private List<Object> filteredItems;

    public MixedListAdapter(List<Object> items, int mode, Context context) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
        this.mode = mode;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case 0:
                final FilteredAppViewHolder viewHolder = (FilteredAppViewHolder) holder;
                if (items.get(position) instanceof AppInfo) {
                    final AppInfo app = (AppInfo) items.get(position);
                    viewHolder.appName.setText(app.getAppName());
                    viewHolder.packageName.setText(app.getPackageName());
                    viewHolder.icon.setImageDrawable(app.getIcon());
                    viewHolder.version.setText(app.getVersion());

                    // Detaching the listener first stops setChecked on a recycled row from firing
                    // the previous row's listener and reporting a change the user never made.
                    viewHolder.checkBox.setOnCheckedChangeListener(null);
                    viewHolder.checkBox.setChecked(app.selected);
                    // The date column shows installDate, not updateDate, in dd.MM.yyyy form via
                    // formatDate.
                    String date = formatDate(Long.valueOf(app.getInstallDate()));

                    viewHolder.updateDate.setText(date);
                    if (mode == 11) {
                        viewHolder.checkBox.setVisibility(View.GONE);
                    }
                    else if (mode == 22) {
                        viewHolder.checkBox.setVisibility(View.VISIBLE);
                    }
                    else if (mode == 33)
                    {
                        viewHolder.checkBox.setVisibility(View.GONE);

                    }
                    else if (mode == 44)
                    {
                        // checkbox visibility is left unchanged in this mode
                    }

                    // Each bind installs a new listener that captures this row's position and app,
                    // so callbacks refer to the row as it was last bound.
                    viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            onItemCheckedChanged(position, isChecked, app, viewHolder.checkBox);
                        }
                    });

                    viewHolder.card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mode == 11||mode == 33) {
                                onItemClick(position, app);
                            } else if (mode == 22) {
                                // Toggling the checkbox fires the listener set above, so in mode
                                // 22 both a card tap and a checkbox tap reach
                                // onItemCheckedChanged; in other modes, such as 44, card taps do
                                // nothing.
                                viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());

                            }
                        }
                    });
                }


                break;
            default:
                // A non-app row is filled only when it holds a NativeExpressAdView; any other
                // object leaves the holder untouched.
                if (items.get(position) instanceof NativeExpressAdView) {
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    NativeExpressAdView adView = (NativeExpressAdView) this.items.get(position);
                    ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                    // The AdViewHolder recycled by the RecyclerView may be a different
                    // instance than the one used previously for this position. Clear the
                    // AdViewHolder of any subviews in case it has a different
                    // AdView associated with it, and make sure the AdView for this position doesn't
                    // already have a parent of a different recycled AdViewHolder.

                    // Add the Native Express ad to the native express ad view.

                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adCardView.addView(adView);

                    // The container copies the ad view's GONE state so a hidden ad leaves no
                    // visible empty card, and it is made visible again when a recycled holder
                    // receives an ad that is shown.
                    if (adView.getVisibility() == View.GONE)

                    {
                        adCardView.setVisibility(View.GONE);
                    } else {
                        adCardView.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // Type 0 gets the app card layout; every other type gets the nativeads layout, whose root
        // ViewGroup later receives the ad view in onBindViewHolder.
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applist, parent, false);
                vh = new FilteredAppViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nativeads, parent, false);
                vh = new AdViewHolder(v);
                break;
        }
        return vh;

    }

    /**
     * Edits filteredItems; until a filter publishes results, this is the same list object as
     * items, so the displayed rows change as well.
     */
    public void removeItem(int index) {
        filteredItems.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Replaces one entry in place without changing the list size, then binds every row again.
     */
    public void setItem(int index, Object obj) {

        filteredItems.set(index, obj);

        notifyDataSetChanged();
    }


    public List<Object> getFilteredItems() {
        return filteredItems;
    }

    public abstract void onItemCheckedChanged(int position, boolean isChecked, AppInfo appInfo, AppCompatCheckBox checkBox);

    /**
     * millis is epoch milliseconds formatted in the device's default time zone; for example,
     * 86400000 gives 02.01.1970 when the zone is UTC. A new SimpleDateFormat is made on each call,
     * so no formatter instance is shared.
     */
    public String formatDate(Long millis) {
        Date date = new Date(millis);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        return dateFormat.format(date);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
        // the scan of filteredItems happens off the main thread and only the swap of items happens
        // on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                ArrayList<AppInfo> tempList = new ArrayList<>();

                if (filteredItems == null) {
                    filteredItems = new ArrayList<>(items);
                }
                // A null or empty query returns filteredItems itself, which restores every row
                // given to the constructor, ads included.
                if (constraint != null && constraint.length() != 0) {

                    // Lowercasing both sides makes the match case-insensitive; for the query Ma,
                    // an app named Maps matches by prefix, one named Gmail matches by substring,
                    // and Chrome is left out.
                    constraint = constraint.toString().toLowerCase();

                    for (int i = 0; i < filteredItems.size(); i++) {
                        if (filteredItems.get(i) instanceof AppInfo) {
                            AppInfo app = (AppInfo) filteredItems.get(i);
                            {

                                String appName = app.appName;

                                // Any name containing the query matches, in source order; ads are
                                // dropped, and the apps themselves are kept, so a selection made
                                // on a filtered row stays when the query clears.
                                if (appName.toLowerCase().startsWith(constraint.toString())) {
                                    // item starts with constraint
                                    tempList.add(app);
                                } else if (appName.toLowerCase().contains(constraint.toString())) {
                                    // item contains constraint
                                    tempList.add(app);
                                }
                            }
                        }
                    }

                    // set the Filtered result to return
                    filterResults.count = tempList.size();
                    // Ads and non-matching apps are left out, so a filtered list holds only
                    // AppInfo and every row gets view type 0.
                    filterResults.values = tempList;
                } else {
                    filterResults.count = filteredItems.size();
                    filterResults.values = filteredItems;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // items now points at the result list, which getItemCount, getItemViewType and
                // binding all read; filteredItems stays as the full source for the next query.
                items = (ArrayList<Object>) results.values;
                notifyDataSetChanged();
            }
        };

    }

    @Override
    public int getItemViewType(int position) {
        // Any object that is not an AppInfo, whether an ad or not, is type 1 and uses the ad
        // layout.
        return items.get(position) instanceof AppInfo ? 0 : 1;
    }

    public abstract void onItemClick(int position, AppInfo appInfo);

    /**
     * Binds the same item_applist layout as AppListAdapter's holder but without the update button;
     * updateDate shows the formatted install date, and the two label views are looked up but not
     * set.
     */
    public class FilteredAppViewHolder extends RecyclerView.ViewHolder {

        public AppCompatCheckBox checkBox;
        public TextView appName;
        public TextView version;
        public TextView packageName;
        public TextView updateDate;
        public TextView lastUpdateLabel;
        public TextView versionLabel;
        public ImageView icon;


        CardView card;

        public FilteredAppViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbAppUninstall);

            card = view.findViewById(R.id.cvApp);
            appName = view.findViewById(R.id.tvAppName);

            version = view.findViewById(R.id.tvVersion);
            packageName = view.findViewById(R.id.tvPackageName);
            updateDate = view.findViewById(R.id.tvUpdateDate);
            icon = view.findViewById(R.id.ivAppIcon);
            lastUpdateLabel = view.findViewById(R.id.tvLabelLastUpdate);
            versionLabel = view.findViewById(R.id.tvLabelVersiontext);
        }

    }

    /**
     * Has no fields of its own; its itemView is the container into which onBindViewHolder adds the
     * ad view.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AdViewHolder(View view) {
            super(view);
        }
    }

}
