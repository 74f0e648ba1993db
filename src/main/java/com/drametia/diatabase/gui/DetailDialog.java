/*
 * Builds a full-screen detail dialog for one game record: a weapon, an armor piece, another item,
 * a class skill, a quest or a lore entry. Either constructor picks a DAO by the data type and
 * loads the record by numeric id or by name hash. It then closes the DAO and hands the record to a
 * show method, which inflates the matching layout and fills its views. Item properties, objectives
 * and skill text pass through formatMarkup, which turns the data's brace tags into HTML for
 * Html.fromHtml. Item icons are found by a hash that depends on the stored class and gender
 * preferences; skill icons use the record's own image hash.
 */
package com.drametia.diatabase.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametia.diatabase.R;
import com.drametia.diatabase.db.ArmorDao;
import com.drametia.diatabase.db.BarbarianActiveSkillDao;
import com.drametia.diatabase.db.BarbarianPassiveSkillDao;
import com.drametia.diatabase.db.DemonHunterActiveSkillDao;
import com.drametia.diatabase.db.DemonHunterPassiveDao;
import com.drametia.diatabase.db.Image;
import com.drametia.diatabase.db.ImageDao;
import com.drametia.diatabase.db.Item;
import com.drametia.diatabase.db.ItemDao;
import com.drametia.diatabase.db.Lore;
import com.drametia.diatabase.db.LoreDao;
import com.drametia.diatabase.db.MonkActiveDao;
import com.drametia.diatabase.db.MonkPassiveDao;
import com.drametia.diatabase.db.Quest;
import com.drametia.diatabase.db.QuestDao;
import com.drametia.diatabase.db.QuestDetail;
import com.drametia.diatabase.db.SkillActive;
import com.drametia.diatabase.db.SkillPassive;
import com.drametia.diatabase.db.SkillWitchDoctorActiveDao;
import com.drametia.diatabase.db.SkillWitchDoctorPassiveDao;
import com.drametia.diatabase.db.SkillWizardActiveDao;
import com.drametia.diatabase.db.SkillWizardPassiveDao;
import com.drametia.diatabase.db.WeaponDao;
import com.drametia.diatabase.sync.DataUpdater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

/**
 * Uses the black system theme with no title bar. Each show method calls setContentView, so if more
 * than one ran, only the last one called would be visible.
 */
class DetailDialog extends Dialog {
    /**
     * Quest steps copied out of the quest by showQuest. It stays null until then and is rebuilt on
     * each showQuest call.
     */
    private ArrayList details = null;
    /**
     * Set by showQuest from the classes preference and kept on the dialog that showQuest passes to
     * QuestStepAdapter.
     */
    String className = "";
    int classIndex = 0;

    /**
     * Replaced by showItem, showSkill and showLore with the context they receive. findItemImage
     * and the skill image lookup open their DAOs with it.
     */
    Context context;

