/*
 * Holds one shopping order as serializable data, with amounts and times kept as strings and never
 * parsed or computed here. Apart from the nested OrderListPeriod, each method reads or writes a
 * single field, so nothing checks or links the values. For instance, real_amount and saved_amount
 * are not derived from order_amount.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

public class B2CShoppingOrder implements Serializable {

	/**
	 * Fixed so Java serialization still reads streams written before compatible edits to the
	 * class; changing it makes reading those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 9170675835708905131L;

	private String order_no;
	private String id;
    private String admin_id;
    private String org_id;
    /**
     * Amounts are kept as String, holding whatever text was set, so comparing or summing them
     * needs parsing first.
     */
    private String order_amount;
    private String real_amount;
    private String saved_amount;
    private String statusName;
    private String completion_time;
    private String create_time;
    private String payName;
    private String complaintTypeName;
    private String reply;
    private String masterUserName;
    private String masterUserMobile;
    private String masterUserShowMobile;
    private String wlyUserName;
	private String wlyUserMobile;
	private String wlyShowMobile;

	/**
	 * Starts at 0, so an order whose complaint status was never set reads as 0 rather than as a
	 * missing value.
	 */
	private int complaintStatus = 0;

    /**
     * Has no initial array and stays null until setButtons is called.
     */
    private String[] buttons;
	
    public String getComplaintTypeName() {
		return complaintTypeName;
	}

	public void setComplaintTypeName(String complaintTypeName) {
		this.complaintTypeName = complaintTypeName;
	}

	public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}


	/**
	 * The accessor names give the property as complaint_status while the field is complaintStatus,
	 * so a getter-based mapper and a field-based one such as Gson use different keys.
	 */
	public int getComplaint_status() {
		return complaintStatus;
	}

	public void setComplaint_status(int complaint_status) {
		this.complaintStatus = complaint_status;
	}

    /**
     * Same split as the complaint status: the accessors give adminId, while the field is admin_id.
     */
    public String getAdminId() {
        return admin_id;
    }

    public void setAdminId(String admin_id) {
        this.admin_id = admin_id;
    }

	public String getReal_amount() {
		return real_amount;
	}
	public void setReal_amount(String real_amount) {
		this.real_amount = real_amount;
	}
	public String getPayName() {
		return payName;
	}
	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
    public String getSaved_amount() {
        return saved_amount;
    }
    public void setSaved_amount(String saved_amount) {
        this.saved_amount = saved_amount;
    }

	/**
	 * Returns the stored array itself, so changing an element through the result changes this
	 * order.
	 */
	public String[] getButtons() {
		return buttons;
	}

	public void setButtons(String[] buttons) {
		this.buttons = buttons;
	}
	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getCompletion_time() {
		return completion_time;
	}

	public void setCompletion_time(String completion_time) {
		this.completion_time = completion_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

    public String getMasterUserName() {
        return masterUserName;
    }

    public void setMasterUserName(String masterUserName) {
        this.masterUserName = masterUserName;
    }

    public String getMasterUserMobile() {
        return masterUserMobile;
    }

    public void setMasterUserMobile(String masterUserMobile) {
        this.masterUserMobile = masterUserMobile;
    }
	
	public String getMasterUserShowMobile() {
		return masterUserShowMobile;
	}

	public void setMasterUserShowMobile(String masterUserShowMobile) {
		this.masterUserShowMobile = masterUserShowMobile;
	}

	public String getWlyUserName() {
		return wlyUserName;
	}

	public void setWlyUserName(String wlyUserName) {
		this.wlyUserName = wlyUserName;
	}

	public String getWlyUserMobile() {
		return wlyUserMobile;
	}

	public void setWlyUserMobile(String wlyUserMobile) {
		this.wlyUserMobile = wlyUserMobile;
	}

	public String getWlyShowMobile() {
		return wlyShowMobile;
	}

	public void setWlyShowMobile(String wlyShowMobile) {
		this.wlyShowMobile = wlyShowMobile;
	}

	/**
	 * Non-static, so each instance holds its enclosing order and must be made through one, as in
	 * order.new OrderListPeriod(); Java serialization writes that enclosing order along with it.
	 */
	public class OrderListPeriod implements Serializable {

		private static final long serialVersionUID = -164561923658095219L;

		private String name;
		private String code; //订单状态code或者投诉状态

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}

}
