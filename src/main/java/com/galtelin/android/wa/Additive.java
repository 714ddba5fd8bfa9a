/*
 * Holds one additive's details as strings set by the constructor and returned by getters, plus a
 * precomputed label for a spinner entry.
 */
package com.galtelin.android.wa;

class Additive{
	String spinnerText;
	String vNum;
	String vName;
	String vType;
	String vChildren;
	String vWarning;
	String vText;

	public Additive(String num, String name, String type, String children, String warning, String text){
		// Example: "E100" and "Curcumin" give "E100 - Curcumin".
		this.spinnerText=num+" - "+name;
		this.vNum=num;
		this.vName=name;
		this.vType=type;
		this.vChildren=children;
		this.vWarning=warning;
		this.vText=text;
	}

	public String getSpinnerText(){
		return spinnerText;
	}

	public String getNum(){
		return vNum;
	}

	public String getName(){
		return vName;
	}

	public String getType(){
		return vType;
	}

	public String getText(){
		return vText;
	}

	public String getChildren(){
		return vChildren;
	}

	public String getWarning(){
		return vWarning;
	}
}