    /**
     * Loads the record by row id. The passive-skill cases read from the passive DAO but pass the
     * plain class constant to showSkill, for example BARBARIAN for BARBARIAN_PASSIVE, because
     * showSkill uses that value as the key into DataUpdater.skillClassNames. A data type that
     * matches no case leaves the dialog with no content view. Every show method reads fields of
     * the record it gets, so the lookup must find a row.
     */
    public DetailDialog(Context context, int dataType, long id) {
	super(context, android.R.style.Theme_Black);
	this.context = context;
	// Must run before any show method calls setContentView, because Android rejects window
	// features requested after content has been added.
	requestWindowFeature(Window.FEATURE_NO_TITLE);

	switch (dataType) {
	case Item.WEAPON:
	    // Each DAO here is closed as soon as its record is read, before any view work starts.
	    WeaponDao weaponDao = new WeaponDao(this.context);
	    Item weapon = weaponDao.getById(id);
	    weaponDao.close();
	    showItem(context, dataType, weapon);
	    break;
	case Item.ARMOR:
	    ArmorDao armorDao = new ArmorDao(this.context);
	    Item armor = armorDao.findById(id);
	    armorDao.close();
	    showItem(context, dataType, armor);
	    break;
	case Item.OTHERS:
	    ItemDao itemDao = new ItemDao(this.context);
	    Item item = itemDao.findById(id);
	    itemDao.close();
	    showItem(context, dataType, item);
	    break;
	case SkillPassive.BARBARIAN:
	    BarbarianActiveSkillDao barbarianActiveDao = new BarbarianActiveSkillDao(this.context);
	    SkillActive skillBarbarianActive = barbarianActiveDao.getById(id);
	    barbarianActiveDao.close();
	    showSkill(context, dataType, skillBarbarianActive);
	    break;
	case SkillPassive.DEMONHUNTER:
	    DemonHunterActiveSkillDao demonHunterActiveDao = new DemonHunterActiveSkillDao(this.context);
	    SkillActive skillDemonHunterActive = demonHunterActiveDao.getById(id);
	    demonHunterActiveDao.close();
	    showSkill(context, dataType, skillDemonHunterActive);
	    break;
	case SkillPassive.MONK:
	    MonkActiveDao monkActiveDao = new MonkActiveDao(this.context);
	    SkillActive skillMonkActive = monkActiveDao.findById(id);
	    monkActiveDao.close();
	    showSkill(context, dataType, skillMonkActive);
	    break;
	case SkillPassive.WITCHDOCTOR:
	    SkillWitchDoctorActiveDao witchDoctorActiveDao = new SkillWitchDoctorActiveDao(this.context);
	    SkillActive skillWitchDoctorActive = witchDoctorActiveDao.getById(id);
	    witchDoctorActiveDao.close();
	    showSkill(context, dataType, skillWitchDoctorActive);
	    break;
	case SkillPassive.WIZARD:
	    SkillWizardActiveDao wizardActiveDao = new SkillWizardActiveDao(this.context);
	    SkillActive skillWizardActive = wizardActiveDao.getById(id);
	    wizardActiveDao.close();
	    showSkill(context, dataType, skillWizardActive);
	    break;
	case SkillPassive.BARBARIAN_PASSIVE:
	    BarbarianPassiveSkillDao barbarianPassiveDao = new BarbarianPassiveSkillDao(this.context);
	    // The passive DAO still returns a SkillActive. showSkill tells passive from active by
	    // getPassive() on the record, not by the data type.
	    SkillActive skillBarbarianPassive = barbarianPassiveDao.getById(id);
	    barbarianPassiveDao.close();
	    showSkill(context, SkillPassive.BARBARIAN, skillBarbarianPassive);
	    break;
	case SkillPassive.DEMONHUNTER_PASSIVE:
	    DemonHunterPassiveDao demonHunterPassiveDao = new DemonHunterPassiveDao(this.context);
	    SkillActive skillDemonHunterPassive = demonHunterPassiveDao.findById(id);
	    demonHunterPassiveDao.close();
	    showSkill(context, SkillPassive.DEMONHUNTER, skillDemonHunterPassive);
	    break;
	case SkillPassive.MONK_PASSIVE:
	    MonkPassiveDao monkPassiveDao = new MonkPassiveDao(this.context);
	    SkillActive skillMonkPassive = monkPassiveDao.findById(id);
	    monkPassiveDao.close();
	    showSkill(context, SkillPassive.MONK, skillMonkPassive);
	    break;
	case SkillPassive.WITCHDOCTOR_PASSIVE:
	    SkillWitchDoctorPassiveDao witchDoctorPassiveDao = new SkillWitchDoctorPassiveDao(this.context);
	    SkillActive skillWitchDoctorPassive = witchDoctorPassiveDao.getById(id);
	    witchDoctorPassiveDao.close();
	    showSkill(context, SkillPassive.WITCHDOCTOR, skillWitchDoctorPassive);
	    break;
	case SkillPassive.WIZARD_PASSIVE:
	    SkillWizardPassiveDao wizardPassiveDao = new SkillWizardPassiveDao(this.context);
	    SkillActive skillWizardPassive = wizardPassiveDao.getById(id);
	    wizardPassiveDao.close();
	    showSkill(context, SkillPassive.WIZARD, skillWizardPassive);
	    break;
	case Quest.QUEST:
	    QuestDao questDao = new QuestDao(this.context);
	    Quest quest = questDao.findById(id);
	    questDao.close();
	    showQuest(context, dataType, quest);
	    break;
	case Lore.LORE:
	    LoreDao loreDao = new LoreDao(this.context);
	    Lore lore = loreDao.findById(id);
	    loreDao.close();
	    showLore(context, dataType, lore);	    
	    break;
	}

	// Runs after the content view is set and stretches the window to the full screen in both
	// directions. The change takes effect only once setAttributes is called with the edited
	// params.
	WindowManager.LayoutParams wmlp =
	    getWindow().getAttributes();
	wmlp.height = WindowManager.LayoutParams.FILL_PARENT;
	wmlp.width = WindowManager.LayoutParams.FILL_PARENT;
	getWindow().setAttributes(wmlp);
    }

