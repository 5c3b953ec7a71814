/*
 * Holds one more-apps row and opens the item's link when any part of the row is tapped. The list
 * is shared with the adapter, so the tapped position indexes the same items that were bound.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class KeyMoreAppViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

	public TextView appName;
	public ImageView appIcon;
	public Button button1;
	List<KeyMoreAppItemObject> itemList;
	/**
	 * The context of this holder's row, which clicks start the link from.
	 */
	public Context ctx;
	public static String StatusCategoryVideo = "tamil_category.php";

	public KeyMoreAppViewHolders(View itemView, List<KeyMoreAppItemObject> itemList) {
		super(itemView);
		// The whole row takes the click, not only button1.
		itemView.setOnClickListener(this);
		ctx = itemView.getContext();
		this.itemList = itemList;
		appName = itemView.findViewById(R.id.country_name);
		appIcon = itemView.findViewById(R.id.imageView1);
		button1 = itemView.findViewById(R.id.button1);
	}

	@Override
	public void onClick(View v) {

		try {
			// Opens the link of the item at this holder's position with an ACTION_VIEW intent
			// started from the row's context; if no app can handle it, a toast appears instead.
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemList.get(getPosition()).getLink())));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ctx, " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}
}
