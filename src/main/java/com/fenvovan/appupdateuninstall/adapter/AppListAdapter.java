/*
 * Shows a RecyclerView list of apps, with each row filled from one AppInfo in the items list, and
 * lets subclasses react to a tapped row through onItemClick. The framework callbacks
 * onCreateViewHolder and onBindViewHolder forward to createAppViewHolder and bindViewHolder. These
 * inflate the item_applist row and fill in its name, package, icon and version. removeItem and
 * setItems change the backing list and then call notifyDataSetChanged, so every visible row is
 * bound again with current positions.
 */
package com.fenvovan.appupdateuninstall.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovan.appupdateuninstall.R;
import com.fenvovan.appupdateuninstall.model.AppInfo;

import java.util.ArrayList;

/**
 * Adapter used to display list of apps
 */
public abstract class AppListAdapter extends RecyclerView.Adapter{
    private ArrayList<AppInfo> items;
    private Context context;

    /**
     * The cast holds as long as createAppViewHolder returns an AppItemViewHolder, which it does
     * here.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AppItemViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }


    /**
     * Create the adapter for list of apps
     *
     * @param items   List of app items
     * @param context Context
     */
    public AppListAdapter(ArrayList<AppInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Remove selected app
     *
     * @param index The {@code Integer} used to get index of the app
     */
    public void removeItem(int index) {
        // Only an empty list is guarded; an index outside 0..size-1 on a non-empty list still
        // throws IndexOutOfBoundsException from ArrayList.remove.
        if (items.size() > 0) {
            items.remove(index);
            // A full refresh rather than a single-item notice, so the rows after index are bound
            // again and their click handlers capture the shifted positions.
            notifyDataSetChanged();
        }
    }

    /**
     * Replace the list of apps
     *
     * @param items List of app items
     */
    public void setItems(ArrayList<AppInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public AppItemViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applist, parent, false);
        return new AppItemViewHolder(v);
    }

    public void bindViewHolder(final AppItemViewHolder viewHolder, final int position) {
        final AppInfo app = items.get(position);
        viewHolder.appName.setText(app.getAppName());
        viewHolder.packageName.setText(app.getPackageName());
        viewHolder.icon.setImageDrawable(app.getIcon());
        viewHolder.version.setText(app.getVersion());

        // Rows here never offer selection: each bind hides the checkbox and shows the update
        // button, which also resets a recycled row left in another state.
        viewHolder.checkBox.setVisibility(View.GONE);
        viewHolder.updateButton.setVisibility(View.VISIBLE);

        // position and app are captured at bind time, and the handler reports them until the row
        // is bound again.
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, app);
            }
        });
    }

    public abstract void onItemClick(int position, AppInfo item);

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Keeps the looked-up child views of one item_applist row so binding avoids repeated
     * findViewById calls; updateDate and the two label views are looked up but not filled by
     * bindViewHolder.
     */
    public class AppItemViewHolder extends RecyclerView.ViewHolder {

        public AppCompatCheckBox checkBox;
        public TextView appName;
        public TextView version;
        public TextView packageName;
        public TextView updateDate;
        public TextView lastUpdateLabel;
        public TextView versionLabel;
        public ImageView icon;
        public TextView updateButton;
        CardView card;

        public AppItemViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbAppUninstall);

            card = view.findViewById(R.id.cvApp);
            appName = view.findViewById(R.id.tvAppName);
            updateButton = view.findViewById(R.id.tvUpdatebutton);
            version = view.findViewById(R.id.tvVersion);
            packageName = view.findViewById(R.id.tvPackageName);
            updateDate = view.findViewById(R.id.tvUpdateDate);
            icon = view.findViewById(R.id.ivAppIcon);
            lastUpdateLabel = view.findViewById(R.id.tvLabelLastUpdate);
            versionLabel = view.findViewById(R.id.tvLabelVersiontext);
        }

    }
}
