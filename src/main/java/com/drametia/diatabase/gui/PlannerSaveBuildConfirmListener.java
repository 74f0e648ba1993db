/*
 * Stores the planner's equipped items as a named build when the save dialog's Ok is pressed. It
 * reads the typed name and the fragment's thirteen item slots, opens a build DAO on the activity,
 * inserts at most one row, and closes the DAO.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.drametia.diatabase.db.EquibuildDao;

class PlannerSaveBuildConfirmListener implements DialogInterface.OnClickListener {
    final PlannerSaveBuildClickListener parent;
    private final EditText nameField;

    PlannerSaveBuildConfirmListener(PlannerSaveBuildClickListener parent, EditText nameField) {
        this.parent = parent;
        this.nameField = nameField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The DAO is opened before any check, so close() at the end runs whether or not a row is
        // inserted.
        EquibuildDao buildsTable = new EquibuildDao(parent.fragment.getActivity());
        Editable name = nameField.getText();
        // Saves only with a non-empty name and at least one filled slot; a blank name or a build
        // with no items inserts nothing and shows no message, while a name of only spaces still
        // counts as non-empty.
        if (name.toString().length() > 0 && (parent.fragment.headItem != null || parent.fragment.amuletItem != null
                || parent.fragment.shoulderItem != null || parent.fragment.chestItem != null
                || parent.fragment.glovesItem != null || parent.fragment.beltItem != null
                || parent.fragment.bracerItem != null || parent.fragment.leftRingItem != null
                || parent.fragment.trousersItem != null || parent.fragment.rightRingItem != null
                || parent.fragment.weaponItem != null || parent.fragment.bootsItem != null
                || parent.fragment.shieldItem != null)) {
            // Slots go in the fixed order head, amulet, shoulder, chest, gloves, belt, bracer,
            // left ring, trousers, right ring, weapon, boots, shield, with -1 for each empty slot
            // in place of its name hash.
            buildsTable.insertEquibuild(
                    name.toString(),
                    (parent.fragment.headItem != null ? parent.fragment.headItem.getNameHash() : -1),
                    (parent.fragment.amuletItem != null ? parent.fragment.amuletItem.getNameHash() : -1),
                    (parent.fragment.shoulderItem != null ? parent.fragment.shoulderItem.getNameHash() : -1),
                    (parent.fragment.chestItem != null ? parent.fragment.chestItem.getNameHash() : -1),
                    (parent.fragment.glovesItem != null ? parent.fragment.glovesItem.getNameHash() : -1),
                    (parent.fragment.beltItem != null ? parent.fragment.beltItem.getNameHash() : -1),
                    (parent.fragment.bracerItem != null ? parent.fragment.bracerItem.getNameHash() : -1),
                    (parent.fragment.leftRingItem != null ? parent.fragment.leftRingItem.getNameHash() : -1),
                    (parent.fragment.trousersItem != null ? parent.fragment.trousersItem.getNameHash() : -1),
                    (parent.fragment.rightRingItem != null ? parent.fragment.rightRingItem.getNameHash() : -1),
                    (parent.fragment.weaponItem != null ? parent.fragment.weaponItem.getNameHash() : -1),
                    (parent.fragment.bootsItem != null ? parent.fragment.bootsItem.getNameHash() : -1),
                    (parent.fragment.shieldItem != null ? parent.fragment.shieldItem.getNameHash() : -1)
            );
        }
        buildsTable.close();
    }
}
