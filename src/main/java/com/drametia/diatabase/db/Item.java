package com.drametia.diatabase.db;

import java.io.Serializable;

/**
 * Serializable record of one item row. Nothing is validated: unset numbers stay 0, unset strings
 * and the picture stay null, and min/max pairs are not checked for order.
 */
public class Item implements Serializable {
	
	/**
	 * Codes 0 to 2. Image, Quest and Lore declare 3, 14 and 15, so a new code here should not
	 * reuse those values.
	 */
	public static final int WEAPON = 0;
	public static final int ARMOR = 1;
	public static final int OTHERS = 2;

	/**
	 * unique int created from item name - used as item name id
	 */
	private long nameHash;

	/**
	 * crc32 of the item image
	 */
	private long crc32;
	
	/**
	 *  blob of items picture
	 */
	private byte[] picture;

	/**
	 * original name
	 */
	private String name;

	/**
	 * the item category
	 */
	private long category;

	/**
	 * the item type
	 */
	private String itemTypeName;

	/**
	 * A separate value from itemTypeName. Each of the two has its own setter.
	 */
	private String itemType;

	/**
	 * Stored independently of itemType. Nothing here ties the two together.
	 */
	private String itemTypeBase;

	/**
	 * base item
	 */
	private String baseItem;

	/**
	 * quality
	 * 
	 */
	private long quality;

	/**
	 * item level
	 */
	private long itemLevel;

	/**
	 * item description
	 */
	private String itemDescription;

	/**
	 * flavor text description
	 */
	private String itemFlavor;

	/**
	 * level needed
	 */
	private long reqLevel;

	/**
	 * damage min
	 */
	private double damageMin;

	/**
	 * damage max
	 */
	private double damageMax;

	/**
	 * damage min mod
	 */
	private double damageModMin;

	/**
	 * damage max mod
	 */
	private double damageModMax;

	/**
	 * weapon speed
	 */
	private double weaponSpeed;

	/**
	 * armor min
	 */
	private double armorMin;

	/**
	 * armor max
	 */
	private double armorMax;

	/**
	 * durability min
	 */
	private long durabilityMin;

	/**
	 * durability max
	 */
	private long durabilityMax;

	/**
	 * base gold price
	 */
	private long goldPrice;

	/**
	 * barbarian male picture
	 */
	private long imageBarbarianMale;

	/**
	 * barbarian female picture
	 */
	private long imageBarbarianFemale;

	/**
	 * demon hunter male picture
	 */
	private long imageDemonHunterMale;

	/**
	 * demon hunter female picture
	 */
	private long imageDemonHunterFemale;

	/**
	 * monk male picture
	 */
	private long imageMonkMale;

	/**
	 * monk female picture
	 */
	private long imageMonkFemale;

	/**
	 * witch doctor male picture
	 */
	private long imageWitchDoctorMale;

	/**
	 * witch doctor female picture
	 */
	private long imageWitchDoctorFemale;

	/**
	 * wizard male picture
	 */
	private long imageWizardMale;

	/**
	 * wizard female picture
	 */
	private long imageWizardFemale;

	/**
	 * socket count
	 */
	private long socketCount;

	/**
	 * max stack size
	 */
	private long stackSize;

	/**
	 * salvage rare
	 */
	private long salvageRare;

	/**
	 * salvage magic
	 */
	private long salvageMagic;

	/**
	 * teaching skill
	 */
	private String teaches1;

	/**
	 * teaching skill
	 */
	private String teaches2;

	/**
	 * teaching skill
	 */
	private String teaches3;

	/**
	 * teaching skill
	 */
	private String teaches4;

	/**
	 * teaching skill
	 */
	private String teaches5;

	/**
	 * teaching skill
	 */
	private String teaches6;

	/**
	 * teaching skill
	 */
	private String teaches7;

	/**
	 * classes
	 */
	private String classes;

	/**
	 * number of random affixes
	 */
	private long randomAffixCount;

	/**
	 * translation of name
	 */
	private String nameUS;

	/**
	 * translation of item description
	 */
	private String descriptionUS;

	/**
	 * version
	 */
	private long version;

	/**
	 * get nameHash
	 * 
	 * @return nameHash
	 */
	public long getNameHash() {
		// The name hash is the identifier of the item. crc32 is kept separately for the picture.
		return nameHash;
	}

	/**
	 * get crc32
	 * 
	 * @return crc32
	 */
	public long getCrc32() {
		// Held as a long because a CRC-32 value is unsigned and can exceed int's maximum. For
		// example, 4294967295 fits in a long but not in an int.
		return crc32;
	}

