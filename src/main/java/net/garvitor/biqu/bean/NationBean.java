package net.garvitor.biqu.bean;

import java.io.Serializable;

/**
 * A row of the nationlist table (Schema.NationTable).
 */
public class NationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nationCode;
	private String nationName;
	private String nationNameEn;
	private String nationNamePY;
	private String nationNameJP;
	private String firstLetterPY;
	private int weight;

	public String getNationName() {
		return nationName;
	}

	public String getFirstLetterPY() {
		return firstLetterPY;
	}

	public int getWeight() {
		return weight;
	}

	public void setNationCode(String nationCode) {
		this.nationCode = nationCode;
	}

	public void setNationName(String nationName) {
		this.nationName = nationName;
	}

	public void setNationNameEn(String nationNameEn) {
		this.nationNameEn = nationNameEn;
	}

	public void setNationNamePY(String nationNamePY) {
		this.nationNamePY = nationNamePY;
	}

	public void setNationNameJP(String nationNameJP) {
		this.nationNameJP = nationNameJP;
	}

	public void setFirstLetterPY(String firstLetterPY) {
		this.firstLetterPY = firstLetterPY;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
