/*
 * Turns each Rune in the skill picker's list into a row showing name, required level, HTML
 * description and icon, inflated from custom_listitem_calc. The owning SkillPickerDialog supplies
 * the context used for inflation, and its fragment supplies the name color, description formatting
 * and the activity used to open the image table. Rune rows carry positive indexes and use fixed
 * drawables. Skill and passive rows carry negative indexes; their icon is read from the database
 * using the image hash of the matching skill or passive field on the fragment.
 */
package com.drametia.diatabase.gui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.Image;
import com.drametia.diatabase.db.ImageDao;

import java.util.ArrayList;

/**
 * Holds the list of skills, passives and runes that we want to display in the
 * skill picker dialog and makes them visible
 * 
 */
class CalcListAdapter extends ArrayAdapter {
	
	/**
	 * Owning dialog; getView reads dialog.context to inflate rows and dialog.fragment for
	 * resources, formatting, skill and passive fields and the activity.
	 */
	final SkillPickerDialog dialog;

	/**
	 * Same list handed to ArrayAdapter, read by position in getView, so every element must be a
	 * Rune or null, or the cast there fails.
	 */
	private ArrayList items;

	public CalcListAdapter(SkillPickerDialog dialog, Context context, int textViewResourceId,
			ArrayList items) {
		super(context, textViewResourceId, items);
		
		this.dialog = dialog;
		// The items list contains the skills, passives and runes to show
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the ListView offers one and inflates only when it is null;
		// a recycled row still shows its old contents until each field is overwritten below.
		View v = convertView;

		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) this.dialog.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.custom_listitem_calc, null);
		}

		Rune rune = (Rune) items.get(position);

		// A null element leaves the view as it is, so a recycled row would keep showing its
		// previous rune.
		if (rune != null) {

			// ---Show name---
			TextView tv = ((TextView) v.findViewById(R.id.name));
			tv.setText(rune.getName());
			// The name is always drawn in the skill color, whether the row is a rune, a skill or a
			// passive.
			tv.setTextColor(this.dialog.fragment.getResources().getColor(R.color.skill));

			// ---Show required level---
			tv = ((TextView) v.findViewById(R.id.reqlevel));
			// Appending an empty string passes text rather than an int, because TextView.setText
			// with an int looks up a string resource.
			tv.setText(rune.getLevel() + "");

			// ---Show description---
			tv = ((TextView) v.findViewById(R.id.descr));
			
			// The description is wrapped in small tags before the fragment formats it, so
			// Html.fromHtml renders the whole text at a smaller size.
			String description = "<small>" + rune.getDescription() + "</small>";
			tv.setText(Html.fromHtml(this.dialog.fragment.formatDescription(description)));

			// ---Show icon image---
			ImageView iv = ((ImageView) v.findViewById(R.id.icon));
			byte[] pic;

			// The sign of the index decides the icon source: positive means a rune letter with a
			// fixed drawable, and negative means a skill or passive whose picture comes from the
			// database. Indexes outside the listed cases leave the icon empty.
			iv.setImageDrawable(null);
			// An index of 0 falls into the else branch and matches no case there, so its icon
			// stays empty.
			if (rune.getIndex() > 0) {
				// Show runes
				switch (rune.getIndex()) {
				case 1:
					// Indexes 1 to 5 are the values SkillPickerDialog gives runes A to E, and each
					// maps to that letter's off drawable.
					iv.setImageResource(R.drawable.calc_rune_a_off);
					break;
				case 2:
					iv.setImageResource(R.drawable.calc_rune_b_off);
					break;
				case 3:
					iv.setImageResource(R.drawable.calc_rune_c_off);
					break;
				case 4:
					iv.setImageResource(R.drawable.calc_rune_d_off);
					break;
				case 5:
					iv.setImageResource(R.drawable.calc_rune_e_off);
					break;
				}

			} else {
				// Show skills and passives
				ImageDao imageTable;
				Image image;

				switch (rune.getIndex()) {
				// SkillPickerDialog's summary adds a -1 row only when skill1 is set, and this case
				// relies on that to read its image hash.
				case -1:
					// Each negative index reads the matching fragment field. A DAO is opened and
					// closed for every row, and when no image is found the icon stays empty.
					long skill1ImageHash = this.dialog.fragment.skill1.getImageHash();
					imageTable = new ImageDao(this.dialog.fragment.getActivity());

					image = imageTable.findImageByNameHash(skill1ImageHash);
					// The DAO is closed right after the query; the picture bytes are already held
					// in the returned Image.
					imageTable.close();

					if (image != null) {
						pic = image.getPic();
						// BitmapFactory.decodeByteArray returns null for bytes it cannot decode,
						// and passing that null clears the icon.
						iv.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					}
					break;
				case -2:
					long skill2ImageHash = this.dialog.fragment.skill2.getImageHash();
					imageTable = new ImageDao(this.dialog.fragment.getActivity());

					image = imageTable.findImageByNameHash(skill2ImageHash);
					imageTable.close();

					if (image != null) {
						pic = image.getPic();
						iv.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					}
					break;
				case -3:
					long skill3ImageHash = this.dialog.fragment.skill3.getImageHash();
					imageTable = new ImageDao(this.dialog.fragment.getActivity());

					image = imageTable.findImageByNameHash(skill3ImageHash);
					imageTable.close();

					if (image != null) {
						pic = image.getPic();
						iv.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					}
					break;
				case -4:
					long skill4ImageHash = this.dialog.fragment.skill4.getImageHash();
					imageTable = new ImageDao(this.dialog.fragment.getActivity());

					image = imageTable.findImageByNameHash(skill4ImageHash);
					imageTable.close();

					if (image != null) {
						pic = image.getPic();
						iv.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					}
					break;
				case -5:
					long skill5ImageHash = this.dialog.fragment.skill5.getImageHash();
					imageTable = new ImageDao(this.dialog.fragment.getActivity());

					image = imageTable.findImageByNameHash(skill5ImageHash);
					imageTable.close();

					if (image != null) {
						pic = image.getPic();
						iv.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					}
					break;
				case -6:
					long skill6ImageHash = this.dialog.fragment.skill6.getImageHash();
					imageTable = new ImageDao(this.dialog.fragment.getActivity());

					image = imageTable.findImageByNameHash(skill6ImageHash);
					imageTable.close();

					if (image != null) {
						pic = image.getPic();
						iv.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					}
					break;
				case -7:
					// Indexes -7 to -9 read passive1 to passive3, matching the values the summary
					// assigns after the six skill indexes.
					long passive1ImageHash = this.dialog.fragment.passive1.getImageHash();
					imageTable = new ImageDao(this.dialog.fragment.getActivity());

					image = imageTable.findImageByNameHash(passive1ImageHash);
					imageTable.close();

					if (image != null) {
						pic = image.getPic();
						iv.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					}
					break;
				case -8:
					long passive2ImageHash = this.dialog.fragment.passive2.getImageHash();
					imageTable = new ImageDao(this.dialog.fragment.getActivity());

					image = imageTable.findImageByNameHash(passive2ImageHash);
					imageTable.close();

					if (image != null) {
						pic = image.getPic();
						iv.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					}
					break;
				case -9:
					long passive3ImageHash = this.dialog.fragment.passive3.getImageHash();
					imageTable = new ImageDao(this.dialog.fragment.getActivity());

					image = imageTable.findImageByNameHash(passive3ImageHash);
					imageTable.close();

					if (image != null) {
						pic = image.getPic();
						iv.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
					}
					break;
				}
			}
		}

		// The same view is returned whether or not a rune was bound to it.
		return v;
	}
}