	/**
	 * get picture
	 * 
	 * @return picture
	 */
	public byte[] getPicture() {
		// Returns the stored array itself, not a copy. Writes by the caller change this item's
		// picture.
		return picture;
	}

	/**
	 * get
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * get category
	 * 
	 * @return category
	 */
	public long getCategory() {
		return category;
	}

	/**
	 * get itemTypeName
	 * 
	 * @return itemTypeName
	 */
	public String getItemTypeName() {
		return itemTypeName;
	}

	/**
	 * get itemType
	 * 
	 * @return itemType
	 */
	public String getItemType() {
		return itemType;
	}

	/**
	 * get itemTypeBase
	 * 
	 * @return itemTypeBase
	 */
	public String getItemTypeBase() {
		return itemTypeBase;
	}

	/**
	 * get baseItem
	 * 
	 * @return baseItem
	 */
	public String getBaseItem() {
		return baseItem;
	}

	/**
	 * get quality
	 * 
	 * @return quality
	 */
	public long getQuality() {
		return quality;
	}

	/**
	 * get itemLevel
	 * 
	 * @return itemLevel
	 */
	public long getItemLevel() {
		return itemLevel;
	}

	/**
	 * get itemDescription
	 * 
	 * @return itemDescription
	 */
	public String getItemDescription() {
		return itemDescription;
	}

	/**
	 * get itemFlavor
	 * 
	 * @return itemFlavor
	 */
	public String getItemFlavor() {
		return itemFlavor;
	}

	/**
	 * get reqLevel
	 * 
	 * @return reqLevel
	 */
	public long getReqLevel() {
		return reqLevel;
	}

	/**
	 * get damageMin
	 * 
	 * @return damageMin
	 */
	public double getDamageMin() {
		// Min/max values are returned as stored. damageMin may exceed damageMax if it was set that
		// way.
		return damageMin;
	}

	/**
	 * get damageMax
	 * 
	 * @return damageMax
	 */
	public double getDamageMax() {
		return damageMax;
	}

	/**
	 * get damageModMin
	 * 
	 * @return damageModMin
	 */
	public double getDamageModMin() {
		return damageModMin;
	}

	/**
	 * get damageModMax
	 * 
	 * @return damageModMax
	 */
	public double getDamageModMax() {
		return damageModMax;
	}

	/**
	 * get weaponSpeed
	 * 
	 * @return weaponSpeed
	 */
	public double getWeaponSpeed() {
		return weaponSpeed;
	}

	/**
	 * get armorMin
	 * 
	 * @return armorMin
	 */
	public double getArmorMin() {
		return armorMin;
	}

	/**
	 * get armorMax
	 * 
	 * @return armorMax
	 */
	public double getArmorMax() {
		return armorMax;
	}

	/**
	 * get durabilityMin
	 * 
	 * @return durabilityMin
	 */
	public long getDurabilityMin() {
		return durabilityMin;
	}

	/**
	 * get durabilityMax
	 * 
	 * @return durabilityMax
	 */
	public long getDurabilityMax() {
		return durabilityMax;
	}

	/**
	 * get goldPrice
	 * 
	 * @return goldPrice
	 */
	public long getGoldPrice() {
		return goldPrice;
	}

	/**
	 * get imageBarbarianMale
	 * 
	 * @return imageBarbarianMale
	 */
	public long getImageBarbarianMale() {
		// The ten per-class image fields hold numbers, not picture data. The only blob in this
		// class is picture.
		return imageBarbarianMale;
	}

	/**
	 * get imageBarbarianFemale
	 * 
	 * @return imageBarbarianFemale
	 */
	public long getImageBarbarianFemale() {
		return imageBarbarianFemale;
	}

	/**
	 * get imageDemonHunterMale
	 * 
	 * @return imageDemonHunterMale
	 */
	public long getImageDemonHunterMale() {
		return imageDemonHunterMale;
	}

	/**
	 * get imageDemonHunterFemale
	 * 
	 * @return imageDemonHunterFemale
	 */
	public long getImageDemonHunterFemale() {
		return imageDemonHunterFemale;
	}

	/**
	 * get imageMonkMale
	 * 
	 * @return imageMonkMale
	 */
	public long getImageMonkMale() {
		return imageMonkMale;
	}

	/**
	 * get imageMonkFemale
	 * 
	 * @return imageMonkFemale
	 */
	public long getImageMonkFemale() {
		return imageMonkFemale;
	}

	/**
	 * get imageWitchDoctorMale
	 * 
	 * @return imageWitchDoctorMale
	 */
	public long getImageWitchDoctorMale() {
		return imageWitchDoctorMale;
	}

