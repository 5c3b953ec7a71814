/*
 * Feeds a RecyclerView with rows of KeyMoreAppItemObject, setting each row's name as text and its
 * photo as an image resource id. Each holder receives the same list, so a tapped row can look up
 * its own link by position.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class KeyMoreAppViewAdapter extends RecyclerView.Adapter<KeyMoreAppViewHolders> {
	private List<KeyMoreAppItemObject> itemList;
	private Context context;

	public KeyMoreAppViewAdapter(Context context, List<KeyMoreAppItemObject> itemList) {
		this.itemList = itemList;
		this.context = context;
	}

	@Override
	public KeyMoreAppViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
		return new KeyMoreAppViewHolders(LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_moreapp, null), itemList);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBindViewHolder(KeyMoreAppViewHolders holder, int position) {
		holder.appName.setText(itemList.get(position).getName());
		// getPhoto() is used as a drawable resource id, so it must name an existing resource.
		holder.appIcon.setImageResource(itemList.get(position).getPhoto());
	}

	@Override
	public int getItemCount() {
		return itemList.size();
	}

	@SuppressWarnings("deprecation")
	public boolean isOnline() {
		// Returns false when there is no active network; otherwise it reports whether that network
		// is connected or connecting.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
}
