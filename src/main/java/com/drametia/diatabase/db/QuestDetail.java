package com.drametia.diatabase.db;

import java.io.Serializable;

/**
 * Serializable record of one quest step. Every field is optional: unset strings read null and
 * stepId reads 0.
 */
public class QuestDetail implements Serializable {
	
	/**
	 * active step number
	 */
	private long stepId;
	
	/**
	 * quest name
	 */
	private String name;
	
	/**
	 * Header text for the step, set independently of name.
	 */
	private String header;
	
	/**
	 * description of each quest step
	 */
	private String desc_Barb;
	/**
	 * One description per class: Barb, Monk, WitchDoc, Wiz and DHunter. There are five slots, and
	 * any of them may be null.
	 */
	private String desc_Monk;
	private String desc_WitchDoc;
	private String desc_Wiz;
	private String desc_DHunter;
	
	/**
	 * objectives
	 */
	private String objective0;
	/**
	 * Objectives are four fixed slots, 0 to 3. A step with fewer objectives leaves the rest null.
	 */
	private String objective1;
	private String objective2;
	private String objective3;
	
	/**
	 * the splash screen blurb
	 */
	private String splash;
	
	/**
	 * the battle.net blurb
	 */
	private String bNetTitle;
	/**
	 * The text for bNetTitle. The two are set separately, so one may be present without the other.
	 */
	private String bNetText;
	
	/**
	 * text for meter
	 */
	private String meter;
	
	/**
	 * get stepId
	 * 
	 * @return stepId
	 */
	public long getStepId() {
		return stepId;
	}
	
	/**
	 * get name
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * get header
	 * 
	 * @return header
	 */
	public String getHeader() {
		return header;
	}
	
	/**
	 * get desc_Barb
	 * 
	 * @return desc_Barb
	 */
	public String getDesc_Barb() {
		return desc_Barb;
	}

	/**
	 * get desc_Monk
	 * 
	 * @return desc_Monk
	 */
	public String getDesc_Monk() {
		return desc_Monk;
	}

	/**
	 * get desc_WitchDoc
	 * 
	 * @return desc_WitchDoc
	 */
	public String getDesc_WitchDoc() {
		return desc_WitchDoc;
	}

	/**
	 * get desc_Wiz
	 * 
	 * @return desc_Wiz
	 */
	public String getDesc_Wiz() {
		return desc_Wiz;
	}
	
	/**
	 * get desc_DHunter
	 * 
	 * @return desc_DHunter
	 */
	public String getDesc_DHunter() {
		return desc_DHunter;
	}

	/**
	 * get objective 0
	 * 
	 * @return objective0
	 */
	public String getObjective0() {
		return objective0;
	}

	/**
	 * get objective 1
	 * 
	 * @return objective1
	 */
	public String getObjective1() {
		return objective1;
	}

	/**
	 * get objective 2
	 * 
	 * @return objective2
	 */
	public String getObjective2() {
		return objective2;
	}
	
	/**
	 * get objective 3
	 * 
	 * @return objective3
	 */
	public String getObjective3() {
		return objective3;
	}

	/**
	 * get splash
	 * 
	 * @return splash
	 */
	public String getSplash() {
		return splash;
	}
	
	/**
	 * get bNetTitle
	 * 
	 * @return bNetTitle
	 */
	public String getbNetTitle() {
		// The lowercase b in getbNetTitle and getbNetText follows the field names bNetTitle and
		// bNetText.
		return bNetTitle;
	}

	/**
	 * get bNetText
	 * 
	 * @return bNetText
	 */
	public String getbNetText() {
		return bNetText;
	}

	/**
	 * get meterText
	 * 
	 * @return meter
	 */
	public String getMeter() {
		return meter;
	}
	
	/**
	 * set stepId
	 * 
	 * @param stepId
	 *            stepId
	 */
	public void setStepId(long stepId) {
		this.stepId = stepId;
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
	 * set header
	 * 
	 * @param header
	 *            header
	 */
	public void setHeader(String header) {
		this.header = header;
	}
	
	/**
	 * set desc_Barb
	 * 
	 * @param desc_Barb
	 *            desc_Barb
	 */
	public void setDesc_Barb(String desc_Barb) {
		this.desc_Barb = desc_Barb;
	}

	/**
	 * set desc_Monk
	 * 
	 * @param desc_Monk
	 *            desc_Monk
	 */
	public void setDesc_Monk(String desc_Monk) {
		this.desc_Monk = desc_Monk;
	}

	/**
	 * set desc_WitchDoc
	 * 
	 * @param desc_WitchDoc
	 *            desc_WitchDoc
	 */
	public void setDesc_WitchDoc(String desc_WitchDoc) {
		this.desc_WitchDoc = desc_WitchDoc;
	}

	/**
	 * set desc_Wiz
	 * 
	 * @param desc_Wiz
	 *            desc_Wiz
	 */
	public void setDesc_Wiz(String desc_Wiz) {
		this.desc_Wiz = desc_Wiz;
	}
	
	/**
	 * set desc_DHunter
	 * 
	 * @param desc_DHunter
	 *            desc_DHunter
	 */
	public void setDesc_DHunter(String desc_DHunter) {
		this.desc_DHunter = desc_DHunter;
	}

	/**
	 * set objective0
	 * 
	 * @param objective0
	 *            objective0
	 */
	public void setObjective0(String objective0) {
		this.objective0 = objective0;
	}

	/**
	 * set objective1
	 * 
	 * @param objective1
	 *            objective1
	 */
	public void setObjective1(String objective1) {
		this.objective1 = objective1;
	}

	/**
	 * set objective2
	 * 
	 * @param objective2
	 *            objective2
	 */
	public void setObjective2(String objective2) {
		this.objective2 = objective2;
	}
	
	/**
	 * set objective3
	 * 
	 * @param objective3
	 *            objective3
	 */
	public void setObjective3(String objective3) {
		this.objective3 = objective3;
	}

	/**
	 * set splash text
	 * 
	 * @param splash
	 *            splash
	 */
	public void setSplash(String splash) {
		this.splash = splash;
	}

	/**
	 * set bNetTitle
	 * 
	 * @param bNetTitle
	 *            bNetTitle
	 */
	public void setbNetTitle(String bNetTitle) {
		this.bNetTitle = bNetTitle;
	}

	/**
	 * set bNetText
	 * 
	 * @param bNetText
	 *            bNetText
	 */
	public void setbNetText(String bNetText) {
		this.bNetText = bNetText;
	}

	/**
	 * set meterText
	 * 
	 * @param meter meterText
	 */
	public void setMeter(String meter) {
		this.meter = meter;
	}
	
}