	/**
	 * get imageWitchDoctorFemale
	 * 
	 * @return imageWitchDoctorFemale
	 */
	public long getImageWitchDoctorFemale() {
		return imageWitchDoctorFemale;
	}

	/**
	 * get imageWizardMale
	 * 
	 * @return imageWizardMale
	 */
	public long getImageWizardMale() {
		return imageWizardMale;
	}

	/**
	 * get imageWizardFemale
	 * 
	 * @return imageWizardFemale
	 */
	public long getImageWizardFemale() {
		return imageWizardFemale;
	}

	/**
	 * get socketCount
	 * 
	 * @return socketCount
	 */
	public long getSocketCount() {
		return socketCount;
	}

	/**
	 * get stackSize
	 * 
	 * @return stackSize
	 */
	public long getStackSize() {
		return stackSize;
	}

	/**
	 * get salvageRare
	 * 
	 * @return salvageRare
	 */
	public long getSalvageRare() {
		return salvageRare;
	}

	/**
	 * get salvageMagic
	 * 
	 * @return salvageMagic
	 */
	public long getSalvageMagic() {
		return salvageMagic;
	}

	/**
	 * get teaches1
	 * 
	 * @return teaches1
	 */
	public String getTeaches1() {
		// teaches1 to teaches7 are seven fixed slots. Slots that were never set return null.
		return teaches1;
	}

	/**
	 * get teaches2
	 * 
	 * @return teaches2
	 */
	public String getTeaches2() {
		return teaches2;
	}

	/**
	 * get teaches3
	 * 
	 * @return teaches3
	 */
	public String getTeaches3() {
		return teaches3;
	}

	/**
	 * get teaches4
	 * 
	 * @return teaches4
	 */
	public String getTeaches4() {
		return teaches4;
	}

	/**
	 * get teaches5
	 * 
	 * @return teaches5
	 */
	public String getTeaches5() {
		return teaches5;
	}

	/**
	 * get teaches6
	 * 
	 * @return teaches6
	 */
	public String getTeaches6() {
		return teaches6;
	}

	/**
	 * get teaches7
	 * 
	 * @return teaches7
	 */
	public String getTeaches7() {
		return teaches7;
	}

	/**
	 * get classes
	 * 
	 * @return classes
	 */
	public String getClasses() {
		// Returned as the single stored string. Nothing here splits it.
		return classes;
	}

	/**
	 * get randomAffixCount
	 * 
	 * @return randomAffixCount
	 */
	public long getRandomAffixCount() {
		return randomAffixCount;
	}

	/**
	 * get nameUS
	 * 
	 * @return nameUS
	 */
	public String getNameUS() {
		// nameUS and descriptionUS sit beside name and itemDescription. Both pairs are set
		// independently, so either may be null while the other is set.
		return nameUS;
	}

	/**
	 * get descriptionUS
	 * 
	 * @return descriptionUS
	 */
	public String getDescriptionUS() {
		return descriptionUS;
	}

	/**
	 * get version
	 * 
	 * @return version
	 */
	public long getVersion() {
		return version;
	}

	/**
	 * set nameHash
	 * 
	 * @param nameHash
	 *            nameHash
	 */
	public void setNameHash(long nameHash) {
		this.nameHash = nameHash;
	}

	/**
	 * set crc32
	 * 
	 * @param crc32
	 *            crc32
	 */
	public void setCrc32(long crc32) {
		this.crc32 = crc32;
	}

	/**
	 * set picture
	 * 
	 * @param picture
	 *            picture
	 */
	public void setPicture(byte[] picture) {
		// Keeps the caller's array by reference. Later changes to that array show up in this item.
		this.picture = picture;
	}

	/**
	 * set name
	 * 
	 * @param name
	 *            name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * set category
	 * 
	 * @param category
	 *            category
	 */
	public void setCategory(long category) {
		this.category = category;
	}

	/**
	 * set itemType name
	 * 
	 * @param itemTypeName
	 *            itemTypeName
	 */
	public void setItemTypeName(String itemTypeName) {
		this.itemTypeName = itemTypeName;
	}

	/**
	 * set itemType
	 * 
	 * @param itemType
	 *            itemType
	 */
	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	/**
	 * set itemTypeBase
	 * 
	 * @param itemTypeBase
	 *            itemTypeBase
	 */
	public void setItemTypeBase(String itemTypeBase) {
		this.itemTypeBase = itemTypeBase;
	}

	/**
	 * set baseItem
	 * 
	 * @param baseItem
	 *            baseItem
	 */
	public void setBaseItem(String baseItem) {
		this.baseItem = baseItem;
	}

