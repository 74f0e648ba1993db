/*
 * List adapter for the Update screen. It shows each UpdateItem's name, coloured by its quality
 * code, and its type in the custom_listitem_search row layout. A recycled convertView is reused
 * when one is passed; otherwise a new row is inflated.
 */
package com.drametia.diatabase.gui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drametia.diatabase.R;

import java.util.ArrayList;

class UpdateListAdapter extends ArrayAdapter {
	final Update update;
	private ArrayList items;

	public UpdateListAdapter(Update update,Context context, int textViewResourceId, ArrayList items) {
		super(context, textViewResourceId, items);
		this.update = update;
		this.items = items;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater)update.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.custom_listitem_search, null);
		}
		// The cast requires the list to hold only UpdateItem objects.
		UpdateItem item = (UpdateItem)items.get(position);
		if (item != null) {
			TextView name = (TextView) v.findViewById(R.id.name);
			TextView type = (TextView) v.findViewById(R.id.type);
			// The null checks let the row show even if the layout has no name or no type view.
			if (name != null) {
				name.setText(item.getName());
				// Codes not listed get the common colour, as -1 does.
				switch(item.getQuality()) {
				// E.g. quality 12 gives item_set and 99 gives the skill colour, while 0, the
				// starting quality of a new UpdateItem, gets the common colour.
				case 12: name.setTextColor(update.getResources().getColor(R.color.item_set)); break; //set items
				case 9: name.setTextColor(update.getResources().getColor(R.color.item_legendary)); break; //legendary items
				case 6: name.setTextColor(update.getResources().getColor(R.color.item_rare)); break; //rare items
				case 99: name.setTextColor(update.getResources().getColor(R.color.skill)); break; //skills
				case 3: name.setTextColor(update.getResources().getColor(R.color.item_magic)); break; //magic items
				case -1: default: name.setTextColor(update.getResources().getColor(R.color.item_common)); break; //common items
				}				
			}
			if (type != null) {
				type.setText(item.getType());
			}
		}
		return v;
	}
}
