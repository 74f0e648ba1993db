/*
 * List adapter that draws each QuestDetail as one quest step in a DetailDialog. For each row it
 * counts the non-empty objectives and picks a layout made for that count. It then fills the
 * header, and the description for the dialog's chosen class, and finally writes the objectives as
 * HTML. Text is passed through the dialog's formatMarkup before Html.fromHtml. For fewer than four
 * objectives, the dialog's showNextObjective calls are chained.
 */
package com.drametia.diatabase.gui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.QuestDetail;
import com.drametia.diatabase.db.SkillPassive;

import java.util.ArrayList;

class QuestStepAdapter extends ArrayAdapter {
	final DetailDialog dialog;
	private ArrayList details;

	public QuestStepAdapter(DetailDialog dialog, Context context, int textViewResourceId, ArrayList details) {
		super(context, textViewResourceId, details);
		this.dialog = dialog;
		this.details = details;
	}

	/**
	 * A fresh view is inflated on every call and convertView is not reused, because the layout
	 * depends on each row's objective count. A null detail returns convertView as it came.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		LayoutInflater inflater = (LayoutInflater)dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		QuestDetail qd = (QuestDetail)this.details.get(position);
		if (qd != null) {
			int count = 0;
			// Only empty strings count as missing, and empty slots can fall anywhere; e.g.
			// objectives "a", "", "b", "" give a count of 2 and the two-line layout.
			if(!qd.getObjective0().equals("")) count++;
			if(!qd.getObjective1().equals("")) count++;
			if(!qd.getObjective2().equals("")) count++;
			if(!qd.getObjective3().equals("")) count++;
			
			switch(count) {
			case 0: v = inflater.inflate(R.layout.custom_listitem_steps_0, null); break;
			case 1: v = inflater.inflate(R.layout.custom_listitem_steps_1, null); break;
			case 2: v = inflater.inflate(R.layout.custom_listitem_steps_2, null); break;
			case 3: v = inflater.inflate(R.layout.custom_listitem_steps_3, null); break;
			// The count can only be 0 to 4, so default is the four-objective layout.
			default: v = inflater.inflate(R.layout.custom_listitem_steps, null); break;
			}
			
			TextView splash = (TextView)v.findViewById(R.id.questDetailHeader);
			splash.setText(Html.fromHtml(dialog.formatMarkup(qd.getSplash())));

			TextView classView = (TextView)v.findViewById(R.id.questDetailClass);
			TextView descView = (TextView)v.findViewById(R.id.questDetailDesc);
			String desc = "";

			// class-specific description
			switch(dialog.classIndex) {
			case SkillPassive.BARBARIAN: desc = qd.getDesc_Barb(); break;
			case SkillPassive.DEMONHUNTER: desc = qd.getDesc_DHunter(); break;
			case SkillPassive.MONK: desc = qd.getDesc_Monk(); break;
			case SkillPassive.WITCHDOCTOR: desc = qd.getDesc_WitchDoc(); break;
			case SkillPassive.WIZARD: desc = qd.getDesc_Wiz(); break;
			}

			// If there is no class text, or classIndex matches none of the five classes, both
			// views keep what the layout sets.
			if(!desc.equals("")) {
				classView.setText(dialog.className);
				descView.setText(Html.fromHtml(dialog.formatMarkup(desc)));	
			}
			
			switch(count) {
			case 4:
				TextView objectiveList0 = (TextView) v.findViewById(R.id.questDetailObjective0);
				TextView objectiveList1 = (TextView) v.findViewById(R.id.questDetailObjective1);
				TextView objectiveList2 = (TextView) v.findViewById(R.id.questDetailObjective2);
				TextView objectiveList3 = (TextView) v.findViewById(R.id.questDetailObjective3);
				// &#8226; is the HTML entity for a bullet, added before the markup is parsed.
				objectiveList0.setText(Html.fromHtml("&#8226; " + dialog.formatMarkup(qd.getObjective0())));
				objectiveList1.setText(Html.fromHtml("&#8226; " + dialog.formatMarkup(qd.getObjective1())));
				objectiveList2.setText(Html.fromHtml("&#8226; " + dialog.formatMarkup(qd.getObjective2())));
				objectiveList3.setText(Html.fromHtml("&#8226; " + dialog.formatMarkup(qd.getObjective3())));
				break;
			case 3:
				TextView objectiveList_3_0 = (TextView) v.findViewById(R.id.questDetailObjective0);
				TextView objectiveList_3_1 = (TextView) v.findViewById(R.id.questDetailObjective1);
				TextView objectiveList_3_2 = (TextView) v.findViewById(R.id.questDetailObjective2);
				// Each showNextObjective call takes the detail returned by the previous call, so
				// the calls must fill views 0, 1 and 2 in this order.
				qd = dialog.showNextObjective(qd, objectiveList_3_0);
				qd = dialog.showNextObjective(qd, objectiveList_3_1);
				qd = dialog.showNextObjective(qd, objectiveList_3_2);
				break;
			case 2:
				TextView objectiveList_2_0 = (TextView) v.findViewById(R.id.questDetailObjective0);
				TextView objectiveList_2_1 = (TextView) v.findViewById(R.id.questDetailObjective1);
				qd = dialog.showNextObjective(qd, objectiveList_2_0);
				qd = dialog.showNextObjective(qd, objectiveList_2_1);
				break;
			case 1:
				TextView objectiveList_1_0 = (TextView) v.findViewById(R.id.questDetailObjective0);
				qd = dialog.showNextObjective(qd, objectiveList_1_0);
				break;
			// With no objectives, the steps_0 layout shows only the header and the description.
			case 0: // no objectives
			}
		}

		return v;
	}
}