	/**
	 * set quality
	 * 
	 * @param quality
	 *            quality
	 */
	public void setQuality(long quality) {
		this.quality = quality;
	}

	/**
	 * set itemLevel
	 * 
	 * @param itemLevel
	 *            itemLevel
	 */
	public void setItemLevel(long itemLevel) {
		this.itemLevel = itemLevel;
	}

	/**
	 * set itemDescription
	 * 
	 * @param itemDescription
	 *            itemDescription
	 */
	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	/**
	 * set itemFlavor
	 * 
	 * @param itemFlavor
	 *            itemFlavor
	 */
	public void setItemFlavor(String itemFlavor) {
		this.itemFlavor = itemFlavor;
	}

	/**
	 * set reqLevel
	 * 
	 * @param reqLevel
	 *            reqLevel
	 */
	public void setReqLevel(long reqLevel) {
		this.reqLevel = reqLevel;
	}

	/**
	 * set damageMin
	 * 
	 * @param damageMin
	 *            damageMin
	 */
	public void setDamageMin(double damageMin) {
		// No range or order check is made against damageMax, so callers must keep the pair
		// consistent themselves.
		this.damageMin = damageMin;
	}

	/**
	 * set damageMax
	 * 
	 * @param damageMax
	 *            damageMax
	 */
	public void setDamageMax(double damageMax) {
		this.damageMax = damageMax;
	}

	/**
	 * set damageModMin
	 * 
	 * @param damageModMin
	 *            damageModMin
	 */
	public void setDamageModMin(double damageModMin) {
		this.damageModMin = damageModMin;
	}

	/**
	 * set damageModMax
	 * 
	 * @param damageModMax
	 *            damageModMax
	 */
	public void setDamageModMax(double damageModMax) {
		this.damageModMax = damageModMax;
	}

	/**
	 * set weaponSpeed
	 * 
	 * @param weaponSpeed
	 *            weaponSpeed
	 */
	public void setWeaponSpeed(double weaponSpeed) {
		this.weaponSpeed = weaponSpeed;
	}

	/**
	 * set armorMin
	 * 
	 * @param armorMin
	 *            armorMin
	 */
	public void setArmorMin(double armorMin) {
		// No check is made against armorMax.
		this.armorMin = armorMin;
	}

	/**
	 * set armorMax
	 * 
	 * @param armorMax
	 *            armorMax
	 */
	public void setArmorMax(double armorMax) {
		this.armorMax = armorMax;
	}

	/**
	 * set durabilityMin
	 * 
	 * @param durabilityMin
	 *            durabilityMin
	 */
	public void setDurabilityMin(long durabilityMin) {
		// No check is made against durabilityMax.
		this.durabilityMin = durabilityMin;
	}

	/**
	 * set durabilityMax
	 * 
	 * @param durabilityMax
	 *            durabilityMax
	 */
	public void setDurabilityMax(long durabilityMax) {
		this.durabilityMax = durabilityMax;
	}

	/**
	 * set goldPrice
	 * 
	 * @param goldPrice
	 *            goldPrice
	 */
	public void setGoldPrice(long goldPrice) {
		this.goldPrice = goldPrice;
	}

	/**
	 * set imageBarbarianMale
	 * 
	 * @param imageBarbarianMale
	 *            imageBarbarianMale
	 */
	public void setImageBarbarianMale(long imageBarbarianMale) {
		this.imageBarbarianMale = imageBarbarianMale;
	}

	/**
	 * set imageBarbarianFemale
	 * 
	 * @param imageBarbarianFemale
	 *            imageBarbarianFemale
	 */
	public void setImageBarbarianFemale(long imageBarbarianFemale) {
		this.imageBarbarianFemale = imageBarbarianFemale;
	}

	/**
	 * set imageDemonHunterMale
	 * 
	 * @param imageDemonHunterMale
	 *            imageDemonHunterMale
	 */
	public void setImageDemonHunterMale(long imageDemonHunterMale) {
		this.imageDemonHunterMale = imageDemonHunterMale;
	}

	/**
	 * set imageDemonHunterFemale
	 * 
	 * @param imageDemonHunterFemale
	 *            imageDemonHunterFemale
	 */
	public void setImageDemonHunterFemale(long imageDemonHunterFemale) {
		this.imageDemonHunterFemale = imageDemonHunterFemale;
	}

	/**
	 * set imageMonkMale
	 * 
	 * @param imageMonkMale
	 *            imageMonkMale
	 */
	public void setImageMonkMale(long imageMonkMale) {
		this.imageMonkMale = imageMonkMale;
	}

