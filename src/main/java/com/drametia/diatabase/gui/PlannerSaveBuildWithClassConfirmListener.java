/*
 * Stores the planner's skill build under the typed name when the save dialog's Ok is pressed. It
 * reads six skills, six runes and three passives from the fragment along with its class source,
 * opens a skill build DAO, inserts at most one row, and closes the DAO.
 */
package com.drametia.diatabase.gui;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;

import com.drametia.diatabase.db.SkillBuildDao;

class PlannerSaveBuildWithClassConfirmListener implements DialogInterface.OnClickListener {
    final PlannerSaveBuildWithClassClickListener parent;
    private final EditText nameField;

    PlannerSaveBuildWithClassConfirmListener(PlannerSaveBuildWithClassClickListener parent, EditText nameField) {
        this.parent = parent;
        this.nameField = nameField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opened before the checks, so the close() at the end runs whether or not a row is saved.
        SkillBuildDao buildsTable = new SkillBuildDao(parent.fragment.getActivity());
        Editable name = nameField.getText();
        // Needs a non-empty name and at least one skill or passive; runes are not checked, so a
        // named build with only runes set inserts nothing.
        if (name.toString().length() > 0 && (parent.fragment.skill1 != null || parent.fragment.skill2 != null
                || parent.fragment.skill3 != null || parent.fragment.skill4 != null
                || parent.fragment.skill5 != null || parent.fragment.skill6 != null
                || parent.fragment.passive1 != null || parent.fragment.passive2 != null
                || parent.fragment.passive3 != null)) {
            // Order is name, class source, skills 1 to 6 as name hashes, runes 1 to 6 as ids, then
            // passives 1 to 3 as name hashes, with -1 for every empty slot.
            buildsTable.insertBuild(
                    name.toString(),
                    parent.fragment.source,
                    (parent.fragment.skill1 != null ? parent.fragment.skill1.getNameHash() : -1),
                    (parent.fragment.skill2 != null ? parent.fragment.skill2.getNameHash() : -1),
                    (parent.fragment.skill3 != null ? parent.fragment.skill3.getNameHash() : -1),
                    (parent.fragment.skill4 != null ? parent.fragment.skill4.getNameHash() : -1),
                    (parent.fragment.skill5 != null ? parent.fragment.skill5.getNameHash() : -1),
                    (parent.fragment.skill6 != null ? parent.fragment.skill6.getNameHash() : -1),
                    (parent.fragment.rune1 != null ? parent.fragment.rune1.getId() : -1),
                    (parent.fragment.rune2 != null ? parent.fragment.rune2.getId() : -1),
                    (parent.fragment.rune3 != null ? parent.fragment.rune3.getId() : -1),
                    (parent.fragment.rune4 != null ? parent.fragment.rune4.getId() : -1),
                    (parent.fragment.rune5 != null ? parent.fragment.rune5.getId() : -1),
                    (parent.fragment.rune6 != null ? parent.fragment.rune6.getId() : -1),
                    (parent.fragment.passive1 != null ? parent.fragment.passive1.getNameHash() : -1),
                    (parent.fragment.passive2 != null ? parent.fragment.passive2.getNameHash() : -1),
                    (parent.fragment.passive3 != null ? parent.fragment.passive3.getNameHash() : -1)
            );
        }
        buildsTable.close();
    }
}
