/*
 * Box states, each with an int code and a Chinese display label. The codes have a gap, since
 * LOCKED is 10 after REJECTED at 5, so a code can never be worked out from the ordinal.
 */
package com.norvoto.sale.starter.patch.model.box;

public enum BoxStatus {
		
		APPLIED(1, "申请"),
		DISABLED(2, "停用"),
		ENABLED(3, "启用"),
		DELETED(4, "删除"),
		REJECTED(5, "拒绝"),
		LOCKED(10, "锁定"),
		;
		
	    private int value;
	    private String name;

	    private BoxStatus(int value, String name) {
	        this.value = value;
	        this.name = name;
	    }

	    public int getIntValue() {
	        return value;
	    }
	    
	    public String getName() {
	        return name;
	    }

	

}