    /**
     * Loads the record by name hash instead of id. Skill types accept only the base class
     * constants here. The active DAO is tried first, and the passive DAO only when that finds
     * nothing, so one hash resolves either kind and dataType passes through unchanged. If neither
     * DAO knows the hash, showSkill receives null.
     */
    public DetailDialog(Context context, int dataType, String hash) {
	super(context, android.R.style.Theme_Black);
	this.context = context;
	requestWindowFeature(Window.FEATURE_NO_TITLE);

	switch (dataType) {
	case Item.WEAPON:
	    WeaponDao weaponDao = new WeaponDao(this.context);
	    Item weapon = weaponDao.getByNameHash(hash);
	    weaponDao.close();
	    showItem(context, dataType, weapon);
	    break;
	case Item.ARMOR:
	    ArmorDao armorDao = new ArmorDao(this.context);
	    Item armor = armorDao.findByNameHash(hash);
	    armorDao.close();
	    showItem(context, dataType, armor);
	    break;
	case Item.OTHERS:
	    ItemDao itemDao = new ItemDao(this.context);
	    Item item = itemDao.findByNameHash(hash);
	    itemDao.close();
	    showItem(context, dataType, item);
	    break;
	case SkillPassive.BARBARIAN:
	    BarbarianActiveSkillDao activeSkillDao = new BarbarianActiveSkillDao(this.context);
	    // skill is declared in the barbarian case but also used by the later skill cases, because
	    // all cases of a switch share one scope. Each of those cases assigns it before reading it.
	    SkillActive skill = activeSkillDao.findByNameHash(hash);
	    activeSkillDao.close();

	    // A null from the active lookup is the only signal that the hash may name a passive skill.
	    if (skill == null) {
		// if it's a passive skill
		BarbarianPassiveSkillDao passiveSkillDao = new BarbarianPassiveSkillDao(this.context);
		skill = passiveSkillDao.findByNameHash(hash);
		passiveSkillDao.close();
	    }
	    showSkill (context, dataType, skill);

	    break;
	case SkillPassive.DEMONHUNTER:
	    DemonHunterActiveSkillDao demonHunterActiveDao = new DemonHunterActiveSkillDao(this.context);
	    skill = demonHunterActiveDao.findByNameHash(hash);
	    demonHunterActiveDao.close();

	    if (skill == null) {
		// if it's a passive skill
		DemonHunterPassiveDao demonHunterPassiveDao = new DemonHunterPassiveDao(this.context);
		skill = demonHunterPassiveDao.findByNameHash(hash);
		demonHunterPassiveDao.close();
	    }

	    showSkill (context, dataType, skill);

	    break;
	case SkillPassive.MONK:
	    MonkActiveDao monkActiveDao = new MonkActiveDao(this.context);
	    skill = monkActiveDao.findByNameHash(hash);
	    monkActiveDao.close();

	    if (skill == null) {
		// if it's a passive skill
		MonkPassiveDao monkPassiveDao = new MonkPassiveDao(this.context);
		skill = monkPassiveDao.findByNameHash(hash);
		monkPassiveDao.close();
	    }

	    showSkill (context, dataType, skill);

	    break;
	case SkillPassive.WITCHDOCTOR:
	    SkillWitchDoctorActiveDao skillWitchDoctorActiveDao = new SkillWitchDoctorActiveDao(this.context);
	    skill = skillWitchDoctorActiveDao.getByNameHash(hash);
	    skillWitchDoctorActiveDao.close();

	    if (skill == null) {
		// if it's a passive skill
		SkillWitchDoctorPassiveDao witchDoctorPassiveDao = new SkillWitchDoctorPassiveDao(this.context);
		skill = witchDoctorPassiveDao.getByNameHash(hash);
		witchDoctorPassiveDao.close();
	    }

	    showSkill (context, dataType, skill);

	    break;
	case SkillPassive.WIZARD:
	    SkillWizardActiveDao skillWizardActiveDao = new SkillWizardActiveDao(this.context);
	    skill = skillWizardActiveDao.getByNameHash(hash);
	    skillWizardActiveDao.close();

	    if (skill == null) {
		// if it's a passive skill
		SkillWizardPassiveDao wizardPassiveDao = new SkillWizardPassiveDao(this.context);
		skill = wizardPassiveDao.getByNameHash(hash);
		wizardPassiveDao.close();
	    }

	    showSkill (context, dataType, skill);

	    break;
	case Quest.QUEST:
	    QuestDao questDao = new QuestDao(this.context);
	    Quest quest = questDao.findByHash(hash);
	    questDao.close();
	    showQuest(context, dataType, quest);
	    break;
	case Lore.LORE:
	    LoreDao loreDao = new LoreDao(this.context);
	    Lore lore = loreDao.findByHash(hash);
	    loreDao.close();
	    showLore(context, dataType, lore);	    
	    break;
	}
	WindowManager.LayoutParams wmlp =
	    getWindow().getAttributes();
	wmlp.height = WindowManager.LayoutParams.FILL_PARENT;
	wmlp.width = WindowManager.LayoutParams.FILL_PARENT;
	getWindow().setAttributes(wmlp);
    }

