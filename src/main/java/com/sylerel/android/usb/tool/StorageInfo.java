/*
 * Holds a storage volume's name, path, total bytes and used bytes, read through transfer-style
 * getter names.
 */
package com.sylerel.android.usb.tool;

public class StorageInfo {
	
	
	public String name = "";
	public String path = "";
	public long total;
	public long used;
	
	public StorageInfo(){
		
	}
	
	public StorageInfo(long total,long used){
		
		this.total = total;
		this.used = used;
	}



	public StorageInfo(long total, long used, String name, String path) {
		
		this.name = name;
		this.path = path;
		this.total = total;
		this.used = used;
	}

	public String getName() {
		return name;
	}
	
	public String getPath(){
		
		return path;
	}

	public long getSourceSize() {
		return total;
	}

	public long getTransferedSize() {
		return used;
	}
	
	
	  public int getPercent()
	  {
	    // Used 250 of a total of 1000 gives 25. Multiplying by 100 before dividing keeps the long
	    // division from truncating to 0, and a total of 0 throws ArithmeticException.
	    return (int)(100L * this.used / this.total);
	  }

}