	/**
	 * set imageMonkFemale
	 * 
	 * @param imageMonkFemale
	 *            imageMonkFemale
	 */
	public void setImageMonkFemale(long imageMonkFemale) {
		this.imageMonkFemale = imageMonkFemale;
	}

	/**
	 * set imageWitchDoctorMale
	 * 
	 * @param imageWitchDoctorMale
	 *            imageWitchDoctorMale
	 */
	public void setImageWitchDoctorMale(long imageWitchDoctorMale) {
		this.imageWitchDoctorMale = imageWitchDoctorMale;
	}

	/**
	 * set imageWitchDoctorFemale
	 * 
	 * @param imageWitchDoctorFemale
	 *            imageWitchDoctorFemale
	 */
	public void setImageWitchDoctorFemale(long imageWitchDoctorFemale) {
		this.imageWitchDoctorFemale = imageWitchDoctorFemale;
	}

	/**
	 * set imageWizardMale
	 * 
	 * @param imageWizardMale
	 *            imageWizardMale
	 */
	public void setImageWizardMale(long imageWizardMale) {
		this.imageWizardMale = imageWizardMale;
	}

	/**
	 * set imageWizardFemale
	 * 
	 * @param imageWizardFemale
	 *            imageWizardFemale
	 */
	public void setImageWizardFemale(long imageWizardFemale) {
		this.imageWizardFemale = imageWizardFemale;
	}

	/**
	 * set socketCount
	 * 
	 * @param socketCount
	 *            socketCount
	 */
	public void setSocketCount(long socketCount) {
		this.socketCount = socketCount;
	}

	/**
	 * set stackSize
	 * 
	 * @param stackSize
	 *            stackSize
	 */
	public void setStackSize(long stackSize) {
		this.stackSize = stackSize;
	}

	/**
	 * set salvageRare
	 * 
	 * @param salvageRare
	 *            salvageRare
	 */
	public void setSalvageRare(long salvageRare) {
		this.salvageRare = salvageRare;
	}

	/**
	 * set salvageMagic
	 * 
	 * @param salvageMagic
	 *            salvageMagic
	 */
	public void setSalvageMagic(long salvageMagic) {
		this.salvageMagic = salvageMagic;
	}

	/**
	 * set teaches1
	 * 
	 * @param teaches1
	 *            teaches1
	 */
	public void setTeaches1(String teaches1) {
		this.teaches1 = teaches1;
	}

	/**
	 * set teaches2
	 * 
	 * @param teaches2
	 *            teaches2
	 */
	public void setTeaches2(String teaches2) {
		this.teaches2 = teaches2;
	}

	/**
	 * set teaches3
	 * 
	 * @param teaches3
	 *            teaches3
	 */
	public void setTeaches3(String teaches3) {
		this.teaches3 = teaches3;
	}

	/**
	 * set teaches4
	 * 
	 * @param teaches4
	 *            teaches4
	 */
	public void setTeaches4(String teaches4) {
		this.teaches4 = teaches4;
	}

	/**
	 * set teaches5
	 * 
	 * @param teaches5
	 *            teaches5
	 */
	public void setTeaches5(String teaches5) {
		this.teaches5 = teaches5;
	}

	/**
	 * set teaches6
	 * 
	 * @param teaches6
	 *            teaches6
	 */
	public void setTeaches6(String teaches6) {
		this.teaches6 = teaches6;
	}

	/**
	 * set teaches7
	 * 
	 * @param teaches7
	 *            teaches7
	 */
	public void setTeaches7(String teaches7) {
		this.teaches7 = teaches7;
	}

	/**
	 * set classes
	 * 
	 * @param classes
	 *            classes
	 */
	public void setClasses(String classes) {
		this.classes = classes;
	}

	/**
	 * set randomAffixCount
	 * 
	 * @param randomAffixCount
	 *            randomAffixCount
	 */
	public void setRandomAffixCount(long randomAffixCount) {
		this.randomAffixCount = randomAffixCount;
	}

	/**
	 * set nameUS
	 * 
	 * @param nameUS
	 *            nameUS
	 */
	public void setNameUS(String nameUS) {
		this.nameUS = nameUS;
	}

	/**
	 * set descriptionUS
	 * 
	 * @param descriptionUS
	 *            descriptionUS
	 */
	public void setDescriptionUS(String descriptionUS) {
		this.descriptionUS = descriptionUS;
	}

	/**
	 * set version
	 * 
	 * @param version
	 *            version
	 */
	public void setVersion(long version) {
		this.version = version;
	}

}