    /**
     * Chooses the item icon for the player's class and gender. ItemFilters.getClassImage turns the
     * item, class and gender into the name hash handed to ImageDao. The result is null when no
     * image matches, and every caller checks for that before decoding.
     */
    private Image findItemImage(Item item) {
	ImageDao imageDao = new ImageDao(context);
	SharedPreferences prefs =
	    PreferenceManager.getDefaultSharedPreferences(context);
	int characterClass = 5;
	int gender = 0;
	// Both keys are required. If only one of class or gender is stored, both fall back to the
	// defaults, class 5 and gender 0. The values are stored as strings, so a non-numeric one makes
	// parseInt throw NumberFormatException.
	if (prefs.contains("classes") && prefs.contains("gender")) {
	    characterClass = Integer.parseInt(
		prefs.getString("classes", "5"));
	    gender = Integer.parseInt(
		prefs.getString("gender", "0"));
	}

	Image image = imageDao.findImageByNameHash(ItemFilters
		.getClassImage(item, characterClass, gender));
	// The DAO is closed before returning; callers decode the returned Image from its byte array.
	imageDao.close();

	return image;
    }

    /*
     * Shows the first non-empty objective and returns a copy of the objectives without it
     */
    final QuestDetail showNextObjective(QuestDetail questdetail, TextView objective) {
	// Each call consumes one objective, in order 0 to 3, so chained calls on the returned detail
	// walk through them. Once all four are empty, the TextView is left unchanged. The caller's
	// object keeps its objectives, so a step bound again shows them again.
	QuestDetail rest = new QuestDetail();
	rest.setObjective0(questdetail.getObjective0());
	rest.setObjective1(questdetail.getObjective1());
	rest.setObjective2(questdetail.getObjective2());
	rest.setObjective3(questdetail.getObjective3());
	questdetail = rest;
	// Calls equals on each objective in turn, so all four must be non-null. An empty string marks
	// a slot as already shown or absent.
	if (!questdetail.getObjective0().equals("")) {
	    // Html.fromHtml renders the numeric entity as the same bullet that formatMarkup emits for
	    // {icon:bullet}, placed in front of the formatted objective.
	    objective.setText(Html.fromHtml("&#8226; " + formatMarkup(questdetail.getObjective0())));
	    // Clearing the slot on the copy is what makes the next call, on the returned detail, move
	    // on. Example: objectives A, B, "", D show A, then B, then D, and after that leave the
	    // text alone.
	    questdetail.setObjective0("");
	} else if (!questdetail.getObjective1().equals("")) {
	    objective.setText(Html.fromHtml("&#8226; " + formatMarkup(questdetail.getObjective1())));		
	    questdetail.setObjective1("");
	} else if (!questdetail.getObjective2().equals("")) {
	    objective.setText(Html.fromHtml("&#8226; " + formatMarkup(questdetail.getObjective2())));		
	    questdetail.setObjective2("");
	} else if (!questdetail.getObjective3().equals("")) {
	    objective.setText(Html.fromHtml("&#8226; " + formatMarkup(questdetail.getObjective3())));
	    questdetail.setObjective3("");
	}

	return questdetail;
    }

    /**
     * Converts the data's brace markup into HTML. String.replace matches literally, so characters
     * such as | and ( in the patterns are plain text, not regex. Colour tags become font tags with
     * fixed colours, and {c_normal} and {/c_set} also add p tags. The quest log marker, {/c_g} and
     * the ({Done}/{Needed}) counter are removed. The input must be non-null. Example:
     * "{c_gold}50{/c}\nGold" becomes a gold font span around 50, followed by <br />Gold.
     */
    String formatMarkup(String input) {
	// Newlines are turned into <br /> tags because Html.fromHtml collapses raw line breaks like
	// any other whitespace.
	input = input
	.replace("\n", "<br />")
	    // closing tags
	.replace("{/c}", "</font>")
	.replace("{/c_gold}", "</font>")
	.replace("{/c_green}", "</font>")
	.replace("{/c_yellow}", "</font>")
	.replace("{/c_normal}", "</font>")
	.replace("{/c_set}", "</font></p>")
	.replace("{/c}", "</font>")
	    // opening tags
	.replace("{c_magic}", "<font color=\"#6969ff\">")
	.replace("{c_rare}", "<font color=\"#f8cc35\">")
	.replace("{c_legendary}", "<font color=\"#bf642f\">")
	.replace("{c_set}", "<font color=\"#8bd442\">")
	.replace("{c_gold}", "<font color=\"#d9a536\">")
	.replace("{c_green}", "<font color=\"#8bd442\">")
	.replace("{c_yellow}", "<font color=\"#ffb51c\">")
	.replace("{c_normal}", "<p><font color=\"#a99877\">")
	.replace("{c_questlog}", "")
	.replace("{icon:bullet}", "&#8226; ")
	.replace("|4second:seconds;", "seconds")
	.replace("{/c_g}", "")
	.replace("({Done}/{Needed})", "");


	return input;
    }

