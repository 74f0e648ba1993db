/*
 * Dialog that shows the stat bonus layout under a resource title; title and content are both set
 * in the constructor, so it is ready to show once built.
 */
package com.drametia.diatabase.gui;

import android.app.Dialog;
import android.content.Context;

import com.drametia.diatabase.R;

class StatsDialog extends Dialog {
    final Planner planner;
    private Context context;

    public StatsDialog(Planner planner, Context context_) {
        super(context_);
        this.planner = planner;
        context = context_;
        setTitle(R.string.equi_item_stat_bonuses);
        setContentView(R.layout.dialog_show_stats);
    }
}
