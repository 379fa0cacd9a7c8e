/*
 * Binds a list of AppItem objects to a RecyclerView. Each row inflates app_list_item, and the
 * holder looks up its icon and name views once. onBindViewHolder sets the name text and asks Glide
 * to load the icon string into the image view. The adapter keeps the caller's list reference, so
 * the item count follows that list, but the adapter must be notified before changes are redrawn.
 */
package com.cybelio.scratchtowincash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Cross-promotion list: the icon and the name of each app.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AppItem> appList;

    public AppListAdapter(Context context, ArrayList<AppItem> appList) {
        this.context = context;
        this.appList = appList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the row, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppItem appItem = appList.get(position);
        holder.appName.setText(appItem.getApp_name());
        // Glide loads asynchronously and replaces any earlier request aimed at the same view, so a
        // recycled row does not end up with the previous item's icon.
        Glide.with(context).load(appItem.getApp_icon()).into(holder.appIcon);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView appIcon;
        final TextView appName;

        ViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
        }
    }
}