    /**
     * Shows the details of a weapon, armor or other item.
     */

    public void showItem(Context context, int dataType, Item data){
	// Stores the context so that findItemImage, called further down, reads preferences and images
	// with it.
	this.context = context;

	// Each case inflates its own layout before looking up views, because findViewById only finds
	// views after setContentView. The other-items layout is filled without damage, armor,
	// durability or socket fields.
	switch (dataType) {
	case Item.WEAPON:
	    setContentView (R.layout.dialog_details_weapon);
	    TextView header = (TextView) findViewById(R.id.name);
	    header.setText (data.getNameUS());

	    // Quality is cast to int and mapped to a header colour: 9 legendary, 6 rare, 3 magic, 12
	    // set. Both -1 and any other value get the common colour.
	    switch ((int) data.getQuality()) {
	    case 9: 
		header.setTextColor(context.getResources().getColor(R.color.item_legendary));
		break;
	    case 6: 
		header.setTextColor(context.getResources().getColor(R.color.item_rare));
		break;
	    case 3: 
		header.setTextColor(context.getResources().getColor(R.color.item_magic));
		break;
	    case -1: 
		header.setTextColor(context.getResources().getColor(R.color.item_common));
		break;
	    case 12: 
		header.setTextColor(context.getResources().getColor(R.color.item_set));
		break;
	    default: 
		header.setTextColor(context.getResources().getColor(R.color.item_common));
		break;
	    }

	    TextView type = (TextView) findViewById(R.id.type);
	    type.setText (data.getItemTypeName());

	    TextView reqlevel = (TextView) findViewById(R.id.reqlevel);
	    // The empty-string prefix makes setText receive a String; a bare int would be taken as a
	    // string resource id.
	    reqlevel.setText ("" + (int) data.getReqLevel());

	    TextView dps = (TextView) findViewById(R.id.dps);
	    // Shows a DPS range. The low end is the average of base min and max damage times attacks
	    // per second; the high end adds both damage mods first. Example: min 10, max 20, mod min
	    // 2, mod max 4 and speed 1.5 give round(15 × 1.5) = 23 and round(18 × 1.5) = 27, shown as
	    // (23-27).
	    dps.setText ("(" + Math.round(((data.getDamageMin() + data.getDamageMax()) / 2.0) * data.getWeaponSpeed())
		    + "-" + Math.round(((data.getDamageMin() + data.getDamageModMin() + data.getDamageMax() + data.getDamageModMax()) / 2.0) * data.getWeaponSpeed()) + ")");

	    TextView damage = (TextView) findViewById(R.id.damage);
	    // Each end of the damage is itself a range, running from the base value to the base plus
	    // its mod, with each value truncated to int. The numbers above give (10-12) - (20-24).
	    damage.setText ("(" + (int) data.getDamageMin() + "-" + ((int) data.getDamageMin() + (int) data.getDamageModMin()) 
		    + ") - (" + (int) data.getDamageMax() + "-" + ((int) data.getDamageMax() + (int) data.getDamageModMax())
		    + ")");

	    TextView aps = (TextView) findViewById(R.id.aps);
	    aps.setText ("" + data.getWeaponSpeed());

	    TextView prop_stats = (TextView) findViewById(R.id.prop_stats);
	    prop_stats.setTextColor(context.getResources().getColor(R.color.item_properties_effects));

	    String info = "";
	    // Teaches1 supplies the property text. The values "-1" and "9558" are treated as having
	    // none, which leaves the field empty. Teaches1 must be non-null.
	    if (!data.getTeaches1().equals("-1") && !data.getTeaches1().equals("9558")) {
		info = data.getTeaches1();
	    }
	    prop_stats.setText(Html.fromHtml(formatMarkup(info)));

	    TextView descr = (TextView) findViewById(R.id.descr);
	    descr.setText (data.getItemFlavor());
	    descr.setTextColor(context.getResources().getColor(R.color.item_descr));

	    TextView durability = (TextView) findViewById(R.id.durability);
	    durability.setText ("(" + data.getDurabilityMin() + "-" + data.getDurabilityMax() + ")");

	    TextView socket_count = (TextView) findViewById(R.id.socket_count);
	    socket_count.setText (data.getSocketCount() + "");

	    TextView sell_value = (TextView) findViewById(R.id.sell_value);
	    // Sell value is 15% of the gold price, truncated toward zero: a price of 1234 gives 185.
	    sell_value.setText ("" + (int) (data.getGoldPrice() * .15));

	    // A null image leaves the icon as the layout defines it. Only a found image is decoded
	    // from its bytes.
	    Image image = findItemImage(data);

	    if (image != null) {
		ImageView icon = (ImageView) findViewById(R.id.icon);
		icon.setImageBitmap(BitmapFactory.decodeByteArray (image.getPic(), 0, image.getPic().length));
	    }

	    break;
	case Item.ARMOR:
	    setContentView (R.layout.dialog_details_armor);
	    // Reuses the locals declared in the weapon case, such as header, type and prop_stats. They
	    // are reassigned from the armor layout before use.
	    header = (TextView) findViewById(R.id.name);
	    header.setText (data.getNameUS());

	    switch ((int) data.getQuality()) {
	    case 9: 
		header.setTextColor(context.getResources().getColor(R.color.item_legendary));
		break;
	    case 6: 
		header.setTextColor(context.getResources().getColor(R.color.item_rare));
		break;
	    case 3: 
		header.setTextColor(context.getResources().getColor(R.color.item_magic));
		break;
	    case -1: 
		header.setTextColor(context.getResources().getColor(R.color.item_common));
		break;
	    case 12: 
		header.setTextColor(context.getResources().getColor(R.color.item_set));
		break;
	    default: 
		header.setTextColor(context.getResources().getColor(R.color.item_common));
		break;
	    }

	    type = (TextView) findViewById(R.id.type);
	    type.setText (data.getItemTypeName());

	    reqlevel = (TextView) findViewById(R.id.reqlevel);
	    reqlevel.setText ("" + (int) data.getReqLevel());

	    TextView armor = (TextView) findViewById(R.id.armor);
	    // Armor is shown as a truncated min-max range; for example, 12.7 and 15.2 give (12-15).
	    armor.setText ("(" + (int) data.getArmorMin() + "-" + (int) data.getArmorMax() + ")");

	    prop_stats = (TextView) findViewById(R.id.prop_stats);
	    prop_stats.setTextColor(context.getResources().getColor(R.color.item_properties_effects));

	    info = "";
	    // Applies the same two skipped values as the weapon case before the text goes through
	    // formatMarkup.
	    if (!data.getTeaches1().equals("-1") && !data.getTeaches1().equals("9558")) {
		info = data.getTeaches1();
	    }
	    prop_stats.setText(Html.fromHtml(formatMarkup(info)));

	    descr = (TextView) findViewById(R.id.descr);
	    descr.setText (data.getItemFlavor());
	    descr.setTextColor(context.getResources().getColor(R.color.item_descr));

	    durability = (TextView) findViewById(R.id.durability);
	    durability.setText ("(" + data.getDurabilityMin() + "-" + data.getDurabilityMax() + ")");

	    socket_count = (TextView) findViewById(R.id.socket_count);
	    socket_count.setText (data.getSocketCount() + "");

	    sell_value = (TextView) findViewById(R.id.sell_value);
	    sell_value.setText ("" + (int) (data.getGoldPrice() * .15));

	    image = findItemImage(data);

	    if (image != null) {
		ImageView icon = (ImageView) findViewById(R.id.icon);
		icon.setImageBitmap(BitmapFactory.decodeByteArray (image.getPic(), 0, image.getPic().length));
	    }

	    break;
	case Item.OTHERS:
	    setContentView (R.layout.dialog_details_others);
	    header = (TextView) findViewById(R.id.name);
	    header.setText (data.getNameUS());

	    // Uses the same quality-to-colour mapping as the weapon and armor cases.
	    switch ((int) data.getQuality()) {
	    case 9: 
		header.setTextColor(context.getResources().getColor(R.color.item_legendary));
		break;
	    case 6: 
		header.setTextColor(context.getResources().getColor(R.color.item_rare));
		break;
	    case 3: 
		header.setTextColor(context.getResources().getColor(R.color.item_magic));
		break;
	    case -1: 
		header.setTextColor(context.getResources().getColor(R.color.item_common));
		break;
	    case 12: 
		header.setTextColor(context.getResources().getColor(R.color.item_set));
		break;
	    default: 
		header.setTextColor(context.getResources().getColor(R.color.item_common));
		break;
	    }

	    type = (TextView) findViewById(R.id.type);
	    type.setText (data.getItemTypeName());

	    prop_stats = (TextView) findViewById(R.id.prop_stats);
	    prop_stats.setTextColor(context.getResources().getColor(R.color.item_properties_effects));
	    // Other items show their item description through formatMarkup, where weapons and armor
	    // show Teaches1. No values are skipped here.
	    prop_stats.setText(Html.fromHtml(formatMarkup(data.getItemDescription())));

	    reqlevel = (TextView) findViewById(R.id.reqlevel);
	    reqlevel.setText ("" + (int) data.getReqLevel());

	    descr = (TextView) findViewById(R.id.descr);
	    descr.setText (data.getItemFlavor());
	    descr.setTextColor(context.getResources().getColor(R.color.item_descr));

	    sell_value = (TextView) findViewById(R.id.sell_value);
	    // Uses the same 15% truncated sell value as the other item kinds.
	    sell_value.setText ("" + (int) (data.getGoldPrice() * .15));

	    image = findItemImage(data);

	    if (image != null) {
		ImageView icon = (ImageView) findViewById(R.id.icon);
		icon.setImageBitmap(BitmapFactory.decodeByteArray (image.getPic(), 0, image.getPic().length));
	    }

	    break;
	}
    }

    /**
     * Shows only the name and the B text, both as plain text without markup conversion. lore must
     * be non-null, and dataType is not read.
     */
    public void showLore(Context context, int dataType, Lore lore) {
	this.context = context;
	setContentView(R.layout.dialog_details_lore);

	TextView name = (TextView)findViewById(R.id.loreDetailName);
	TextView textB = (TextView)findViewById(R.id.loreDetailTextB);

	name.setText(lore.getName());
	textB.setText(lore.getTextB());
    }

    /*
     * detailed help breakdown for each quests which includes the quest steps
     */
    public void showQuest(Context context, int dataType, Quest quest) {
	// The raw Vector is copied element by element into the details field, with each element cast
	// to QuestDetail. A null Vector leaves details empty, and the list shows no steps.
	Vector questDetails = quest.getQuestDetails();
	details = new ArrayList ();

	QuestDetail detail;

	if (questDetails != null) {
	    for (int i = 0; i < questDetails.size(); i++) {
		detail = (QuestDetail) questDetails.get(i);
		details.add (detail); 
	    }
	}

	SharedPreferences prefs =
	    PreferenceManager.getDefaultSharedPreferences(context); 
	String[] classesArray = context.getResources()
	.getStringArray(R.array.classesArray);
	// classIndex comes from the classes preference, default "5", and className indexes the string
	// array at classIndex - 4, so the default picks entry 1. The stored value must be at least 4
	// and less than 4 plus the array length; otherwise the lookup throws
	// ArrayIndexOutOfBoundsException.
	classIndex = Integer.parseInt(
		prefs.getString("classes", "5"));
	className = classesArray[classIndex - 4]; 
	setContentView(R.layout.dialog_details_quest);
	TextView name = (TextView) findViewById(R.id.questNameForSteps);
	name.setText(quest.getName());
	ListView listview = (ListView)findViewById(R.id.listForSteps);
	// The adapter receives this dialog together with the details list built above, and draws each
	// step with custom_listitem_steps.
	listview.setAdapter(new QuestStepAdapter (this, context, R.layout.custom_listitem_steps, details));
    }

    /**
     * dataType must be a base class constant, because it keys DataUpdater.skillClassNames for the
     * type label, which is then followed by Active Skill or Passive Skill. getPassive on the
     * record picks the layout and the text, and only active skills get the rune section. data must
     * be non-null.
     */
    public void showSkill(Context context, int dataType, SkillActive data) {
	this.context = context;

	if (data.getPassive()) {
	    setContentView (R.layout.dialog_details_passiveskill);
	} else {
	    setContentView (R.layout.dialog_details_skill);
	}

	TextView name = (TextView) findViewById(R.id.name);
	name.setText (data.getNameUS());
	TextView type = (TextView) findViewById(R.id.type);
	TextView runestones = (TextView) findViewById(R.id.runestones);

	if (data.getPassive()) {
	    type.setText(DataUpdater.skillClassNames.get(dataType)
		    + " Passive Skill");
	} else {
	    type.setText(DataUpdater.skillClassNames.get(dataType)
		    + " Active Skill");
	}

	TextView reqlevel = (TextView) findViewById(R.id.reqlevel);
	reqlevel.setText ("" + (int) data.getReqLevel());

	TextView descr = (TextView) findViewById(R.id.descr);
	// Passive skills show the formula, a blank line and then the description in small gold text;
	// active skills show only the description. formatMarkup runs over the combined string, so
	// brace tags in either part are converted.
	descr.setText(Html.fromHtml(formatMarkup(data.getPassive()
		? data.getFormula() 
			+ "<br /><br />" 
			+ "<font color=\"#d9a536\"><small>"
			+ data.getDescriptionUS()
			+ "</small></font>"
			: data.getDescriptionUS())));

	// An image hash of -1 skips the lookup and leaves the layout's icon in place.
	if (data.getImageHash() != -1) {
	    ImageDao imageDao = new ImageDao(this.context);
	    Image image = imageDao.findImageByNameHash(data.getImageHash());
	    imageDao.close();

	    if (image != null) {
		ImageView icon = (ImageView) findViewById(R.id.icon);

		icon.setImageBitmap(BitmapFactory.decodeByteArray(image.getPic(), 0, image.getPic().length));
	    }
	}

	// Places the five runes into slots A to E by ascending unlock level rather than by letter.
	// Both maps are keyed by level, so this expects five different levels; if two runes share a
	// level, the later put keeps only that rune's name, description and icon.
	if (!data.getPassive()) {
	    // Rune images need to be drawn in order by level
	    int[] runeLevels = {(int)data.getRuneALevel(),(int)data.getRuneBLevel(),
		    (int)data.getRuneCLevel(),(int)data.getRuneDLevel(),
		    (int)data.getRuneELevel()};
	    // Hashmap of rune details indexed by level for sorting
	    HashMap<Integer,String[]> runeNames = new HashMap<Integer,String[]>();

	    // Example: levels A 6, B 1, C 21, D 13, E 2 sort to 1, 2, 6, 13, 21. Slot A then shows
	    // rune B, slot B shows rune E, and slots C, D and E show runes A, D and C.
	    runeNames.put(runeLevels[0],
		    new String[]{data.getRuneAName(),data.getRuneADescription()});
	    runeNames.put(runeLevels[1],
		    new String[]{data.getRuneBName(),data.getRuneBDescription()});
	    runeNames.put(runeLevels[2],
		    new String[]{data.getRuneCName(),data.getRuneCDescription()});
	    runeNames.put(runeLevels[3],
		    new String[]{data.getRuneDName(),data.getRuneDDescription()});
	    runeNames.put(runeLevels[4],
		    new String[]{data.getRuneEName(),data.getRuneEDescription()});

	    // The icons use the same level keys as the names, so after sorting each slot gets the icon
	    // that belongs to the same rune as its name and description.
	    HashMap<Integer,Integer> runeIcons = new HashMap<Integer,Integer>();

	    // rune icons indexed by level
	    runeIcons.put(runeLevels[0], R.drawable.calc_rune_a_off); 
	    runeIcons.put(runeLevels[1], R.drawable.calc_rune_b_off);
	    runeIcons.put(runeLevels[2], R.drawable.calc_rune_c_off);
	    runeIcons.put(runeLevels[3], R.drawable.calc_rune_d_off);
	    // The sort reorders only the level array. The maps keep each rune's level-to-rune link, so
	    // reading them with the sorted levels gives names, descriptions and icons in level order.
	    runeIcons.put(runeLevels[4], R.drawable.calc_rune_e_off);

	    // ok, we can sort now...
	    Arrays.sort(runeLevels);

	    // set all the images
	    ((ImageView)findViewById(R.id.iconA)).setImageResource(
		    runeIcons.get(runeLevels[0]));
	    ((ImageView)findViewById(R.id.iconB)).setImageResource(
		    runeIcons.get(runeLevels[1]));
	    ((ImageView)findViewById(R.id.iconC)).setImageResource(
		    runeIcons.get(runeLevels[2]));
	    ((ImageView)findViewById(R.id.iconD)).setImageResource(
		    runeIcons.get(runeLevels[3]));
	    ((ImageView)findViewById(R.id.iconE)).setImageResource(
		    runeIcons.get(runeLevels[4]));

	    // rune names in order of level
	    ((TextView)findViewById(R.id.nameA)).setText(
		    runeNames.get(runeLevels[0])[0]);
	    ((TextView)findViewById(R.id.nameB)).setText(
		    runeNames.get(runeLevels[1])[0]);
	    ((TextView)findViewById(R.id.nameC)).setText(
		    runeNames.get(runeLevels[2])[0]);
	    ((TextView)findViewById(R.id.nameD)).setText(
		    runeNames.get(runeLevels[3])[0]);
	    ((TextView)findViewById(R.id.nameE)).setText(
		    runeNames.get(runeLevels[4])[0]);

	    // rune descriptions in order of level
	    ((TextView)findViewById(R.id.descrA)).setText(
		    Html.fromHtml(formatMarkup(
			    runeNames.get(runeLevels[0])[1])));
	    ((TextView)findViewById(R.id.descrB)).setText(
		    Html.fromHtml(formatMarkup(
			    runeNames.get(runeLevels[1])[1])));
	    ((TextView)findViewById(R.id.descrC)).setText(
		    Html.fromHtml(formatMarkup(
			    runeNames.get(runeLevels[2])[1])));
	    ((TextView)findViewById(R.id.descrD)).setText(
		    Html.fromHtml(formatMarkup(
			    runeNames.get(runeLevels[3])[1])));
	    ((TextView)findViewById(R.id.descrE)).setText(
		    Html.fromHtml(formatMarkup(
			    runeNames.get(runeLevels[4])[1])));
	}

    }
}
